/*
 * Builds a form where the user picks 802.1X authentication methods, an inner authentication
 * method, a user name and a password, and saves those choices into the shared advance setup data.
 * The widgets are built once in initComponents and hold their state until onOk reads them. Two
 * buttons open further popups for installing a CA certificate and a signed certificate, each shown
 * under a throwaway frame that is disposed afterwards. onOk copies values only when the password
 * and its confirmation are equal; otherwise it shows a message box and stores nothing.
 */
package melderia.apps.unix.wsu;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import melderia.apps.ui.framework.IPopupPage;
import melderia.apps.ui.framework.MessageBox;
import melderia.apps.ui.framework.PopupDialog;

/**
 * Implements IPopupPage so a popup dialog can drive it through onOk, onCancel and onRetry; only
 * onOk has a body.
 */
public class ConfigureAuthenticationPanel extends javax.swing.JPanel implements IPopupPage {
    private JButton install_ca;
    private JButton install_signed;
    /**
     * Six protocol checkboxes; every one except EAP-MD5 starts selected, and onOk copies each
     * selected state into the shared user authentication object.
     */
    private JCheckBox eapMD5CheckBox;
    private JCheckBox leapCheckBox;
    private JCheckBox eapTLSCheckBox;
    private JCheckBox msCHAPv2CheckBox;
    private JCheckBox peapCheckBox;
    private JCheckBox eapTTLSCheckBox;
    /**
     * Only the selected index of this combo box is saved, not its text, so the order of the model
     * array defines the stored value: 0 is MSCHAPv2, 1 PAP, 2 CHAP, 3 MSCHAP.
     */
    private JComboBox innerAuthenticationComboBox;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    /**
     * Compared by verifyPasswordMatch; only the first field's value is saved by onOk.
     */
    private JPasswordField passwordField;
    private JPasswordField confirmPasswordField;
    private JTextField userTextField;

    public ConfigureAuthenticationPanel(WSUAdvanceSetupPage page) {
        initComponents();
    }

    /**
     * Creates every widget first, then styles and places them in order, so each field is non-null
     * before any listener or onOk can touch it.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        eapMD5CheckBox = new JCheckBox();
        leapCheckBox = new JCheckBox();
        eapTLSCheckBox = new JCheckBox();
        msCHAPv2CheckBox = new JCheckBox();
        peapCheckBox = new JCheckBox();
        eapTTLSCheckBox = new JCheckBox();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        userTextField = new JTextField();
        install_ca = new JButton();
        install_signed = new JButton();
        passwordField = new JPasswordField();
        confirmPasswordField = new JPasswordField();
        innerAuthenticationComboBox = new JComboBox<>();
        setMinimumSize(new Dimension(665, 425));
        setPreferredSize(new Dimension(665, 425));
        setLayout(new GridBagLayout());
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 24)); // NOI18N
        // Every label text comes from this bundle; ResourceBundle throws MissingResourceException
        // if the bundle or any key used below is absent, which aborts construction.
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/unix/wsu/props/WSU");
        jLabel1.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.title"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(50, 20, 400, 70);
        add(jLabel1, gridBagConstraints);
        jPanel1.setMinimumSize(new Dimension(650, 350));
        jPanel1.setPreferredSize(new Dimension(650, 330));
        // With a null layout the panel does no sizing, so each child below needs its own setBounds
        // call or it stays at zero size and is invisible.
        jPanel1.setLayout(null);
        eapMD5CheckBox.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        eapMD5CheckBox.setText("EAP-MD5");
        jPanel1.add(eapMD5CheckBox);
        // Checkboxes sit in two columns, x 30 and x 290, with rows 30 pixels apart at y 30, 60 and
        // 90.
        eapMD5CheckBox.setBounds(30, 30, 160, 22);
        leapCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        leapCheckBox.setSelected(true);
        leapCheckBox.setText("LEAP");
        jPanel1.add(leapCheckBox);
        leapCheckBox.setBounds(30, 60, 160, 22);
        eapTLSCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        eapTLSCheckBox.setSelected(true);
        eapTLSCheckBox.setText("EAP-TLS");
        jPanel1.add(eapTLSCheckBox);
        eapTLSCheckBox.setBounds(30, 90, 160, 22);
        msCHAPv2CheckBox.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        msCHAPv2CheckBox.setSelected(true);
        msCHAPv2CheckBox.setText("MSCHAPv2");
        jPanel1.add(msCHAPv2CheckBox);
        msCHAPv2CheckBox.setBounds(290, 30, 180, 22);
        peapCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        peapCheckBox.setSelected(true);
        peapCheckBox.setText("PEAP");
        jPanel1.add(peapCheckBox);
        peapCheckBox.setBounds(290, 60, 130, 22);
        eapTTLSCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        eapTTLSCheckBox.setSelected(true);
        eapTTLSCheckBox.setText("EAP-TTLS");
        jPanel1.add(eapTTLSCheckBox);
        eapTTLSCheckBox.setBounds(290, 90, 140, 22);
        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        jLabel2.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.innerauthentication"));
        jPanel1.add(jLabel2);
        jLabel2.setBounds(30, 130, 220, 15);
        jLabel3.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        jLabel3.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.user"));
        jPanel1.add(jLabel3);
        jLabel3.setBounds(30, 160, 210, 15);
        jLabel4.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        jLabel4.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.password"));
        jPanel1.add(jLabel4);
        jLabel4.setBounds(30, 190, 200, 15);
        jLabel5.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        jLabel5.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.confirmpassword"));
        jPanel1.add(jLabel5);
        jLabel5.setBounds(30, 220, 190, 15);
        userTextField.setFont(new Font("DialogInput", Font.PLAIN, 12)); // NOI18N
        jPanel1.add(userTextField);
        userTextField.setBounds(290, 150, 330, 25);
        install_ca.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        install_ca.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.installedCAcertificate"));
        install_ca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                install_ca_certActionPerformed(evt);
            }
        });
        jPanel1.add(install_ca);
        install_ca.setBounds(350, 250, 240, 27);
        install_signed.setFont(new Font("Dialog", Font.PLAIN, 12)); // NOI18N
        install_signed.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.installsignedcertificate"));
        // The mouse handler has an empty body; the action listener added next is the one that
        // opens the signed certificate popup.
        install_signed.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                install_signedMouseClicked(evt);
            }
        });
        install_signed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                install_signed_certActionPerformed(evt);
            }
        });
        jPanel1.add(install_signed);
        install_signed.setBounds(60, 250, 240, 27);
        passwordField.setFont(new Font("Dialog", Font.PLAIN, 12));
        jPanel1.add(passwordField);
        passwordField.setBounds(290, 180, 330, 25);
        confirmPasswordField.setFont(new Font("Dialog", Font.PLAIN, 12));
        jPanel1.add(confirmPasswordField);
        confirmPasswordField.setBounds(290, 210, 330, 25);
        innerAuthenticationComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Default selection is index 0, MSCHAPv2, so onOk stores 0 when the user never touches the
        // box.
        innerAuthenticationComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "MSCHAPv2", "PAP", "CHAP", "MSCHAP" }));
        jPanel1.add(innerAuthenticationComboBox);
        innerAuthenticationComboBox.setBounds(290, 120, 330, 25);
        // A fresh constraints object puts the form panel in cell 0,0 with a 70 pixel top inset.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(70, 0, 50, 0);
        add(jPanel1, gridBagConstraints);
    }

    /**
     * Opens InstallCACertificatePanel in a popup titled with the wizard title, passing the same
     * instance for both panel arguments; the temporary frame owns the dialog and is disposed once
     * showModal returns.
     */
    private void install_ca_certActionPerformed(ActionEvent evt) {
        WsuConfig unixconf = new WsuConfig();
        WsuNls props = new WsuNls();
        String title = props.getNls("wsu.WsuWizard.title");
        String response = null;
        JFrame frame = null;
        InstallCACertificatePanel ic = new InstallCACertificatePanel();
        frame = new JFrame();
        PopupDialog.showModal(frame, title, ic, ic, 1);
        frame.dispose();
    }

    /**
     * Same flow as the CA button, but with InstallSignedCertificatePanel as the popup content.
     */
    private void install_signed_certActionPerformed(ActionEvent evt) {
        WsuNls props = new WsuNls();
        String title = props.getNls("wsu.WsuWizard.title");
        JFrame frame = null;
        InstallSignedCertificatePanel is = new InstallSignedCertificatePanel();
        frame = new JFrame();
        PopupDialog.showModal(frame, title, is, is, 1);
        frame.dispose();
    }

    private void install_signedMouseClicked(MouseEvent evt) {}

    /**
     * getPassword returns the field contents as char arrays, and Arrays.equals checks length and
     * each character, so two empty fields count as a match while "abc" and "abcd" do not.
     */
    public boolean verifyPasswordMatch() {
        boolean ret = false;
        char[] password1 = passwordField.getPassword();
        char[] password2 = confirmPasswordField.getPassword();
        if (Arrays.equals(password1, password2))
            ret = true;
        return ret;
    }

    /**
     * The password check gates every write: on a match all nine values go to the singleton's user
     * authentication object, and on a mismatch none of them do.
     */
    public void onOk() {
        if (verifyPasswordMatch()) {
            AdvanceSetupData data = AdvanceSetupData.getInstance();
            data.getUserAuthentication().setEAP_MD5(eapMD5CheckBox.isSelected());
            data.getUserAuthentication().setLEAP(leapCheckBox.isSelected());
            data.getUserAuthentication().setEAP_TLS(eapTLSCheckBox.isSelected());
            data.getUserAuthentication().setMSCHAPv2(msCHAPv2CheckBox.isSelected());
            data.getUserAuthentication().setPEAP(peapCheckBox.isSelected());
            data.getUserAuthentication().setEAP_TTLS(eapTTLSCheckBox.isSelected());
            // Stores the index, not the text; see the combo box field for the mapping.
            data.getUserAuthentication().setInnerAuthentication(innerAuthenticationComboBox.getSelectedIndex());
            data.getUserAuthentication().setUser(userTextField.getText());
            // Saves the char array from getPassword, not a String.
            data.getUserAuthentication().setPassword(passwordField.getPassword());
        } else {
            // Mismatch path: shows the password-match message under the wizard title with no
            // parent component.
            WsuNls props = new WsuNls();
            MessageBox.showModal(null, props.getNls("wsu.WsuWizard.title"), " ", props.getNls("wsu.Create802.1xAuthenticationPanel.passwordmatch"), 2, 2);
        }
    }

    public void onCancel() {}

    public void onRetry() {}
}
