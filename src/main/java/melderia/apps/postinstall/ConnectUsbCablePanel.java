/*
 * Fixed-size Swing panel that tells the user to plug the printer's USB cable into the computer,
 * with a bold title, a bold instruction line and a connection picture. Its texts come from the
 * shared postinstall resource bundle, and it places each label at an absolute pixel position.
 * myinitcomponents can later swap the texts for html-wrapped copies.
 */
package melderia.apps.postinstall;

import java.util.ResourceBundle;

import javax.swing.JPanel;

public class ConnectUsbCablePanel extends JPanel
{
   /**
    * Owning wizard page, kept from the constructor.
    */
   private ConnectUsbCable m_parent;
   
   /** Creates new form ConnectUsbCablePanel */
   public ConnectUsbCablePanel(ConnectUsbCable parent)
   {
      m_parent = parent;
      initComponents();
   }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {//GEN-BEGIN:initComponents
      jLabel3 = new javax.swing.JLabel();
      jLabel2 = new javax.swing.JLabel();
      jLabel1 = new javax.swing.JLabel();

      setPreferredSize(new java.awt.Dimension(665, 425));
      // With no layout manager, each setBounds call below fixes a child's pixel position and size
      // inside the 665 by 425 area, and resizing the panel does not move them.
      setLayout(null);

      jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/ui/postinstall/resources/usb_conn.png")));
      add(jLabel3);
      jLabel3.setBounds(110, 150, 430, 170);

      jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
      ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      jLabel2.setText(bundle.getString("Connect_the_USB_cable_from_the_printer_to_any_available_USB_port_on_the_computer"));
      add(jLabel2);
      jLabel2.setBounds(10, 40, 610, 80);

      jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
      jLabel1.setText(bundle.getString("Connect_the_USB_cable_now"));
      add(jLabel1);
      jLabel1.setBounds(10, 10, 470, 29);

   }//GEN-END:initComponents
   
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   // End of variables declaration//GEN-END:variables
   
   
   public void myinitcomponents()
   {
      // Wrapping the text in html tags makes the JLabel break long text across lines within its
      // fixed width.
      ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      jLabel2.setText("<html>" + bundle.getString("Connect_the_USB_cable_from_the_printer_to_any_available_USB_port_on_the_computer") + "</html>");
      jLabel1.setText("<html>" + bundle.getString("Connect_the_USB_cable_now") + "</html>");
   }
}
