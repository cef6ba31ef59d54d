/*
 * Swing panel for printer maintenance: four buttons each hand a job to a dialog on the parent
 * frame, running it on a background thread, and a card-switched area shows one ink icon per
 * cartridge. A click disables the four buttons, clears showDefaultInkLevels and tells the parent
 * to disable its own controls. The worker thread re-enables everything once the dialog method
 * returns. updateInkLevels reads the cartridges from the printer given to setPrinter and picks the
 * four-tank card or the tricolor card. setParent and setPrinter must both be called before any
 * handler or updateInkLevels runs, as those use parent and printer without null checks.
 */
package melderia.apps.maintenance.ui;

import java.awt.CardLayout;
import java.awt.Frame;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import melderia.apps.core.device.cartridge.Cartridge;
import melderia.apps.core.device.printer.SimplePrinter;
import melderia.apps.core.device.util.PrinterInfoDefines;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.ui.framework.CartridgeIconFactory;

public class MaintenanceTab extends javax.swing.JPanel
{
    /**
     * Source of cartridge data for updateInkLevels; it stays null until setPrinter is called.
     */
    private SimplePrinter printer = null;
    /**
     * Frame that owns the maintenance dialogs and the window's other controls; every button
     * handler and both enable and disable paths call into it.
     */
    private LxkPrinterToolBox parent = null;
    /**
     * When false, showDefaultIcons leaves the tank icons alone. It is cleared while a job is
     * pending and set again by enableControls, so a disableControls call in mid-job keeps the last
     * ink levels on screen.
     */
    private boolean showDefaultInkLevels = true;
    private static final Logger logger = LogFactory.getDefault();
    
    /** Creates new form MaintenanceTab */
    public MaintenanceTab()
    {
        initComponents();
    }
    
    public void setParent(Frame parent)
    {
        // The cast throws ClassCastException for any other Frame type, so callers must pass the
        // toolbox frame class named in the cast.
        this.parent = (LxkPrinterToolBox)parent;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        buttonsPanel = new javax.swing.JPanel();
        installInkButton = new javax.swing.JButton();
        cleanInkButton = new javax.swing.JButton();
        alignInkButton = new javax.swing.JButton();
        printTestButton = new javax.swing.JButton();
        inkTanksPanel = new javax.swing.JPanel();
        individualTanksPanel = new javax.swing.JPanel();
        monoTank1 = new javax.swing.JLabel();
        yellowTank = new javax.swing.JLabel();
        cyanTank = new javax.swing.JLabel();
        magentaTank = new javax.swing.JLabel();
        tricolorTankPanel = new javax.swing.JPanel();
        monoTank2 = new javax.swing.JLabel();
        tricolorTank = new javax.swing.JLabel();
        refreshButton = new javax.swing.JButton();

        setName("Form"); // NOI18N
        // Absolute positioning: each child is placed only by the setBounds call that follows its
        // add.
        setLayout(null);

        buttonsPanel.setName("buttonsPanel"); // NOI18N
        buttonsPanel.setLayout(null);

        installInkButton.setFont(new java.awt.Font("Dialog", 0, 14));
        installInkButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/installCart.png")));
        // Button captions come from this bundle, so every key used below must resolve, or
        // getString throws MissingResourceException while the panel is being built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/MaintenanceTab");
        installInkButton.setText(bundle.getString("installInkButton.text"));
        // The maintenance buttons start disabled and stay off until enableControls is first
        // called.
        installInkButton.setEnabled(false);
        installInkButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        installInkButton.setMaximumSize(new java.awt.Dimension(141, 29));
        installInkButton.setMinimumSize(new java.awt.Dimension(141, 29));
        installInkButton.setName("installInkButton"); // NOI18N
        installInkButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                installInkButtonActionPerformed(evt);
            }
        });

        buttonsPanel.add(installInkButton);
        installInkButton.setBounds(6, 37, 313, 45);

        cleanInkButton.setFont(new java.awt.Font("Dialog", 0, 14));
        cleanInkButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/cleanPrintNozzle.png")));
        cleanInkButton.setText(bundle.getString("cleanInkButton.text"));
        cleanInkButton.setEnabled(false);
        cleanInkButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        cleanInkButton.setName("cleanInkButton"); // NOI18N
        cleanInkButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cleanInkButtonActionPerformed(evt);
            }
        });

        buttonsPanel.add(cleanInkButton);
        cleanInkButton.setBounds(6, 92, 313, 45);

        alignInkButton.setFont(new java.awt.Font("Dialog", 0, 14));
        alignInkButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/align.png")));
        alignInkButton.setText(bundle.getString("alignInkButton.text"));
        alignInkButton.setEnabled(false);
        alignInkButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        alignInkButton.setName("alignInkButton"); // NOI18N
        alignInkButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                alignInkButtonActionPerformed(evt);
            }
        });

        buttonsPanel.add(alignInkButton);
        alignInkButton.setBounds(6, 147, 313, 45);

        printTestButton.setFont(new java.awt.Font("Dialog", 0, 14));
        printTestButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/testPage.png")));
        printTestButton.setText(bundle.getString("printTestButton.text"));
        printTestButton.setEnabled(false);
        printTestButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        printTestButton.setName("printTestButton"); // NOI18N
        printTestButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                printTestButtonActionPerformed(evt);
            }
        });

        buttonsPanel.add(printTestButton);
        printTestButton.setBounds(6, 202, 313, 45);

        add(buttonsPanel);
        buttonsPanel.setBounds(0, 0, 325, 300);

        inkTanksPanel.setName("inkTanksPanel"); // NOI18N
        // This CardLayout holds two cards whose names are given at the add calls below;
        // updateInkLevels switches between them by those exact strings.
        inkTanksPanel.setLayout(new java.awt.CardLayout());

        individualTanksPanel.setName("individualTanksPanel"); // NOI18N
        individualTanksPanel.setLayout(null);

        monoTank1.setName("monoTank1"); // NOI18N
        individualTanksPanel.add(monoTank1);
        monoTank1.setBounds(58, 94, 62, 93);

        yellowTank.setName("yellowTank"); // NOI18N
        individualTanksPanel.add(yellowTank);
        yellowTank.setBounds(130, 94, 41, 93);

        cyanTank.setName("cyanTank"); // NOI18N
        individualTanksPanel.add(cyanTank);
        cyanTank.setBounds(181, 94, 41, 93);

        magentaTank.setName("magentaTank"); // NOI18N
        individualTanksPanel.add(magentaTank);
        magentaTank.setBounds(232, 94, 41, 93);

        inkTanksPanel.add(individualTanksPanel, "individualTankCard");

        tricolorTankPanel.setName("tricolorTankPanel"); // NOI18N
        tricolorTankPanel.setLayout(null);

        monoTank2.setName("monoTank2"); // NOI18N
        tricolorTankPanel.add(monoTank2);
        monoTank2.setBounds(93, 94, 62, 93);

        tricolorTank.setName("tricolorTank"); // NOI18N
        tricolorTankPanel.add(tricolorTank);
        tricolorTank.setBounds(175, 94, 58, 93);

        inkTanksPanel.add(tricolorTankPanel, "tricolorTankCard");

        add(inkTanksPanel);
        inkTanksPanel.setBounds(326, 0, 326, 203);

        refreshButton.setFont(new java.awt.Font("Dialog", 0, 14));
        refreshButton.setText(bundle.getString("refreshButton.text"));
        refreshButton.setName("refreshButton"); // NOI18N
        refreshButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                refreshButtonActionPerformed(evt);
            }
        });

        add(refreshButton);
        // None of the enable or disable methods here touch the refresh button, so it stays usable
        // while a job runs.
        refreshButton.setBounds(430, 212, 120, 35);
    }// </editor-fold>//GEN-END:initComponents

    private void installInkButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_installInkButtonActionPerformed
    {//GEN-HEADEREND:event_installInkButtonActionPerformed
        
        // The dialog call runs on its own thread, so this handler returns straight away. Controls
        // stay disabled until showInstallDialog returns. They are disabled here, on the event
        // thread, so a second click cannot start a second job.
        jobPendingDisableControls();
        Thread installInkWorker = new Thread(new Runnable() {
            public void run() {
                parent.showInstallDialog();
                // enableControls runs only if the dialog method returns normally; if it throws,
                // the thread ends and the controls stay disabled.
                enableControls();
            }
        });
        installInkWorker.start();     
        
        
    }//GEN-LAST:event_installInkButtonActionPerformed

    private void printTestButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_printTestButtonActionPerformed
    {//GEN-HEADEREND:event_printTestButtonActionPerformed
        // This follows the same pattern as the install handler: lock the controls on the event
        // thread first, then run the test-page dialog on a worker.
        jobPendingDisableControls();
        Thread printTestPageWorker = new Thread(new Runnable()
        {
            public void run()
            {
                // Entry and exit are logged around the blocking dialog call, bracketing the time
                // the controls are held disabled.
                logger.severe("Entering printTestButtonActionPerformed");
                parent.showTestPageDialog();
                enableControls();      
                logger.severe("Exiting printTestButtonActionPerformed");
            }
        });
        printTestPageWorker.start();        
    }//GEN-LAST:event_printTestButtonActionPerformed

    private void cleanInkButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cleanInkButtonActionPerformed
    {//GEN-HEADEREND:event_cleanInkButtonActionPerformed
        
        // Controls are locked before the worker starts, so a second click cannot start a second
        // job.
        jobPendingDisableControls();
        Thread cleanInkWorker = new Thread(new Runnable() {
            public void run() {
                parent.showCleandAndTestDialog();
                enableControls();
            }
        });
        cleanInkWorker.start();         
        
    }//GEN-LAST:event_cleanInkButtonActionPerformed

    private void alignInkButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_alignInkButtonActionPerformed
    {//GEN-HEADEREND:event_alignInkButtonActionPerformed
    
        // Controls are locked before the worker starts, so a second click cannot start a second
        // job.
        jobPendingDisableControls();
        Thread alignInkWorker = new Thread(new Runnable() {
            public void run() {
                parent.showAlignmentDialog();
                enableControls();
            }
        });
        alignInkWorker.start();        
        
    }//GEN-LAST:event_alignInkButtonActionPerformed

    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_refreshButtonActionPerformed
    {//GEN-HEADEREND:event_refreshButtonActionPerformed
        // Refresh runs directly on the event thread and disables nothing.
        parent.refreshInformation();
    }//GEN-LAST:event_refreshButtonActionPerformed
    
    /**
     * Clearing showDefaultInkLevels first means that disableControls calls made during the job
     * will not overwrite the tank icons. The call is also forwarded so the parent's controls lock
     * too.
     */
    public void jobPendingDisableControls()
    {
        showDefaultInkLevels = false;
        installInkButton.setEnabled(false);
        cleanInkButton.setEnabled(false);
        alignInkButton.setEnabled(false);
        printTestButton.setEnabled(false);
        parent.jobPendingDisableControls();
    }    
    
    /**
     * Unlike jobPendingDisableControls, this leaves showDefaultInkLevels and the parent untouched,
     * and it resets the icons to their defaults only when no job is pending.
     */
    public void disableControls()
    {
        installInkButton.setEnabled(false);
        cleanInkButton.setEnabled(false);
        alignInkButton.setEnabled(false);
        printTestButton.setEnabled(false);         
        showDefaultIcons();
    }
    
    /**
     * Counterpart of jobPendingDisableControls: it restores the flag and enables all four buttons
     * and the parent's controls. The worker threads call it as each dialog finishes.
     */
    public void enableControls()
    {
        showDefaultInkLevels = true;
        installInkButton.setEnabled(true);
        cleanInkButton.setEnabled(true);
        alignInkButton.setEnabled(true);
        printTestButton.setEnabled(true);        
        parent.enableControls();
    }
    
    public void updateInkLevels()
    {
        // getCartridges must return a list, not null. An empty list sends every icon back to its
        // default, provided showDefaultInkLevels allows it.
        List<Cartridge> cartList = printer.getCartridges();
        if(cartList.isEmpty())
        {
            showDefaultIcons();
        }
        else
        {
            // Icons for missing or invalid cartridges are reset by list position first. The loop
            // then sets an icon for every entry by its name, whether that entry is valid or not.
            updateInvalidInkLevels(cartList);
            
            for(Cartridge tank : cartList)
            {
                ImageIcon tankImageIcon = CartridgeIconFactory.getCartIcon(tank);
                // Names other than these five change no label. BLACK updates both mono labels so
                // that whichever card is shown carries it.
                switch(tank.getName())
                {
                    case COLOR:
                        tricolorTank.setIcon(tankImageIcon);
                        break;
                    case CYAN:
                        cyanTank.setIcon(tankImageIcon);
                        break;
                    case BLACK:
                        monoTank1.setIcon(tankImageIcon);
                        monoTank2.setIcon(tankImageIcon);
                        break;
                    case MAGENTA:
                        magentaTank.setIcon(tankImageIcon);
                        break;
                    case YELLOW:
                        yellowTank.setIcon(tankImageIcon);
                        break;
                }
            }
        }

        // The card choice runs even when the list was empty. A color cart type of 0 or 2 shows the
        // tricolor card; any other value, such as 1, shows the four-tank card.
        CardLayout inkTanksPanelLayout = (CardLayout)inkTanksPanel.getLayout();
        if (printer.getColorCartType() != 2 && printer.getColorCartType() != 0)
            inkTanksPanelLayout.show(inkTanksPanel, "individualTankCard");
        else
            inkTanksPanelLayout.show(inkTanksPanel, "tricolorTankCard");
    }    
    
    /**
     * Only the first four entries are checked, by position, and each check is guarded by a size
     * test so shorter lists are fine: a two-entry list checks positions 0 and 1 only. Position 0
     * resets both the tricolor and cyan icons, position 1 both mono icons, position 2 magenta and
     * position 3 yellow.
     */
    public void updateInvalidInkLevels(List<Cartridge> cartList)
    {
        if(0 < cartList.size() && (cartList.get(0).isMissing() || !cartList.get(0).isValid()))
        {
            tricolorTank.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.COLOR));
            cyanTank.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.CYAN));
        }
        
        if(1 < cartList.size() && (cartList.get(1).isMissing() || !cartList.get(1).isValid()))
        {
            monoTank1.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.BLACK));
            monoTank2.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.BLACK));
        }       
        
        if(2 < cartList.size() && (cartList.get(2).isMissing() || !cartList.get(2).isValid()))
        {
            magentaTank.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.MAGENTA));    
        }
        
        if(3 < cartList.size() && (cartList.get(3).isMissing() || !cartList.get(3).isValid()))
        {
            yellowTank.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.YELLOW));   
        }
    }    

    public void setPrinter(SimplePrinter newPrinter)
    {
        this.printer = newPrinter;
    }
    
    /**
     * This does nothing while showDefaultInkLevels is false, so a pending job keeps the last icons
     * visible.
     */
    private void showDefaultIcons()
    {      
        if(showDefaultInkLevels)
        {
            monoTank1.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.BLACK));
            monoTank2.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.BLACK));
            tricolorTank.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.COLOR));
            cyanTank.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.CYAN));
            magentaTank.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.MAGENTA));
            yellowTank.setIcon(CartridgeIconFactory.getDefaultIcon(PrinterInfoDefines.cartridgeName.YELLOW));
        }
    }    

    /**
     * Lets outside code block or allow default-icon resets; jobPendingDisableControls and
     * enableControls overwrite this value on every job.
     */
    public void setShowDefaultInkLevels(boolean show)
    {
        this.showDefaultInkLevels = show;
    }
    
    public boolean getShowDefaultInkLevels()
    {
        return this.showDefaultInkLevels;
    }       
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton alignInkButton;
    private javax.swing.JPanel buttonsPanel;
    private javax.swing.JButton cleanInkButton;
    private javax.swing.JLabel cyanTank;
    private javax.swing.JPanel individualTanksPanel;
    private javax.swing.JPanel inkTanksPanel;
    private javax.swing.JButton installInkButton;
    private javax.swing.JLabel magentaTank;
    private javax.swing.JLabel monoTank1;
    private javax.swing.JLabel monoTank2;
    private javax.swing.JButton printTestButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel tricolorTank;
    private javax.swing.JPanel tricolorTankPanel;
    private javax.swing.JLabel yellowTank;
    // End of variables declaration//GEN-END:variables

}
