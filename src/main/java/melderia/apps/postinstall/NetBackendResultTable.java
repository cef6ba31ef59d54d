package melderia.apps.postinstall;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Scrollable two-column table of printer names and MAC addresses. Callers fill it through
 * getTable.
 */
public class NetBackendResultTable extends JPanel
{

   /** Creates new form NetBackendResultTable */
   public NetBackendResultTable()
   {
      initComponents();
   }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {//GEN-BEGIN:initComponents
      jScrollPane1 = new javax.swing.JScrollPane();
      jTable1 = new javax.swing.JTable();

      setLayout(null);

      // The model starts with four all-null rows, so getRowCount is 4 before any data. Rows that
      // are not overwritten stay blank.
      jTable1.setModel(new DefaultTableModel(
         new Object [][] {
            {null, null},
            {null, null},
            {null, null},
            {null, null}
         },
         new String [] {
            "Printer Name", "MAC Address"
         }));
      jScrollPane1.setViewportView(jTable1);

      add(jScrollPane1);
      jScrollPane1.setBounds(0, 0, 620, 100);

   }//GEN-END:initComponents
   
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JTable jTable1;
   // End of variables declaration//GEN-END:variables
   
   
   public JTable getTable()
   {
      // Returns the live table, so model changes made by the caller show immediately.
      return jTable1;
   }

   
}
