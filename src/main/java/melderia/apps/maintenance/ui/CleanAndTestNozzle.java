/*
 * Shows a three-page modal dialog that walks the user through cleaning and testing a printer's
 * nozzles, switching pages with a CardLayout. The print button on page one and the clean-again
 * link on page two each start a worker thread. That thread refreshes printer status and then
 * either shows a communication-error message box or queues a page change on the event thread and
 * asks the printer for a normal or deep clean. Each page change rebuilds a bit mask of the
 * cartridge kinds the printer reports, and that mask picks the test-pattern image for pages two
 * and three. Page changes reach the content pane through the thisDialog reference, which the
 * constructor sets once the components exist.
 */
package melderia.apps.maintenance.ui;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

import melderia.apps.core.device.printer.PrinterStatus;
import melderia.apps.core.device.printer.SimplePrinter;
import melderia.apps.ui.framework.MessageBox;

/**
 * The owner frame must be an LxkPrinterToolBox, since the constructor casts it and uses it as the
 * owner of the error message boxes.
 */
public class CleanAndTestNozzle extends JDialog{
    /**
     * Read by both worker threads and by the image chooser; main passes null here, and
     * getCleanAndTestImage then takes its default image.
     */
    private SimplePrinter printer;

    //this dialog, for the inner classes
    private CleanAndTestNozzle thisDialog = null;
    /**
     * Owner window for MessageBox.showModal when the printer cannot be reached.
     */
    private LxkPrinterToolBox parent = null;

    //app icon
    private BufferedImage app_icon = null;

    //Logger implementation
    private static Logger logger = melderia.apps.tools.log.LogFactory.getDefault();

    /**
     * Single bits OR-ed into cartridgePresence, one per cartridge kind: color (cyan, magenta and
     * yellow also map here), black and photo.
     */
    private final byte COLOR_CART = 0x01;
    private final byte BLACK_CART = 0x02;
    private final byte PHOTO_CART = 0x04;
    /**
     * Combined masks matched against cartridgePresence: COLOR_ONLY and BLACK_ONLY equal the single
     * bits, COLOR_AND_BLACK is 0x01|0x02 and COLOR_AND_PHOTO is 0x01|0x04. They are final and
     * constant-initialized, so they can be used as case labels, and all four values differ.
     */
    private final byte COLOR_ONLY = 0x01;
    private final byte BLACK_ONLY = 0x02;
    private final byte COLOR_AND_BLACK = 0x03;
    private final byte COLOR_AND_PHOTO = 0x05;

    /**
     * Rebuilt on each getCleanAndTestImage call. Because it is a field, the reset at the start of
     * that method keeps bits from one call out of the next.
     */
    private byte cartridgePresence = 0x00;

    //panel names
    private final String CONFIRM_CLEAN_INK_CARTRIDGES = "confirmCleanInkCartridges";
    private final String DEEP_CLEAN_INK_CARTRIDGES = "deepCleanInkCartridges";

    //Variables declaration - do not modify
    private javax.swing.JButton jButtonCleanAndTestNozzlePageOneCancelButton;
    private javax.swing.JButton jButtonCleanAndTestNozzlePageOnePrintButton;
    private javax.swing.JButton jButtonCleanAndTestNozzlePageThreeCloseButton;
    private javax.swing.JButton jButtonCleanAndTestNozzlePageTwoCloseButton;
    private javax.swing.JLabel jLabelHeader3;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageTwoCleanAgain;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageOneHeaderText;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageOneImage;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageOneInstructionOne;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageOneInstructionTwo;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageThreeHeaderText;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageThreeImage;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageThreeInstructionOne;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageThreeInstructionTwo;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageTwoHeaderText;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageTwoImage;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageTwoInstructionOne;
    private javax.swing.JLabel jLabelCleanAndTestNozzlePageTwoInstructionTwo;
    private javax.swing.JLabel jLabelHeader;
    private javax.swing.JLabel jLabelHeader2;
    private javax.swing.JPanel jPanelCleanAndTestNozzlePageOne;
    private javax.swing.JPanel jPanelCleanAndTestNozzlePageThree;
    private javax.swing.JPanel jPanelCleanAndTestNozzlePageTwo;
    // End of variables declaration


    /** Creates new form CleanAndTestNozzle */
    public CleanAndTestNozzle(Frame parent, boolean modal, SimplePrinter simplePrinter) {
        // The modal flag passed here does not decide the final state, because initComponents later
        // calls setModal(true).
        super(parent, modal);

        logger.entering(CleanAndTestNozzle.class.getPackage().getName(), "CleanAndTestNozzle");
        printer  = simplePrinter;
        // This cast throws ClassCastException unless the owner frame is an LxkPrinterToolBox.
        this.parent = (LxkPrinterToolBox)parent;

        //set the icon
        try{
            // The relative path resolves against this class's package, so it names the same images
            // folder as the absolute paths in initComponents.
            app_icon = ImageIO.read(getClass().getResource("resources/images/Maintenance_icon.png"));
        } catch (IOException e){
            e.printStackTrace();
        }
        // Runs even when the read failed, and then sets a null icon.
        setIconImage(app_icon);

        // The components are built before thisDialog is set. The dialog is not yet visible, so no
        // handler can call showNextPage before that assignment.
        initComponents();
        thisDialog = this;
        logger.exiting(CleanAndTestNozzle.class.getPackage().getName(), "CleanAndTestNozzle");
    }

    //Init components
    private void initComponents() {
        jPanelCleanAndTestNozzlePageOne = new javax.swing.JPanel();
        jLabelHeader = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageOneHeaderText = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageOneImage = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageOneInstructionOne = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageOneInstructionTwo = new javax.swing.JLabel();
        jButtonCleanAndTestNozzlePageOnePrintButton = new javax.swing.JButton();
        jButtonCleanAndTestNozzlePageOneCancelButton = new javax.swing.JButton();
        jPanelCleanAndTestNozzlePageTwo = new javax.swing.JPanel();
        jLabelHeader2 = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageTwoHeaderText = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageTwoImage = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageTwoInstructionOne = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageTwoInstructionTwo = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageTwoCleanAgain = new javax.swing.JLabel();
        jButtonCleanAndTestNozzlePageTwoCloseButton = new javax.swing.JButton();
        jPanelCleanAndTestNozzlePageThree = new javax.swing.JPanel();
        jLabelCleanAndTestNozzlePageThreeHeaderText = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageThreeImage = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageThreeInstructionOne = new javax.swing.JLabel();
        jLabelCleanAndTestNozzlePageThreeInstructionTwo = new javax.swing.JLabel();
        jButtonCleanAndTestNozzlePageThreeCloseButton = new javax.swing.JButton();
        jLabelHeader3 = new javax.swing.JLabel();

        // Closing the window disposes the dialog, which is the same action the cancel and close
        // buttons take.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        

        // The title comes from the tool box's shared bundle, and the page texts come from the
        // dialog's own bundle loaded below. A missing key makes getString throw
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/LxkPrinterToolBox");
        setTitle(bundle.getString("Form.title"));
        setModal(true);
        setName("cleanAndTestNozzleDialog");  
        setResizable(false);
        // Stacks the three page panels. The first panel added, page one, is the one shown when the
        // dialog opens, and showNextPage switches between pages by card name.
        getContentPane().setLayout(new java.awt.CardLayout());

        jPanelCleanAndTestNozzlePageOne.setName("jPanelCleanAndTestNozzlePageOne"); 
        // With a null layout, each child is placed only by the absolute setBounds calls below,
        // inside the 700 by 470 area the dialog gets at the end. The setPreferredSize calls
        // therefore do not affect placement.
        jPanelCleanAndTestNozzlePageOne.setLayout(null);

        jLabelHeader.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/header.png")));
        jLabelHeader.setName("jLabelHeader"); 
        jPanelCleanAndTestNozzlePageOne.add(jLabelHeader);
        // The header spans the full 700-pixel width. Each page has its own header label because a
        // Swing component can belong to only one container.
        jLabelHeader.setBounds(0, 0, 700, 46);

        jLabelCleanAndTestNozzlePageOneHeaderText.setFont(new java.awt.Font("Dialog", 0, 18));
        jLabelCleanAndTestNozzlePageOneHeaderText.setForeground(new java.awt.Color(128, 128, 128));
        // Loaded once and used for the texts of all three pages.
        final ResourceBundle nozzleBundle= ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/CleanAndTestNozzle");
        jLabelCleanAndTestNozzlePageOneHeaderText.setText(nozzleBundle.getString("cleanAndTestNozzleHeaderText"));
        jLabelCleanAndTestNozzlePageOneHeaderText.setFocusable(false); 
        jLabelCleanAndTestNozzlePageOneHeaderText.setName("cleanAndTestNozzleOneText"); 
        jPanelCleanAndTestNozzlePageOne.add(jLabelCleanAndTestNozzlePageOneHeaderText);
        jLabelCleanAndTestNozzlePageOneHeaderText.setBounds(10, 54, 560, 22);

        jLabelCleanAndTestNozzlePageOneImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/clean1.png")));
        jLabelCleanAndTestNozzlePageOneImage.setFocusable(false); 
        jLabelCleanAndTestNozzlePageOneImage.setName("cleanAndTestNozzleOneImage"); 
        jPanelCleanAndTestNozzlePageOne.add(jLabelCleanAndTestNozzlePageOneImage);
        jLabelCleanAndTestNozzlePageOneImage.setBounds(45, 160, 253, 147);

        jLabelCleanAndTestNozzlePageOneInstructionOne.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabelCleanAndTestNozzlePageOneInstructionOne.setText(nozzleBundle.getString("cleanAndTestNozzleCleanInstruction"));
        jLabelCleanAndTestNozzlePageOneInstructionOne.setFocusable(false); 
        jLabelCleanAndTestNozzlePageOneInstructionOne.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jLabelCleanAndTestNozzlePageOneInstructionOne.setName("cleanAndTestNozzleOneInstruction"); 
        jLabelCleanAndTestNozzlePageOneInstructionOne.setPreferredSize(new java.awt.Dimension(470, 65));
        jPanelCleanAndTestNozzlePageOne.add(jLabelCleanAndTestNozzlePageOneInstructionOne);
        jLabelCleanAndTestNozzlePageOneInstructionOne.setBounds(337, 138, 300, 90);

        jLabelCleanAndTestNozzlePageOneInstructionTwo.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabelCleanAndTestNozzlePageOneInstructionTwo.setText(nozzleBundle.getString("cleanAndTestNozzlePrintInstruction"));
        jLabelCleanAndTestNozzlePageOneInstructionTwo.setFocusable(false); 
        jLabelCleanAndTestNozzlePageOneInstructionTwo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jLabelCleanAndTestNozzlePageOneInstructionTwo.setName("cleanAndTestNozzleOneInstructionOne"); 
        jLabelCleanAndTestNozzlePageOneInstructionTwo.setPreferredSize(new java.awt.Dimension(470, 15));
        jPanelCleanAndTestNozzlePageOne.add(jLabelCleanAndTestNozzlePageOneInstructionTwo);
        jLabelCleanAndTestNozzlePageOneInstructionTwo.setBounds(337, 268, 290, 70);

        jButtonCleanAndTestNozzlePageOnePrintButton.setFont(new java.awt.Font("Dialog", 1, 14));
        jButtonCleanAndTestNozzlePageOnePrintButton.setText(nozzleBundle.getString("cleanAndTestNozzlePrintButton"));
        jButtonCleanAndTestNozzlePageOnePrintButton.setFocusable(false); 
        jButtonCleanAndTestNozzlePageOnePrintButton.setName("cleanAndTestNozzleOnePrintButton"); 
        jButtonCleanAndTestNozzlePageOnePrintButton.setPreferredSize(new java.awt.Dimension(145, 30));
        // Sends the clean from a worker thread; see
        // jButtonCleanAndTestNozzlePageOnePrintButtonActionPerformed.
        jButtonCleanAndTestNozzlePageOnePrintButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanAndTestNozzlePageOnePrintButtonActionPerformed(evt);
            }
        });
        jPanelCleanAndTestNozzlePageOne.add(jButtonCleanAndTestNozzlePageOnePrintButton);
        jButtonCleanAndTestNozzlePageOnePrintButton.setBounds(369, 397, 145, 30);

        jButtonCleanAndTestNozzlePageOneCancelButton.setFont(new java.awt.Font("Dialog", 1, 14));
        jButtonCleanAndTestNozzlePageOneCancelButton.setText(nozzleBundle.getString("cleanAndTestNozzleCancelButton"));
        jButtonCleanAndTestNozzlePageOneCancelButton.setFocusable(false); 
        jButtonCleanAndTestNozzlePageOneCancelButton.setName("cleanAndTestNozzleOneCancelButton"); 
        jButtonCleanAndTestNozzlePageOneCancelButton.setPreferredSize(new java.awt.Dimension(145, 30));
        jButtonCleanAndTestNozzlePageOneCancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanAndTestNozzlePageOneCancelButtonActionPerformed(evt);
            }
        });
        jPanelCleanAndTestNozzlePageOne.add(jButtonCleanAndTestNozzlePageOneCancelButton);
        // Cancel sits at x 529, which is Print's 369 plus its 145 width plus a 15-pixel gap. The
        // close buttons on pages two and three use the same spot.
        jButtonCleanAndTestNozzlePageOneCancelButton.setBounds(529, 397, 145, 30);

        // No code in this class switches back to this card, so page one appears only when the
        // dialog opens.
        getContentPane().add(jPanelCleanAndTestNozzlePageOne, "cleanInkCartridges");

        jPanelCleanAndTestNozzlePageTwo.setName("jPanelCleanAndTestNozzlePageTwo");
        jPanelCleanAndTestNozzlePageTwo.setLayout(null);

        jLabelHeader2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/header.png")));
        jLabelHeader2.setName("jLabelHeader2"); 
        jPanelCleanAndTestNozzlePageTwo.add(jLabelHeader2);
        jLabelHeader2.setBounds(0, 0, 700, 46);

        jLabelCleanAndTestNozzlePageTwoHeaderText.setFont(new java.awt.Font("Dialog", 0, 18));
        jLabelCleanAndTestNozzlePageTwoHeaderText.setForeground(new java.awt.Color(128, 128, 128));
        // Page two has its own header text, while page three reuses page one's header text.
        jLabelCleanAndTestNozzlePageTwoHeaderText.setText(nozzleBundle.getString("cleanAndTestNozzleHeaderText2"));
        jLabelCleanAndTestNozzlePageTwoHeaderText.setFocusable(false); 
        jLabelCleanAndTestNozzlePageTwoHeaderText.setName("cleanAndTestNozzleTwoText"); 
        jPanelCleanAndTestNozzlePageTwo.add(jLabelCleanAndTestNozzlePageTwoHeaderText);
        jLabelCleanAndTestNozzlePageTwoHeaderText.setBounds(10, 54, 560, 22);

        // This first image is replaced by showNextPage, which sets the one chosen from the
        // printer's cartridges before page two is shown.
        jLabelCleanAndTestNozzlePageTwoImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/clean_auckland cmyk.png")));
        jLabelCleanAndTestNozzlePageTwoImage.setFocusable(false); 
        jLabelCleanAndTestNozzlePageTwoImage.setName("cleanAndTestNozzleTwoImage"); 
        jPanelCleanAndTestNozzlePageTwo.add(jLabelCleanAndTestNozzlePageTwoImage);
        jLabelCleanAndTestNozzlePageTwoImage.setBounds(85, 145, 189, 207);

        jLabelCleanAndTestNozzlePageTwoInstructionOne.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabelCleanAndTestNozzlePageTwoInstructionOne.setText(nozzleBundle.getString("cleanAndTestNozzleCompareInstruction"));
        jLabelCleanAndTestNozzlePageTwoInstructionOne.setFocusable(false); 
        jLabelCleanAndTestNozzlePageTwoInstructionOne.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jLabelCleanAndTestNozzlePageTwoInstructionOne.setName("cleanAndTestNozzleTwoInstructionOne"); 
        jLabelCleanAndTestNozzlePageTwoInstructionOne.setPreferredSize(new java.awt.Dimension(470, 15));
        jPanelCleanAndTestNozzlePageTwo.add(jLabelCleanAndTestNozzlePageTwoInstructionOne);
        jLabelCleanAndTestNozzlePageTwoInstructionOne.setBounds(337, 138, 325, 56);

        jLabelCleanAndTestNozzlePageTwoInstructionTwo.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabelCleanAndTestNozzlePageTwoInstructionTwo.setText(nozzleBundle.getString("cleanAndTextNozzleRunAgainInstruction"));
        jLabelCleanAndTestNozzlePageTwoInstructionTwo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jLabelCleanAndTestNozzlePageTwoInstructionTwo.setName("cleanAndTextNozzleTwoInstructionTwo"); 
        jLabelCleanAndTestNozzlePageTwoInstructionTwo.setPreferredSize(new java.awt.Dimension(470, 15));
        jPanelCleanAndTestNozzlePageTwo.add(jLabelCleanAndTestNozzlePageTwoInstructionTwo);
        jLabelCleanAndTestNozzlePageTwoInstructionTwo.setBounds(337, 215, 330, 50);

        jLabelCleanAndTestNozzlePageTwoCleanAgain.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabelCleanAndTestNozzlePageTwoCleanAgain.setForeground(new java.awt.Color(0, 0, 255));
        jLabelCleanAndTestNozzlePageTwoCleanAgain.setText(nozzleBundle.getString("cleanAndTestNozzleCleanAgain"));
        // The label is styled as a link (blue text, hand cursor) and created disabled. Its click
        // handler starts the deep clean and moves to page three.
        jLabelCleanAndTestNozzlePageTwoCleanAgain.setEnabled(false);
        jLabelCleanAndTestNozzlePageTwoCleanAgain.setName("cleanAndTestNozzleTwoCleanAgainLink"); 
        jLabelCleanAndTestNozzlePageTwoCleanAgain.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        // Besides the click, these entries switch the whole dialog's cursor while the pointer is
        // over the link.
        jLabelCleanAndTestNozzlePageTwoCleanAgain.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelCleanAndTestNozzlePageTwoCleanAgainMouseClicked(evt);
            }
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabelCleanAndTestNozzlePageTwoCleanAgainMouseEntered(evt);
            }
            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jLabelCleanAndTestNozzlePageTwoCleanAgainMouseExited(evt);
            }
        });
        jPanelCleanAndTestNozzlePageTwo.add(jLabelCleanAndTestNozzlePageTwoCleanAgain);
        jLabelCleanAndTestNozzlePageTwoCleanAgain.setBounds(337, 302, 150, 17);

        jButtonCleanAndTestNozzlePageTwoCloseButton.setFont(new java.awt.Font("Dialog", 1, 14));
        jButtonCleanAndTestNozzlePageTwoCloseButton.setText(nozzleBundle.getString("cleanAndTestNozzleCloseButton"));
        jButtonCleanAndTestNozzlePageTwoCloseButton.setFocusable(false); 
        jButtonCleanAndTestNozzlePageTwoCloseButton.setName("cleanAndTestNozzleTwoCloseButton"); 
        jButtonCleanAndTestNozzlePageTwoCloseButton.setPreferredSize(new java.awt.Dimension(145, 30));
        jButtonCleanAndTestNozzlePageTwoCloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanAndTestNozzlePageTwoCloseButtonActionPerformed(evt);
            }
        });
        jPanelCleanAndTestNozzlePageTwo.add(jButtonCleanAndTestNozzlePageTwoCloseButton);
        jButtonCleanAndTestNozzlePageTwoCloseButton.setBounds(529, 397, 145, 30);

        // This name must match CONFIRM_CLEAN_INK_CARTRIDGES.
        getContentPane().add(jPanelCleanAndTestNozzlePageTwo, "confirmCleanInkCartridges");

        jPanelCleanAndTestNozzlePageThree.setName("jPanelCleanAndTestNozzlePageThree"); 
        jPanelCleanAndTestNozzlePageThree.setLayout(null);

        jLabelCleanAndTestNozzlePageThreeHeaderText.setFont(new java.awt.Font("Dialog", 0, 18));
        jLabelCleanAndTestNozzlePageThreeHeaderText.setForeground(new java.awt.Color(128, 128, 128));
        jLabelCleanAndTestNozzlePageThreeHeaderText.setText(nozzleBundle.getString("cleanAndTestNozzleHeaderText"));
        jLabelCleanAndTestNozzlePageThreeHeaderText.setFocusable(false); 
        jLabelCleanAndTestNozzlePageThreeHeaderText.setName("cleanAndTestNozzleThreeText"); 
        jPanelCleanAndTestNozzlePageThree.add(jLabelCleanAndTestNozzlePageThreeHeaderText);
        jLabelCleanAndTestNozzlePageThreeHeaderText.setBounds(10, 54, 560, 22);

        // Starts with the same image as page two, and showNextPage replaces both images together.
        jLabelCleanAndTestNozzlePageThreeImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/clean_auckland cmyk.png")));
        jLabelCleanAndTestNozzlePageThreeImage.setFocusable(false); 
        jLabelCleanAndTestNozzlePageThreeImage.setName("cleanAndTestNozzleThreeImage"); 
        jPanelCleanAndTestNozzlePageThree.add(jLabelCleanAndTestNozzlePageThreeImage);
        jLabelCleanAndTestNozzlePageThreeImage.setBounds(85, 145, 189, 207);

        jLabelCleanAndTestNozzlePageThreeInstructionOne.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabelCleanAndTestNozzlePageThreeInstructionOne.setText(nozzleBundle.getString("cleanAndTestNozzleCompareInstruction"));
        jLabelCleanAndTestNozzlePageThreeInstructionOne.setFocusable(false); 
        jLabelCleanAndTestNozzlePageThreeInstructionOne.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jLabelCleanAndTestNozzlePageThreeInstructionOne.setName("cleanAndTestNozzleThreeInstructionOne"); 
        jLabelCleanAndTestNozzlePageThreeInstructionOne.setPreferredSize(new java.awt.Dimension(470, 15));
        jPanelCleanAndTestNozzlePageThree.add(jLabelCleanAndTestNozzlePageThreeInstructionOne);
        jLabelCleanAndTestNozzlePageThreeInstructionOne.setBounds(337, 143, 325, 46);

        jLabelCleanAndTestNozzlePageThreeInstructionTwo.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabelCleanAndTestNozzlePageThreeInstructionTwo.setText(nozzleBundle.getString("cleanAndTestNozzleReplaceInstruction"));
        jLabelCleanAndTestNozzlePageThreeInstructionTwo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jLabelCleanAndTestNozzlePageThreeInstructionTwo.setName("cleanAndTestNozzleThreeInstructionTwo"); 
        jLabelCleanAndTestNozzlePageThreeInstructionTwo.setPreferredSize(new java.awt.Dimension(470, 15));
        jPanelCleanAndTestNozzlePageThree.add(jLabelCleanAndTestNozzlePageThreeInstructionTwo);
        jLabelCleanAndTestNozzlePageThreeInstructionTwo.setBounds(337, 221, 330, 55);

        jButtonCleanAndTestNozzlePageThreeCloseButton.setFont(new java.awt.Font("Dialog", 1, 14));
        jButtonCleanAndTestNozzlePageThreeCloseButton.setText(nozzleBundle.getString("cleanAndTestNozzleCloseButton"));
        jButtonCleanAndTestNozzlePageThreeCloseButton.setFocusable(false); 
        jButtonCleanAndTestNozzlePageThreeCloseButton.setName("cleanAndTestNozzleThreeCloseButton"); 
        jButtonCleanAndTestNozzlePageThreeCloseButton.setPreferredSize(new java.awt.Dimension(145, 30));
        jButtonCleanAndTestNozzlePageThreeCloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanAndTestNozzlePageThreeCloseButtonActionPerformed(evt);
            }
        });
        jPanelCleanAndTestNozzlePageThree.add(jButtonCleanAndTestNozzlePageThreeCloseButton);
        jButtonCleanAndTestNozzlePageThreeCloseButton.setBounds(529, 397, 145, 30);

        jLabelHeader3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/header.png")));
        jLabelHeader3.setName("jLabel1"); 
        jPanelCleanAndTestNozzlePageThree.add(jLabelHeader3);
        jLabelHeader3.setBounds(0, 0, 700, 46);

        // This name must match DEEP_CLEAN_INK_CARTRIDGES.
        getContentPane().add(jPanelCleanAndTestNozzlePageThree, "deepCleanInkCartridges");

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on the screen size Toolkit reports. For example, on 1920x1080 the
        // position is x = (1920-700)/2 = 610 and y = (1080-470)/2 = 305.
        setBounds((screenSize.width-700)/2, (screenSize.height-470)/2, 700, 470);
    }

    
    private void jButtonCleanAndTestNozzlePageOnePrintButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Runs on the event thread. All printer calls go to a new thread, so the dialog stays
        // responsive while status is read and the clean is sent, and this method returns as soon
        // as the thread starts.
        logger.entering(CleanAndTestNozzle.class.getPackage().getName(), "jButtonCleanAndTestNozzlePageOnePrintButtonActionPerformed");
        
        // Each click starts its own worker thread, and no reference to the thread is kept.
        Thread printWorker=new Thread(new Runnable() {
            public void run() {
                //update printer status
                printer.updatePrinterInfo();

                // The status test below comes after this refresh. On success, invokeLater queues
                // the page change before doCleanNozzle is called, so page two appears on the event
                // thread while the clean runs on this worker. Its image is chosen from the
                // cartridge list read after this refresh.
                logger.log(Level.INFO, "Printer Status: " + printer.getPrinterStatus().toString());
                
                //handle communication not available
                if (printer.getPrinterStatus() == PrinterStatus.CANT_COMMUNICATE) {
                    // The summary and resolution texts come from the communication bundle, and the
                    // details come from the printer's configuration. The box is owned by the tool
                    // box frame, not by this dialog.
                    ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/CommunicationUnavailable");
                    String strErrorSummary = bundle.getString("Error_Summary");
                    String strActionResolution = bundle.getString("Action_Resolution");
                    String strActionDetails = printer.getPrinterConfig().getCommunicationNotAvailableHelp();
                    MessageBox.showModal(parent, printer.getPrinterName(), strErrorSummary,
                            strActionResolution, strActionDetails, 2,
                            2);
                } else {
                    // Page two follows only a clean that is sent, as page three does in the clean
                    // again handler; on a communication failure page one stays for another try.
                    showNextPage(CONFIRM_CLEAN_INK_CARTRIDGES);

                    //call print
                    printer.doCleanNozzle();
                } 
            }
        });
        // The clean continues on this thread even if the dialog is disposed afterwards.
        printWorker.start();
        logger.exiting(CleanAndTestNozzle.class.getPackage().getName(), "jButtonCleanAndTestNozzlePageOnePrintButtonActionPerformed");
    }

    //handle cleanAgain mouse event
    private void jLabelCleanAndTestNozzlePageTwoCleanAgainMouseClicked(java.awt.event.MouseEvent evt) {
        // Follows the print handler step for step, but sends the deep clean and moves to page
        // three. The same communication check runs first, and on failure the dialog stays on page
        // two.
        logger.entering(CleanAndTestNozzle.class.getPackage().getName(), "jLabelCleanAndTestNozzlePageTwoCleanAgainMouseClicked");
        
        // This is a separate thread from the print worker, so a deep clean can be requested while
        // an earlier clean call has not yet returned.
        Thread cleanAgainWorker=new Thread(new Runnable() {
            public void run() {
                //update printer status
                printer.updatePrinterInfo();

                logger.log(Level.INFO, "Printer Status: " + printer.getPrinterStatus().toString());

                //handle communication not available
                if (printer.getPrinterStatus() == PrinterStatus.CANT_COMMUNICATE) {
                    // Shows the same message box as the print handler, with the same owner and
                    // texts.
                    ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/CommunicationUnavailable");
                    String strErrorSummary = bundle.getString("Error_Summary");
                    String strActionResolution = bundle.getString("Action_Resolution");
                    String strActionDetails = printer.getPrinterConfig().getCommunicationNotAvailableHelp();
                    MessageBox.showModal(parent, printer.getPrinterName(), strErrorSummary,
                            strActionResolution, strActionDetails, 2,
                            2);
                } else {
                    //go to deep clean ink cartridges
                    showNextPage(DEEP_CLEAN_INK_CARTRIDGES);

                    //call Clean Again
                    printer.doDeepCleanNozzle();
                } 
            }
        });
        // Returns immediately; the page change and the deep clean happen later, on the event
        // thread and on this worker.
        cleanAgainWorker.start();

        logger.exiting(CleanAndTestNozzle.class.getPackage().getName(), "jLabelCleanAndTestNozzlePageTwoCleanAgainMouseClicked");
    }

    //cancel button
    private void jButtonCleanAndTestNozzlePageOneCancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes the dialog from page one, which is normally before any printer command has been
        // sent.
        dispose();
    }

    //close button - page TWO
    private void jButtonCleanAndTestNozzlePageTwoCloseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Disposing the dialog does not stop a worker thread that is still sending the clean.
        dispose();
    }

    //close button - page THREE
    private void jButtonCleanAndTestNozzlePageThreeCloseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Disposing the dialog does not stop a worker thread that is still sending the deep clean.
        dispose();
    }

    //change hand mouse cursor (hand icon)
    private void jLabelCleanAndTestNozzlePageTwoCleanAgainMouseEntered(java.awt.event.MouseEvent evt) {
        // Sets the cursor for the whole dialog, in addition to the hand cursor set on the label in
        // initComponents.
        setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
    }

    //change default mouse cursor
    private void jLabelCleanAndTestNozzlePageTwoCleanAgainMouseExited(java.awt.event.MouseEvent evt) {
        // Puts back the default cursor for the dialog when the pointer leaves the link.
        setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the dialog on the event thread, owned by a new LxkPrinterToolBox and with no
        // printer, so getCleanAndTestImage takes its default branch.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                CleanAndTestNozzle dialog = new CleanAndTestNozzle(new LxkPrinterToolBox(), true, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window exits the JVM; the close box also disposes the dialog
                        // through DISPOSE_ON_CLOSE.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    //get the clean and test image based on cartridge presence
    private ImageIcon getCleanAndTestImage() {
        //reinitialize the presence by setting it to 0x00
        cartridgePresence = 0x00;

        // Called twice per page change by showNextPage, so the printer's cartridge list is read
        // twice and the mask is rebuilt each time.
        ImageIcon cleanAndTestIcon = null;
        String cleanAndTestName = "";

        //get cartridges from the printer
        if (printer != null) {
            // isEmpty is called on the list directly, so getCartridges is expected to return a
            // list, not null; an empty list leaves the mask at 0x00.
            List<melderia.apps.core.device.cartridge.Cartridge> cartList = printer.getCartridges();

            //loop thru the cartridges and determine
            //what image to use
            if (!cartList.isEmpty()) {
                // For example, cyan, magenta and black cartridges give 0x01|0x01|0x02 = 0x03,
                // which is COLOR_AND_BLACK. Several color entries set the same bit, so duplicates
                // change nothing.
                for (melderia.apps.core.device.cartridge.Cartridge c:cartList) {
                    //check cartridge name
                    switch (c.getName()) {
                        // Cartridge names not listed in these cases set no bit.
                        case COLOR:
                        case CYAN:
                        case MAGENTA:
                        case YELLOW:
                            //current cartridge is color cartridge
                            cartridgePresence |= COLOR_CART;
                            break;
                        case BLACK:
                            //bitwise '|' combine
                            cartridgePresence |= BLACK_CART;
                            break;
                        case PHOTO:
                            //bitwise '|' combine
                            cartridgePresence |= PHOTO_CART;
                            break;
                    }
                }
            }
        }

        //determine what image to use based on
        //what is the present cartridge
        switch(cartridgePresence) {
            // Only these four masks pick their own image. Photo alone (0x04), black with photo
            // (0x06), all three kinds (0x07) and zero all fall to the default.
            case COLOR_ONLY:
                cleanAndTestName = "clean_auckland cmy.png";
                break;
            case BLACK_ONLY:
                cleanAndTestName = "clean_auckland k.png";
                break;
            case COLOR_AND_BLACK:
                cleanAndTestName = "clean_auckland cmyk.png";
                break;
            case COLOR_AND_PHOTO:
                cleanAndTestName = "clean_auckland kcm.png";
                break;
            // The default is the same image initComponents puts on pages two and three.
            default:
                    //No presence of cartridges/cannot determine what cartridge is inserted
                    //Use this image
                    cleanAndTestName = "clean_auckland cmyk.png";
        }

        //load the image
        cleanAndTestIcon = new ImageIcon(getClass().getResource("resources/images/" + cleanAndTestName));

        // A new icon is built on every call, loaded from the resources/images path relative to
        // this class's package.
        return cleanAndTestIcon;
    }

    //use card layout to manage panels
    public void showNextPage(final String cardName) {
        // This can be called from the worker threads as well as from the event thread; the images
        // and the page are changed on the event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Each page image gets its own getCleanAndTestImage call, and both are refreshed
                // on every page change, whichever card is shown.
                jLabelCleanAndTestNozzlePageTwoImage.setIcon(getCleanAndTestImage());
                jLabelCleanAndTestNozzlePageThreeImage.setIcon(getCleanAndTestImage());

                // Relies on the CardLayout set on the content pane in initComponents, since the
                // layout is cast back to CardLayout here.
                java.awt.CardLayout layout = (java.awt.CardLayout)thisDialog.getContentPane().getLayout();
                // A card name that matches no added panel leaves the current page showing.
                layout.show(thisDialog.getContentPane(), cardName);
            }
        });
    }
}
