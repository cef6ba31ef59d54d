/*
 * Swing form with three visible radio buttons for the Wi-Fi indicator colors green, orange and
 * off. A hidden fourth button stands for no choice, and selecting it clears the visible selection.
 * The owning MatchWifiIndicator page calls configureComponents once after construction, which
 * groups the buttons, attaches listeners and loads html-wrapped texts. The page then reads the
 * choice through getWifiSignalColor and sets it with selectIndicatorColor or clearSelection. A
 * click on any visible button enables the wizard's Next button through the parent's wizard
 * service.
 */
package melderia.apps.postinstall;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class MatchWifiIndicatorPanel extends JPanel implements ActionListener
{
   /**
    * UNDEFINED means that no visible button is selected.
    */
   public static enum WifiIndicatorColor  {GREEN, ORANGE, OFF, UNDEFINED};

   /**
    * Owning page. actionPerformed reaches the wizard service through it.
    */
   private MatchWifiIndicator m_parent;
   
   /** Creates new form MatchWifiIndicatorPanel */
   public MatchWifiIndicatorPanel(MatchWifiIndicator parent)
   {
      m_parent = parent;
      initComponents();
   }
   
   public WifiIndicatorColor getWifiSignalColor()
   {
      // Buttons are checked green, orange, off. Once configureComponents has grouped them, at
      // most one is selected.
      WifiIndicatorColor sel = WifiIndicatorColor.UNDEFINED;
      
      if(greenRadioButton.isSelected())
         sel = WifiIndicatorColor.GREEN;
      else if(orangeRadioButton.isSelected())
         sel = WifiIndicatorColor.ORANGE;
      else if(offRadioButton.isSelected())
         sel = WifiIndicatorColor.OFF;
      
      return sel;
   } 
   
   /**
    * Call this only once: a second call would register this panel again as a listener on each
    * visible button. Grouping makes the buttons mutually exclusive. The hidden button joins the
    * group so that selecting it deselects all the visible ones.
    */
   public void configureComponents()
   {
      // Add greenRadioButton to buttonGroup1
      buttonGroup1.add(greenRadioButton);
      // Add orangeRadioButton to buttonGroup1
      buttonGroup1.add(orangeRadioButton);
      // Add offRadioButton to buttonGroup1
      buttonGroup1.add(offRadioButton);
      // Add noneRadioButton to buttonGroup1
      buttonGroup1.add(noneRadioButton);
      // hide fourth button
      noneRadioButton.setVisible(false);
      
      // Only the visible buttons get the listener. Programmatic setSelected calls, as in
      // selectIndicatorColor and clearSelection, fire no ActionEvent and leave Next unchanged.
      greenRadioButton.addActionListener(this);
      orangeRadioButton.addActionListener(this);
      offRadioButton.addActionListener(this);
      
      // This must come after initComponents, whose labels and buttons it retitles.
      myinitcomponents();
   }
   
   /**
    * Enables Next on any click of a visible color, including a re-click of the selected one. It
    * never disables Next.
    */
   public void actionPerformed(ActionEvent ae)
   {
      m_parent.getWizardService().setNextButtonEnable(true);
   }
   
   public void clearSelection()
   {
      // Selects the hidden fourth button, so no visible color is chosen. Afterwards
      // getWifiSignalColor returns UNDEFINED.
      noneRadioButton.setSelected(true);
   }
   
   public void selectIndicatorColor(WifiIndicatorColor color)
   {
      // UNDEFINED has no case here, so passing it leaves the current selection as it was.
      switch (color) 
      {
         case GREEN:
            greenRadioButton.setSelected(true);
            break;
         
         case ORANGE:
            orangeRadioButton.setSelected(true);
            break;
            
         case OFF:
            offRadioButton.setSelected(true);
            break;
      }
   }

    /** This method is called from within the constructor to
    * initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {//GEN-BEGIN:initComponents
      buttonGroup1 = new javax.swing.ButtonGroup();
      noneRadioButton = new javax.swing.JRadioButton();
      jLabel6 = new javax.swing.JLabel();
      jLabel5 = new javax.swing.JLabel();
      jLabel4 = new javax.swing.JLabel();
      offRadioButton = new javax.swing.JRadioButton();
      orangeRadioButton = new javax.swing.JRadioButton();
      greenRadioButton = new javax.swing.JRadioButton();
      jLabel2 = new javax.swing.JLabel();
      jLabel1 = new javax.swing.JLabel();

      setPreferredSize(new java.awt.Dimension(665, 425));
      setLayout(null);

      // configureComponents hides this button, so its text is not shown once that method has run.
      noneRadioButton.setText("dummy");
      add(noneRadioButton);
      noneRadioButton.setBounds(140, 290, 140, 22);

      jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/ui/postinstall/resources/wifi_off.png")));
      add(jLabel6);
      jLabel6.setBounds(40, 220, 74, 37);

      jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/ui/postinstall/resources/wifi_orange.png")));
      add(jLabel5);
      jLabel5.setBounds(40, 160, 74, 37);

      jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/ui/postinstall/resources/wifi_green.png")));
      add(jLabel4);
      jLabel4.setBounds(40, 100, 74, 37);

      offRadioButton.setFont(new java.awt.Font("Dialog", 1, 14));
      ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      offRadioButton.setText(bundle.getString("Off"));
      add(offRadioButton);
      offRadioButton.setBounds(140, 220, 290, 24);

      orangeRadioButton.setFont(new java.awt.Font("Dialog", 1, 14));
      orangeRadioButton.setText(bundle.getString("Orange"));
      add(orangeRadioButton);
      orangeRadioButton.setBounds(140, 160, 320, 24);

      greenRadioButton.setFont(new java.awt.Font("Dialog", 1, 14));
      // Green starts selected, so getWifiSignalColor returns GREEN on a freshly built panel until
      // another button is chosen or clearSelection runs.
      greenRadioButton.setSelected(true);
      greenRadioButton.setText(bundle.getString("Green"));
      add(greenRadioButton);
      greenRadioButton.setBounds(140, 110, 340, 24);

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
   private javax.swing.JRadioButton greenRadioButton;
   private javax.swing.JRadioButton orangeRadioButton;
   private javax.swing.JRadioButton offRadioButton;
   private javax.swing.JRadioButton noneRadioButton;
   // End of variables declaration//GEN-END:variables

   
   public void myinitcomponents()
   {
      // Html wrapping lets each label and button text break across lines within its fixed bounds.
      ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      jLabel1.setText("<html>" + bundle.getString("Match_the_Wi_Fi_indicator") + "</html>");
      jLabel2.setText("<html>" + bundle.getString("Look_at_the_Wi_Fi_indicator_on_your_printer_What_color_do_you_see") + "</html>");
      greenRadioButton.setText("<html>" + bundle.getString("Green") + "</html>");
      orangeRadioButton.setText("<html>" + bundle.getString("Orange") + "</html>");
      offRadioButton.setText("<html>" + bundle.getString("Off") + "</html>");
   }
}
