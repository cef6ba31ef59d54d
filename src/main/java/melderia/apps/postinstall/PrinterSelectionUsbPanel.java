/*
 * Lists USB printers in a table, with a refresh button and a busy icon on a fixed-position layout,
 * and works with PrinterSelectionUsb, which installs the table model and runs the scan. Refresh
 * turns off Next, Back and itself, then hands off to the parent, whose scan thread clears
 * m_isRefreshing and turns the controls back on when it ends. Clicks, key releases and
 * initialSelection all go through jTable1HasSelected, which stores the selected name in the
 * wizard. The parent builds the panel, sets its model, then calls configureComponents.
 */
package melderia.apps.postinstall;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

import melderia.apps.ui.framework.LexBusyIcon;

/**
 * Panel listing USB printers. A click or key release on a row stores the printer name in the
 * wizard.
 */
public class PrinterSelectionUsbPanel extends javax.swing.JPanel {

    /**
     * Set to true by the parent's discoverPrinters and back to false on the event thread after the
     * table is updated; the parent writes it directly.
     */
    public boolean m_isRefreshing = false;
    private PrinterSelectionUsb m_parent;
    /**
     * Bound to jLabel3 in the constructor, started on refresh and stopped by the parent when the
     * scan ends.
     */
    public LexBusyIcon m_busyIcon = new LexBusyIcon();

    public boolean hasDeviceSelection() {
    // getSelectedRow returns -1 when no row is selected, so any index from 0 up counts, even if
    // that row's name is null.
    return jTable1.getSelectedRow() >= 0;
    }

     public JButton getRefreshButton() {
        return refreshButton;
    }

    public JTable getTable() {
        return jTable1;
    }



    /**
     * initComponents must run first, because jLabel3 is null until it creates it.
     */
    public PrinterSelectionUsbPanel(PrinterSelectionUsb parent) {
        m_parent = parent;
        initComponents();
        m_busyIcon.assignedToLabel(jLabel3);
    }
    /**
     * Runs after the parent has set its table model; the selection mode and header settings apply
     * to the table whatever model it holds.
     */
    public void configureComponents() {
        DefaultTableCellRenderer rend = new DefaultTableCellRenderer();
        rend.setHorizontalAlignment(JLabel.CENTER);
        jTable1.setFillsViewportHeight(true);
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);
       
        myinitcomponents();
    }



    /**
     * With a null layout, each child shows only because it gets explicit setBounds; a new
     * component added without bounds has zero size.
     */
    private void initComponents() {
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        refreshButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        setPreferredSize(new java.awt.Dimension(665, 425));
        setLayout(null);

        add(jLabel3);
        jLabel3.setBounds(190, 270, 20, 20);

        // Placeholder rows only. PrinterSelectionUsb swaps in its own model before any row is
        // read.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null},
                {null},
                {null},
                {null},
                {null}
            },
            new String [] {
                "PRINTER NAME"
            }
        ));
        // The click and key listeners both end in jTable1HasSelected, so selecting with the mouse
        // or moving with the arrow keys stores the name in the same way.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jTable1.addKeyListener(new KeyAdapter()
        {
          @Override
          public void keyReleased(KeyEvent evt)
          {
            jTable1KeyReleased(evt);
          }
        });
        jScrollPane1.setViewportView(jTable1);

        add(jScrollPane1);
        jScrollPane1.setBounds(3, 150, 640, 100);

        refreshButton.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle"); 
        refreshButton.setText(bundle.getString("Refresh"));
        refreshButton.setPreferredSize(new java.awt.Dimension(140, 30));
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        add(refreshButton);
        refreshButton.setBounds(20, 270, 140, 30);

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel2.setText(bundle.getString("Choose_the_printer_you_want_to_use"));
        add(jLabel2);
        jLabel2.setBounds(10, 60, 620, 50);

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        jLabel1.setText(bundle.getString("Printer_selection"));
        add(jLabel1);
        jLabel1.setBounds(10, 10, 610, 40);
    }

    /**
     * Next and Back are disabled before the scan starts, so the wizard cannot leave the page while
     * the table is refilled.
     */
    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {

        m_parent.getWizardService().setNextButtonEnable(false);
        m_parent.getWizardService().setBackButtonEnable(false);

        refreshButton.setEnabled(false);
        m_busyIcon.start();
        // Called last, after the controls are disabled; discoverPrinters also sets m_isRefreshing
        // and starts the busy icon, and its thread later re-enables this button and Back, and Next
        // only if rows were found and one is selected.
        m_parent.discoverPrinters();

    }

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {

            jTable1HasSelected();

    }


    private void jTable1KeyReleased(java.awt.event.KeyEvent evt) {

        jTable1HasSelected();
    }


    /**
     * Ignored while a scan runs. Writes the name under two keys, both of which later pages read.
     */
    private void jTable1HasSelected() {
        if (!m_isRefreshing) {
            int iSel = jTable1.getSelectedRow();
            // Happens after clearSelection or on an empty table, leaving the stored name as it
            // was.
            if (iSel < 0) {
                return;
            }
            // The cast throws if column 0 holds anything other than a String; a null cell passes
            // and null is stored.
            String szName = (String) jTable1.getValueAt(iSel, 0);
            m_parent.getWizardService().set("usbprinterselectedname", szName);
            m_parent.getWizardService().setNextButtonEnable(true);
            m_parent.getWizardService().set("selectedfriendlymodelname", szName);
        }
    }

     /**
      * Clears only the table; the wizard keys keep the last stored name, and onBack then selects
      * row 0 without a listener firing.
      */
     public void clearSelection() {
     jTable1.clearSelection();
     }

     /**
      * For selections made in code (changeSelection), which trigger neither jTable1MouseClicked
      * nor jTable1KeyReleased.
      */
     public void initialSelection() {
        jTable1HasSelected();
    }

     public void myinitcomponents()
     {
    	 ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle"); 
   	   // <html> lets long label text wrap
   	   jLabel1.setText("<html>" + bundle.getString("Printer_selection") + "</html>");
   	   jLabel2.setText("<html>" + bundle.getString("Choose_the_printer_you_want_to_use") + "</html>");
     }



    // Variables declaration - do not modify
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JButton refreshButton;
    // End of variables declaration

}
