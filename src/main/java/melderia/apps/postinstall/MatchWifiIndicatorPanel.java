package melderia.apps.postinstall;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Panel with three radio choices for the indicator color. Clicking any of them enables the
 * wizard's Next button.
 */
public class MatchWifiIndicatorPanel extends JPanel implements ActionListener
{
   /**
    * UNDEFINED stands for "no visible button selected". selectIndicatorColor ignores it.
    */
   public static enum WifiIndicatorColor  {GREEN, ORANGE, OFF, UNDEFINED};

   private MatchWifiIndicator m_parent;
   
   /** Creates new form MatchWifiIndicatorPanel */
   public MatchWifiIndicatorPanel(MatchWifiIndicator parent)
   {
      m_parent = parent;
      initComponents();
   }
   
   public WifiIndicatorColor getWifiSignalColor()
   {
      // Buttons are checked in the order 1, 2, 3. Once configureComponents has grouped them, at
      // most one is selected.
      WifiIndicatorColor sel = WifiIndicatorColor.UNDEFINED;
      
      if(jRadioButton1.isSelected())
         sel = WifiIndicatorColor.GREEN;
      else if(jRadioButton2.isSelected())
         sel = WifiIndicatorColor.ORANGE;
      else if(jRadioButton3.isSelected())
         sel = WifiIndicatorColor.OFF;
      
      return sel;
   } 
   
   /**
    * Call exactly once, after construction. Before it, the radios are ungrouped, send no events,
    * and show unwrapped labels. A second call registers this listener again on each button.
    */
   public void configureComponents()
   {
      // Add jRadioButton1 to buttonGroup1
      buttonGroup1.add(jRadioButton1);
      // Add jRadioButton2 to buttonGroup1
      buttonGroup1.add(jRadioButton2);
      // Add jRadioButton3 to buttonGroup1
      buttonGroup1.add(jRadioButton3);
      // Add jRadioButton4 to buttonGroup1
      buttonGroup1.add(jRadioButton4);
      // hide fourth button
      jRadioButton4.setVisible(false);
      
      // Only the three visible buttons notify this panel. Button 4 is hidden and gets no listener.
      jRadioButton1.addActionListener(this);
      jRadioButton2.addActionListener(this);
      jRadioButton3.addActionListener(this);
      
      myinitcomponents();
   }
   
   public void actionPerformed(ActionEvent ae)
   {
      // Any click enables Next, even re-clicking the already selected color.
      m_parent.getWizardService().setNextButtonEnable(true);
   }
   
   public void clearSelection()
   {
      // Selects the hidden fourth button, so no visible color is chosen. Afterwards
      // getWifiSignalColor returns UNDEFINED.
      jRadioButton4.setSelected(true);
   }
   
   public void selectIndicatorColor(WifiIndicatorColor color)
   {
      // UNDEFINED has no case, so the current selection is left unchanged. A null color throws
      // NullPointerException from the switch.
      switch (color) 
      {
         case GREEN:
            jRadioButton1.setSelected(true);
            break;
         
         case ORANGE:
            jRadioButton2.setSelected(true);
            break;
            
         case OFF:
            jRadioButton3.setSelected(true);
            break;
      }
   }

    /** This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {//GEN-BEGIN:initComponents
      buttonGroup1 = new javax.swing.ButtonGroup();
      jRadioButton4 = new javax.swing.JRadioButton();
      jLabel6 = new javax.swing.JLabel();
      jLabel5 = new javax.swing.JLabel();
      jLabel4 = new javax.swing.JLabel();
      jRadioButton3 = new javax.swing.JRadioButton();
      jRadioButton2 = new javax.swing.JRadioButton();
      jRadioButton1 = new javax.swing.JRadioButton();
      jLabel2 = new javax.swing.JLabel();
      jLabel1 = new javax.swing.JLabel();

      setPreferredSize(new java.awt.Dimension(665, 425));
      setLayout(null);

      // Placeholder fourth button. configureComponents adds it to the group and hides it.
      jRadioButton4.setText("dummy");
      add(jRadioButton4);
      jRadioButton4.setBounds(140, 290, 140, 22);

      jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/ui/postinstall/resources/wifi_off.png")));
      add(jLabel6);
      jLabel6.setBounds(40, 220, 74, 37);

      jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/ui/postinstall/resources/wifi_orange.png")));
      add(jLabel5);
      jLabel5.setBounds(40, 160, 74, 37);

      jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/ui/postinstall/resources/wifi_green.png")));
      add(jLabel4);
      jLabel4.setBounds(40, 100, 74, 37);

      jRadioButton3.setFont(new java.awt.Font("Dialog", 1, 14));
      ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      jRadioButton3.setText(bundle.getString("Off"));
      add(jRadioButton3);
      jRadioButton3.setBounds(140, 220, 290, 24);

      jRadioButton2.setFont(new java.awt.Font("Dialog", 1, 14));
      jRadioButton2.setText(bundle.getString("Orange"));
      add(jRadioButton2);
      jRadioButton2.setBounds(140, 160, 320, 24);

      jRadioButton1.setFont(new java.awt.Font("Dialog", 1, 14));
      // GREEN is preselected, so getWifiSignalColor returns GREEN before the user makes any
      // choice.
      jRadioButton1.setSelected(true);
      jRadioButton1.setText(bundle.getString("Green"));
      add(jRadioButton1);
      jRadioButton1.setBounds(140, 110, 340, 24);

      jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
      jLabel2.setText(bundle.getString("Look_at_the_Wi_Fi_indicator_on_your_printer_What_color_do_you_see"));
      add(jLabel2);
      jLabel2.setBounds(10, 60, 570, 30);

      jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
      jLabel1.setText(bundle.getString("Match_the_Wi_Fi_indicator"));
      add(jLabel1);
      jLabel1.setBounds(10, 10, 550, 40);

   }//GEN-END:initComponents
   
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.ButtonGroup buttonGroup1;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel4;
   private javax.swing.JLabel jLabel5;
   private javax.swing.JLabel jLabel6;
   private javax.swing.JRadioButton jRadioButton1;
   private javax.swing.JRadioButton jRadioButton2;
   private javax.swing.JRadioButton jRadioButton3;
   private javax.swing.JRadioButton jRadioButton4;
   // End of variables declaration//GEN-END:variables

   
   public void myinitcomponents()
   {
      // HTML wrapping lets long translated texts wrap inside the fixed bounds set in
      // initComponents.
      ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      jLabel1.setText("<html>" + bundle.getString("Match_the_Wi_Fi_indicator") + "</html>");
      jLabel2.setText("<html>" + bundle.getString("Look_at_the_Wi_Fi_indicator_on_your_printer_What_color_do_you_see") + "</html>");
      jRadioButton1.setText("<html>" + bundle.getString("Green") + "</html>");
      jRadioButton2.setText("<html>" + bundle.getString("Orange") + "</html>");
      jRadioButton3.setText("<html>" + bundle.getString("Off") + "</html>");
   }
}
