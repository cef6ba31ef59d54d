package melderia.apps.postinstall;

import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Static message panel. Its texts are set once, without <html> wrapping, so JLabel shows each on
 * one line clipped by its bounds unless the bundle text is itself HTML.
 */
public class NoWSUInstalledPanel extends JPanel
{
   private NoWSUInstalled m_parent;
   
   /** Creates new form NoWSUInstalledPanel */
   public NoWSUInstalledPanel(NoWSUInstalled parent)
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
      setLayout(null);

      jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
      // A missing bundle or key throws MissingResourceException, and the panel is then not built.
      ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      jLabel2.setText(bundle.getString("wsuNotInstalledInstructions"));
      add(jLabel2);
      jLabel2.setBounds(20, 60, 580, 230);

      jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
      jLabel1.setText(bundle.getString("wsuNotInstalled"));
      add(jLabel1);
      jLabel1.setBounds(20, 20, 580, 29);

   }//GEN-END:initComponents
   
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   // End of variables declaration//GEN-END:variables
   
}
