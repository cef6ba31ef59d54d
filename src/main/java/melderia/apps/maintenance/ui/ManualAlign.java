/*
 * Builds a two-card dialog whose print button hands the printer work to a worker thread. That
 * thread refreshes the printer, then either shows the communication error or sends the align
 * command, starts the instructions viewer and flips to page two on the event dispatch thread. The
 * viewer's Process is written by the worker and read by destroyProcess from another thread, which
 * is why the field is volatile.
 */
package melderia.apps.maintenance.ui;

import java.awt.CardLayout;
import java.awt.Frame;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import melderia.apps.core.device.printer.PrinterStatus;
import melderia.apps.core.device.printer.SimplePrinter;
import melderia.apps.core.device.util.RunProcess;
import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.ui.framework.MessageBox;

/**
 * Two-page dialog for manual alignment (alignment method 0). Page one prints the alignment page;
 * page two asks the user to choose the best patterns on the printer's control panel and opens the
 * manual alignment instructions (manualalign.html in the read-me folder) with xdg-open. That
 * process is the dialog's own, and destroyProcess stops it.
 */
public class ManualAlign extends javax.swing.JDialog
{
    private SimplePrinter printer = null;
    private LxkPrinterToolBox parent = null;
    /**
     * Null until the worker launches the viewer, and also when the viewer could not be started.
     */
    private volatile Process process = null;

    public ManualAlign(Frame parent, boolean modal, SimplePrinter p)
    {
        super(parent, modal);
        printer = p;
        // The parent must be an LxkPrinterToolBox, or null, or this cast throws; the error box of
        // the print worker is shown over it.
        this.parent = (LxkPrinterToolBox)parent;
        try
        {
            // The path is relative to this class's package; an IOException is only printed and the
            // window keeps its default icon.
            setIconImage(ImageIO.read(getClass().getResource("resources/images/Maintenance_icon.png")));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        initComponents();
    }

    private void initComponents()
    {
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/ManualAlign");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/LxkPrinterToolBox").getString("Form.title"));
        setName("manualAlign"); // NOI18N
        setResizable(false);
        // Cards are shown in the order they are added, so page one is shown first and one next()
        // reaches page two.
        getContentPane().setLayout(new CardLayout());

        JButton printButton = new JButton(bundle.getString("jButtonPrint1.text"));
        printButton.setName("jButtonPrint1"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed();
            }
        });
        // The cancel button gets no listener here; page() gives it the one that disposes the
        // dialog.
        getContentPane().add(page(bundle.getString("jLabelTitle.text"), "align1.png", bundle.getString("jLabelText.text"),
                printButton, new JButton(bundle.getString("jButtonCancel1.text"))), "manualAlignPage1");
        getContentPane().add(page(bundle.getString("jLabelTitle2.text"), "align1.png", bundle.getString("jLabelText2.text"),
                null, new JButton(bundle.getString("jButtonClose2.text"))), "manualAlignPage2");

        // Centres the fixed 700x470 window; on a 1920x1080 screen it sits at x 610, y 305.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-700)/2, (screenSize.height-470)/2, 700, 470);
    }

    /**
     * One page laid out as AutoAlign's: header, title, image, text and up to two buttons; the
     * right-hand button closes the dialog.
     */
    private JPanel page(String title, String image, String text, JButton left, JButton close)
    {
        // With no layout manager, every child is placed by setBounds to fit the 700-pixel width
        // set in initComponents.
        JPanel page = new JPanel(null);
        JLabel header = new JLabel(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/header.png")));
        page.add(header);
        header.setBounds(0, 0, 700, 46);
        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(new java.awt.Font("Dialog", 0, 18));
        titleLabel.setForeground(new java.awt.Color(128, 128, 128));
        page.add(titleLabel);
        titleLabel.setBounds(10, 54, 560, 20);
        JLabel imageLabel = new JLabel(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/" + image)));
        page.add(imageLabel);
        imageLabel.setBounds(45, 160, 220, 120);
        JLabel textLabel = new JLabel(text);
        textLabel.setFont(new java.awt.Font("Dialog", 0, 14));
        textLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        page.add(textLabel);
        textLabel.setBounds(337, 197, 290, 90);
        if (left != null)
        {
            page.add(left);
            left.setBounds(369, 397, 145, 30);
        }
        close.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        page.add(close);
        close.setBounds(529, 397, 145, 30);
        return page;
    }

    private void printButtonActionPerformed()
    {
        // As in AutoAlign, the printer is contacted off the event dispatch thread, and the status
        // is read only after a refresh.
        Thread printWorker = new Thread(new Runnable()
        {
            public void run()
            {
                // The status is only as fresh as the last update, so it is read again before it is
                // checked.
                printer.updatePrinterInfo();
                if (printer.getPrinterStatus() == PrinterStatus.CANT_COMMUNICATE)
                {
                    ResourceBundle bundle = ResourceBundle.getBundle(
                            "melderia/apps/maintenance/ui/resources/CommunicationUnavailable");
                    MessageBox.showModal(parent, printer.getPrinterName(), bundle.getString("Error_Summary"),
                            bundle.getString("Action_Resolution"),
                            printer.getPrinterConfig().getCommunicationNotAvailableHelp(), 2, 2);
                }
                else
                {
                    // A failed send is only logged and marks the printer CANT_COMMUNICATE; the
                    // worker still opens the instructions and moves to page two.
                    printer.doAlignCartridges();
                    // launchBrowser returns null when xdg-open cannot start, leaving nothing for
                    // destroyProcess to stop.
                    process = new RunProcess().launchBrowser("xdg-open", ReleaseConfig.getReadMePath() + "manualalign.html");
                    // Changing cards touches Swing components, so it is queued to the event
                    // dispatch thread rather than run from this worker.
                    javax.swing.SwingUtilities.invokeLater(() -> ((CardLayout)getContentPane().getLayout()).next(getContentPane()));
                }
            }
        });
        printWorker.start();
    }

    /**
     * Stops the instructions process, if one was started.
     */
    public void destroyProcess()
    {
        // Covers both the case where printing never ran and the case where the viewer failed to
        // start.
        if (process != null)
        {
            process.destroy();
        }
    }
}
