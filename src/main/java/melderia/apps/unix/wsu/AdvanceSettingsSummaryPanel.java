/*
 * Read-only summary panel for the advanced wireless setup. initComponents places fixed captions
 * from the WSU resource bundle beside four value labels, and initSettings fills those labels from
 * the AdvanceSetupData singleton, turning the mode, channel and authentication codes into
 * localized text through WsuNls. A Show Keys button opens a modal message with the stored AES and
 * TKIP keys. The constructor must build the components first, because initSettings writes into
 * labels that initComponents creates.
 */
package melderia.apps.unix.wsu;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import melderia.apps.ui.framework.MessageBox;

public class AdvanceSettingsSummaryPanel extends JPanel {

  /**
   * Localized-text lookup shared by initSettings and the Show Keys handler.
   */
  WsuNls props= new WsuNls();

  public AdvanceSettingsSummaryPanel() {
      initComponents();

      initSettings();
  }
  /**
   * Safe to call repeatedly, since each call rereads the singleton and overwrites all four labels.
   * A code that matches no branch leaves its text empty, so a mode of 2 or an authentication mode
   * of 5 shows a blank label.
   */
  public void initSettings(){
      AdvanceSetupData advancesetupdata=AdvanceSetupData.getInstance();
      // Empty defaults make unmatched codes display as blank text instead of text left from an
      // earlier call.
      String wirelessmode="",channel="",security="";

      if(advancesetupdata.getMode()==advancesetupdata.INFRASTRUCTURE_MODE){
          wirelessmode=props.getNls("wsu.WSUAdvanceSetupPanel.infrastructure");
      }else if(advancesetupdata.getMode()==advancesetupdata.ADHOC_MODE){
          wirelessmode=props.getNls("wsu.WSUAdvanceSetupPanel.adhoc");
      }
      
      if(advancesetupdata.getChannel()==advancesetupdata.AUTO_CHANNEL){
          channel=props.getNls("wsu.WSUAdvanceSetupPanel.channel.auto");
      }else{
          // Any non-auto channel is looked up by its number; channel 6, for example, uses the key
          // wsu.WSUAdvanceSetupPanel.channel.6. Each channel number that can be stored therefore
          // needs its own key.
          channel=props.getNls("wsu.WSUAdvanceSetupPanel.channel."+advancesetupdata.getChannel());
      }

      if(advancesetupdata.getAuthenticationMode()==advancesetupdata.AUTH_OPEN){
          security=props.getNls("wsu.WSUAdvanceSetupPanel.authentication.open");
      }else if(advancesetupdata.getAuthenticationMode()==advancesetupdata.AUTH_SHARED){
          security=props.getNls("wsu.WSUAdvanceSetupPanel.authentication.shared");
      }else if(advancesetupdata.getAuthenticationMode()==advancesetupdata.AUTH_WPA){
          security=props.getNls("wsu.WSUAdvanceSetupPanel.authentication.wpa");
      }else if(advancesetupdata.getAuthenticationMode()==advancesetupdata.AUTH_WPA2){
          security=props.getNls("wsu.WSUAdvanceSetupPanel.authentication.wpa2");
      }else if(advancesetupdata.getAuthenticationMode()==advancesetupdata.AUTH_RADIUS){
          security=props.getNls("wsu.WSUAdvanceSetupPanel.authentication.radius");
      }
      labelWirelessMode.setText(wirelessmode);
      // The SSID is shown exactly as stored. It is null until setSSID runs, and a null text leaves
      // a JLabel blank.
      labelSSID.setText(advancesetupdata.getSSID());
      labelChannel.setText(channel);
      labelSecurity.setText(security);
  }

  /**
   * Outer layout is a GridBagLayout holding the title and jPanel1; everything else sits inside
   * jPanel1 at fixed pixel positions.
   */
  private void initComponents() {

    jLabel1 = new JLabel();
    jPanel1 = new JPanel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jLabel6 = new JLabel();
    checkboxVerify = new JCheckBox();
    buttonShowKeys = new JButton();
    jLabel5 = new JLabel();
    labelChannel = new JLabel();
    labelWirelessMode = new JLabel();
    labelSSID = new JLabel();
    labelSecurity = new JLabel();
    setMinimumSize(new Dimension(665, 425));
    setPreferredSize(new Dimension(665, 425));
    setLayout(new GridBagLayout());

    jLabel1.setFont(new Font("DejaVu Sans", Font.PLAIN, 18));
    // ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found, and
    // getString throws the same exception for a missing key, so every key used below must exist.
    ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/unix/wsu/props/WSU");
    jLabel1.setText(bundle.getString("wsu.WSUAdvanceSettingsSummaryPanel.title"));
    jLabel1.setMaximumSize(new Dimension(1000, 29));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(20, 30, 350, 0);
    add(jLabel1, gridBagConstraints);

    jPanel1.setMinimumSize(new Dimension(650, 300));
    jPanel1.setPreferredSize(new Dimension(650, 350));
    // With a null layout, children are placed only by their setBounds calls; a child added without
    // bounds keeps zero size and does not show.
    jPanel1.setLayout(null);

    // Captions sit at x 50 and their values at x 250, in rows 40 pixels apart at y 60, 100, 140
    // and 180, so a new row must keep that spacing to line up.
    jLabel2.setText(bundle.getString("wsu.WSUAdvanceSettingsSummaryPanel.wirelessmode"));
    jLabel2.setMaximumSize(new Dimension(150, 15));
    jPanel1.add(jLabel2);
    jLabel2.setBounds(50, 60, 170, 15);

    jLabel3.setText(bundle.getString("wsu.WSUAdvanceSettingsSummaryPanel.networkname"));
    jPanel1.add(jLabel3);
    jLabel3.setBounds(50, 100, 190, 15);

    jLabel4.setText(bundle.getString("wsu.WSUAdvanceSettingsSummaryPanel.channel"));
    jLabel4.setMaximumSize(new Dimension(100, 15));
    jPanel1.add(jLabel4);
    jLabel4.setBounds(50, 140, 180, 15);

    jLabel6.setText(bundle.getString("wsu.WSUAdvanceSettingsSummaryPanel.securitymethod"));
    jPanel1.add(jLabel6);
    jLabel6.setBounds(50, 180, 200, 15);

    checkboxVerify.setText(bundle.getString("wsu.WSUAdvanceSettingsSummaryPanel.verify"));
    jPanel1.add(checkboxVerify);
    checkboxVerify.setBounds(30, 210, 570, 30);

    buttonShowKeys.setText(bundle.getString("wsu.WSUAdvanceSettingsSummaryPanel.showKeys"));
    buttonShowKeys.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            buttonShowKeysActionPerformed(evt);
        }
    });
    jPanel1.add(buttonShowKeys);
    // The button sits at the right end of the wireless mode row, beside the first caption.
    buttonShowKeys.setBounds(470, 50, 130, 27);

    jLabel5.setFont(jLabel5.getFont());
    jLabel5.setText(bundle.getString("wsu.WSUAdvanceSettingsSummaryPanel.subtitle"));
    jLabel5.setMaximumSize(new Dimension(1000, 15));
    jPanel1.add(jLabel5);
    jLabel5.setBounds(30, 20, 580, 15);

    // Placeholder text that initSettings replaces right after construction, and again on each
    // activation.
    labelChannel.setText("jLabel7");
    jPanel1.add(labelChannel);
    labelChannel.setBounds(250, 140, 230, 15);

    labelWirelessMode.setText("jLabel7");
    jPanel1.add(labelWirelessMode);
    labelWirelessMode.setBounds(250, 60, 200, 15);

    labelSSID.setText("jLabel7");
    jPanel1.add(labelSSID);
    labelSSID.setBounds(250, 100, 230, 15);

    labelSecurity.setText("jLabel7");
    jPanel1.add(labelSecurity);
    labelSecurity.setBounds(250, 180, 230, 15);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(30, 0, 0, 0);
    add(jPanel1, gridBagConstraints);

  }

    /**
     * Reads both WPA keys at click time, so the dialog shows the values stored most recently. Each
     * key appears in plain text after its localized caption and a single space.
     */
    private void buttonShowKeysActionPerformed(ActionEvent evt) {
        AdvanceSetupData data = AdvanceSetupData.getInstance();
        MessageBox.showModal(null, props.getNls("wsu.WsuWizard.title"),
                props.getNls("wsu.WSUAdvanceSettingsSummaryPanel.aesKey") + " " + data.getAESKey(),
                props.getNls("wsu.WSUAdvanceSettingsSummaryPanel.tkipKey") + " " + data.getTKIPKey(), 1, 2);
    }



  // Variables declaration - do not modify
  private JButton buttonShowKeys;
  private JCheckBox checkboxVerify;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JPanel jPanel1;
  private JLabel labelChannel;
  private JLabel labelSSID;
  private JLabel labelSecurity;
  private JLabel labelWirelessMode;
  // End of variables declaration

}
