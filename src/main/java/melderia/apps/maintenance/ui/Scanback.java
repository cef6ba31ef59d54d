/*
 * Shows a dialog with a title, an image picked from the kinds of cartridges the given printer
 * reports, an instruction text and a close button. The constructor stores the printer and loads
 * the window icon, then builds the form in initComponents. initComponents calls getScanBackImage,
 * which reads the printer field, so the printer must be assigned before the form is built.
 * getScanBackImage turns the cartridge list into a bitmask and maps that mask to an image file.
 * With no printer, as in main, the mask stays 0 and the default image is used.
 */
package melderia.apps.maintenance.ui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

import melderia.apps.core.device.cartridge.Cartridge;
import melderia.apps.core.device.printer.SimplePrinter;

/**
 * Scan back component
 */
public class Scanback extends JDialog 
{
	
	/**
	 * Read only by getScanBackImage while the form is built; null is accepted and gives the
	 * default image.
	 */
	private SimplePrinter printer = null;
	private BufferedImage app_icon = null;

	/**
	 * Each cartridge kind owns a distinct bit, so OR-ing flags records several kinds in one byte
	 * without losing any.
	 */
	private final byte COLOR_CART =  1;
	private final byte BLACK_CART =  2;
	private final byte PHOTO_CART =  4;
	
	/**
	 * Masks with a single bit set, used as switch labels; being final with constant initializers
	 * makes them compile-time constants, which a switch case requires.
	 */
	private final byte COLOR_ONLY = COLOR_CART;
	private final byte BLACK_ONLY = BLACK_CART;
	
	/**
	 * COLOR_AND_BLACK is 1|2 = 3 and COLOR_AND_PHOTO is 1|4 = 5.
	 */
	private final byte COLOR_AND_BLACK = COLOR_CART | BLACK_CART;
	private final byte COLOR_AND_PHOTO = COLOR_CART | PHOTO_CART;
	
	/**
	 * Bitmask of the cartridge kinds found, rebuilt from 0 on every call to getScanBackImage.
	 */
	private byte cartridgePresence = 0;
	
    /** Creates new form Form */
    public Scanback(java.awt.Frame parent, boolean modal, SimplePrinter p) 
    {
        super(parent, modal);
    	// Must come before initComponents, which reads the printer through getScanBackImage.
    	printer = p;
    	try
		{
			// The relative path is resolved against this class's package; on an IOException the
			// trace is printed and app_icon stays null.
			app_icon = ImageIO.read(getClass().getResource("resources/images/Maintenance_icon.png"));
		} catch (IOException e)
		{
			e.printStackTrace();
		}
    	setIconImage(app_icon);
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelScanbackTitle = new javax.swing.JLabel();
        jLabelScanbackPng = new javax.swing.JLabel();
        jLabelScanbackInstructions = new javax.swing.JLabel();
        jButtonScanbackClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // This first bundle supplies only the window title; the variable is pointed at a second
        // bundle further down.
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/LxkPrinterToolBox");
        
        setTitle(bundle.getString("Form.title")); // NOI18N
        
        // Forces the dialog to be modal whatever value was passed to the constructor.
        setModal(true);
        setName("Form"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jLabelScanbackTitle.setFont(new java.awt.Font("Dialog", 0, 18));
        jLabelScanbackTitle.setForeground(new java.awt.Color(128, 128, 128));
        
        // From here on every getString call reads the Scanback bundle, not the one used for the
        // title.
        bundle = ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/Scanback");
        
        jLabelScanbackTitle.setText(bundle.getString("jLabelScanbackTitle.text")); // NOI18N
        
        jLabelScanbackTitle.setName("jLabelScanbackTitle"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(13, 15, 0, 0);
        getContentPane().add(jLabelScanbackTitle, gridBagConstraints);
        jLabelScanbackTitle.getAccessibleContext().setAccessibleName("jLabelScanbackTitle");

        jLabelScanbackPng.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/alignsuccess_cmy_k.png"))); // NOI18N
        jLabelScanbackPng.setName("jLabelScanbackPng"); // NOI18N
        
        // Replaces the fixed icon set just above with the one matching the printer's cartridges.
        jLabelScanbackPng.setIcon(getScanBackImage()); // NOI18N
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 10.0;
        gridBagConstraints.insets = new java.awt.Insets(30, 15, 0, 0);
        getContentPane().add(jLabelScanbackPng, gridBagConstraints);
        jLabelScanbackPng.getAccessibleContext().setAccessibleName("jLabelScanbackPng");

        jLabelScanbackInstructions.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabelScanbackInstructions.setText(bundle.getString("jLabelScanbackInstructions.text")); // NOI18N
        jLabelScanbackInstructions.setName("jLabelScanbackInstructions"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(40, 43, 0, 0);
        getContentPane().add(jLabelScanbackInstructions, gridBagConstraints);
        jLabelScanbackInstructions.getAccessibleContext().setAccessibleName("jLabelScanbackInstructions");

        jButtonScanbackClose.setFont(new java.awt.Font("Dialog", 1, 14));
        jButtonScanbackClose.setText(bundle.getString("jButtonScanbackClose.text")); // NOI18N
        jButtonScanbackClose.setFocusable(false);
        jButtonScanbackClose.setMaximumSize(new java.awt.Dimension(100, 30));
        jButtonScanbackClose.setMinimumSize(new java.awt.Dimension(100, 30));
        jButtonScanbackClose.setName("jButtonScanbackClose"); // NOI18N
        jButtonScanbackClose.setPreferredSize(new java.awt.Dimension(145, 30));
        jButtonScanbackClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonScanbackCloseActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 25);
        getContentPane().add(jButtonScanbackClose, gridBagConstraints);
        jButtonScanbackClose.getAccessibleContext().setAccessibleName("jButtonScanbackClose");

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 581 by 345 dialog using integer division; on a 1920 by 1080 screen x = 1339 /
        // 2 = 669 and y = 735 / 2 = 367.
        setBounds((screenSize.width-581)/2, (screenSize.height-345)/2, 581, 345);
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonScanbackCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonScanbackCloseActionPerformed
        // Releases the dialog; the window's own close button does the same through
        // DISPOSE_ON_CLOSE.
        dispose();
    }//GEN-LAST:event_jButtonScanbackCloseActionPerformed
    
    /**
     * Builds the cartridge bitmask from the printer, then picks the image file for that mask; a
     * null printer or an empty list leaves the mask at 0.
     */
    private ImageIcon getScanBackImage()
    {
    	// Reset so that a second call does not keep bits from an earlier cartridge list.
    	cartridgePresence = 0;
    	ImageIcon scanBackIcon = null;
    	String scanBackImageName = "";
    	
    	if (printer != null)
    	{
    		List<Cartridge> cartList = printer.getCartridges();
    		
    		if(cartList.isEmpty() == false)
    		{	    		
	    		// OR is idempotent, so two cartridges of the same kind set the same bit once;
	    		// names that match no case change nothing.
	    		for(Cartridge c : cartList)
	    		{
	    			switch (c.getName())
	    			{
	    				case BLACK:
	    					cartridgePresence |= BLACK_CART;
	    					break;
	    				case PHOTO:
	    					cartridgePresence |= PHOTO_CART;
	    					break;
	    				case COLOR:
	    					cartridgePresence |= COLOR_CART;
	    					break;
					default:
						break;
	    			}
	    			
	    			
	    		}
    		}
    	}
    	
    	// Mask values with no case of their own fall to the default image: 0, photo only (4),
    	// black and photo (6) and all three (7). For example, a black and a colour cartridge give
    	// 2|1 = 3, which matches COLOR_AND_BLACK.
    	switch (cartridgePresence)
    	{
			case COLOR_ONLY:
				scanBackImageName = "alignsuccess_cmy.png";
				break;
			case BLACK_ONLY:
				scanBackImageName = "alignsuccess_k.png";
				break;
			case COLOR_AND_BLACK:
				scanBackImageName = "alignsuccess_cmy_k.png";
				break;
			case COLOR_AND_PHOTO:
			{
				scanBackImageName = "alignsuccess_cmy_kcm.png";
				break;
			}
			default:
			{
				scanBackImageName = "alignsuccess_cmy_k.png";
				break;
			}
    	}
		
		// The file is looked up under resources/images relative to this class's package.
		scanBackIcon = new javax.swing.ImageIcon(getClass().getResource("resources/images/" + scanBackImageName));
    	
    	return scanBackIcon;
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) 
    {
        // Builds and shows the dialog on the event thread with a null printer, and closing the
        // window ends the JVM.
        java.awt.EventQueue.invokeLater(new Runnable() 
        {
            public void run() 
            {
                Scanback dialog = new Scanback(new javax.swing.JFrame(), true, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() 
                {
                    public void windowClosing(java.awt.event.WindowEvent e) 
                    {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonScanbackClose;
    private javax.swing.JLabel jLabelScanbackInstructions;
    private javax.swing.JLabel jLabelScanbackPng;
    private javax.swing.JLabel jLabelScanbackTitle;
    // End of variables declaration//GEN-END:variables
    
}
