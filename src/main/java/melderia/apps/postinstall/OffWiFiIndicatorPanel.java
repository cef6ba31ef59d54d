/*
 * Fixed-size panel with a bold title and a bold message block, both read from the postinstall
 * resource bundle under the wireless-not-available keys and placed at absolute positions. The
 * constructor keeps the owning page and builds the labels. When myinitcomponents is called, it
 * switches both labels to html-wrapped Ethernet cable texts.
 */
package melderia.apps.postinstall;

import java.util.ResourceBundle;

import javax.swing.JPanel;

public class OffWiFiIndicatorPanel extends JPanel
{
   private OffWiFiIndicator m_parent;
   
   /** Creates new form OffWiFiIndicatorPanel */
   public OffWiFiIndicatorPanel(OffWiFiIndicator parent)
   {
      m_parent = parent;
      initComponents();
   }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {//GEN-BEGIN:initComponents
      jLabel2 = new javax.swing.JLabel();
      jLabel1 = new javax.swing.JLabel();

      setPreferredSize(new java.awt.Dimension(665, 425));
      // With a null layout, each setBounds call below fixes a label's pixel position and size.
      setLayout(null);

      jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
      ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      jLabel2.setText(bundle.getString("Wireless_not_available_message1"));
      add(jLabel2);
      jLabel2.setBounds(20, 60, 580, 230);

      jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
      jLabel1.setText(bundle.getString("Wireless_not_available"));
      add(jLabel1);
      jLabel1.setBounds(20, 20, 410, 28);

   }//GEN-END:initComponents
   
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   // End of variables declaration//GEN-END:variables
   
   
   public void myinitcomponents()
   {
      // These keys differ from the ones initComponents uses, so calling this method changes what
      // the page says, not just how its lines wrap.
      ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      jLabel1.setText("<html>" + bundle.getString("Connect_the_Ethernet_cable_now") + "</html>");
      jLabel2.setText("<html>" + bundle.getString("Connect_the_Ethernet_cable_from_the_printer_to_any_available_network_port") + "</html>");
   }
}
