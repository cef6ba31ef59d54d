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
 * Popup page that collects the 802.1X user authentication settings and, on OK, writes them into
 * the AdvanceSetupData singleton. Each certificate button opens its own modal dialog.
 */
public class ConfigureAuthenticationPanel extends javax.swing.JPanel implements IPopupPage {
    private JButton install_ca;
    private JButton install_signed;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    private JCheckBox jCheckBox5;
    private JCheckBox jCheckBox6;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPasswordField jPasswordField1;
    private JPasswordField jPasswordField2;
    private JTextField jTextField2;

    public ConfigureAuthenticationPanel(WSUAdvanceSetupPage page) {
        initComponents();
    }

    /**
     * The title and the inner panel both end up in grid cell (0,0), so only their insets keep them
     * apart. The title sits 50 px from the top and the panel starts 70 px down. Every bundle key
     * read here must exist, or getString throws MissingResourceException and the panel is never
     * built.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();
        jCheckBox3 = new JCheckBox();
        jCheckBox4 = new JCheckBox();
        jCheckBox5 = new JCheckBox();
        jCheckBox6 = new JCheckBox();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jTextField2 = new JTextField();
        install_ca = new JButton();
        install_signed = new JButton();
        jPasswordField1 = new JPasswordField();
        jPasswordField2 = new JPasswordField();
        jComboBox1 = new JComboBox<>();
        setMinimumSize(new Dimension(665, 425));
        setPreferredSize(new Dimension(665, 425));
        setLayout(new GridBagLayout());
        jLabel1.setFont(new Font("Dialog", 1, 24)); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/unix/wsu/props/WSU");
        jLabel1.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.title"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(50, 20, 400, 70);
        add(jLabel1, gridBagConstraints);
        jPanel1.setMinimumSize(new Dimension(650, 350));
        jPanel1.setPreferredSize(new Dimension(650, 330));
        // With no layout manager, each child appears only where its setBounds call puts it. A
        // child added without bounds keeps a zero size and is not shown.
        jPanel1.setLayout(null);
        jCheckBox1.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jCheckBox1.setText("EAP-MD5");
        jPanel1.add(jCheckBox1);
        jCheckBox1.setBounds(30, 30, 160, 22);
        jCheckBox2.setFont(new Font("Dialog", 0, 12)); // NOI18N
        // Every method except EAP-MD5 starts out selected.
        jCheckBox2.setSelected(true);
        jCheckBox2.setText("LEAP");
        jPanel1.add(jCheckBox2);
        jCheckBox2.setBounds(30, 60, 160, 22);
        jCheckBox3.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jCheckBox3.setSelected(true);
        jCheckBox3.setText("EAP-TLS");
        jPanel1.add(jCheckBox3);
        jCheckBox3.setBounds(30, 90, 160, 22);
        jCheckBox4.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jCheckBox4.setSelected(true);
        jCheckBox4.setText("MSCHAPv2");
        jPanel1.add(jCheckBox4);
        jCheckBox4.setBounds(290, 30, 180, 22);
        jCheckBox5.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jCheckBox5.setSelected(true);
        jCheckBox5.setText("PEAP");
        jPanel1.add(jCheckBox5);
        jCheckBox5.setBounds(290, 60, 130, 22);
        jCheckBox6.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jCheckBox6.setSelected(true);
        jCheckBox6.setText("EAP-TTLS");
        jPanel1.add(jCheckBox6);
        jCheckBox6.setBounds(290, 90, 140, 22);
        jLabel2.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.innerauthentication"));
        jPanel1.add(jLabel2);
        jLabel2.setBounds(30, 130, 220, 15);
        jLabel3.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel3.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.user"));
        jPanel1.add(jLabel3);
        jLabel3.setBounds(30, 160, 210, 15);
        jLabel4.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel4.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.password"));
        jPanel1.add(jLabel4);
        jLabel4.setBounds(30, 190, 200, 15);
        jLabel5.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel5.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.confirmpassword"));
        jPanel1.add(jLabel5);
        jLabel5.setBounds(30, 220, 190, 15);
        jTextField2.setFont(new Font("DialogInput", 0, 12)); // NOI18N
        jPanel1.add(jTextField2);
        jTextField2.setBounds(290, 150, 330, 25);
        install_ca.setFont(new Font("Dialog", 0, 12)); // NOI18N
        install_ca.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.installedCAcertificate"));
        install_ca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                install_ca_certActionPerformed(evt);
            }
        });
        jPanel1.add(install_ca);
        install_ca.setBounds(350, 250, 240, 27);
        install_signed.setFont(new Font("Dialog", 0, 12)); // NOI18N
        install_signed.setText(bundle.getString("wsu.Create802.1xAuthenticationPanel.installsignedcertificate"));
        // This mouse handler does nothing. The dialog is opened by the action listener below,
        // which also fires when the button is activated from the keyboard.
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
        jPasswordField1.setFont(new Font("Dialog", 0, 12));
        jPanel1.add(jPasswordField1);
        jPasswordField1.setBounds(290, 180, 330, 25);
        jPasswordField2.setFont(new Font("Dialog", 0, 12));
        jPanel1.add(jPasswordField2);
        jPasswordField2.setBounds(290, 210, 330, 25);
        jComboBox1.setFont(new Font("Dialog", 0, 12));
        // onOk stores the selected index, not the text, so this order is the stored encoding: 0
        // MSCHAPv2, 1 PAP, 2 CHAP, 3 MSCHAP. Reordering the entries or inserting new ones changes
        // what saved values mean.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "MSCHAPv2", "PAP", "CHAP", "MSCHAP" }));
        jPanel1.add(jComboBox1);
        jComboBox1.setBounds(290, 120, 330, 25);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(70, 0, 50, 0);
        add(jPanel1, gridBagConstraints);
    }

    /**
     * Opens the CA certificate dialog modally over a new frame. The same panel object is passed
     * for both panel arguments.
     */
    private void install_ca_certActionPerformed(ActionEvent evt) {
        WsuConfig unixconf = new WsuConfig();
        melderia.apps.unix.wsu.WsuNls props = new WsuNls();
        String title = props.getNls("wsu.WsuWizard.title");
        String response = null;
        JFrame frame = null;
        InstallCACertificatePanel ic = new InstallCACertificatePanel();
        frame = new JFrame();
        PopupDialog.showModal(frame, title, ic, ic, 1);
        frame.dispose();
    }

    /**
     * Opens the signed certificate dialog the same way as the CA one.
     */
    private void install_signed_certActionPerformed(ActionEvent evt) {
        melderia.apps.unix.wsu.WsuNls props = new WsuNls();
        String title = props.getNls("wsu.WsuWizard.title");
        JFrame frame = null;
        InstallSignedCertificatePanel is = new InstallSignedCertificatePanel();
        frame = new JFrame();
        PopupDialog.showModal(frame, title, is, is, 1);
        frame.dispose();
    }

    private void install_signedMouseClicked(MouseEvent evt) {}

    /**
     * True when both fields hold the same characters. Two empty fields also match, so an empty
     * password passes.
     */
    public boolean verifyPasswordMatch() {
        boolean ret = false;
        char[] password1 = jPasswordField1.getPassword();
        char[] password2 = jPasswordField2.getPassword();
        if (Arrays.equals(password1, password2))
            ret = true;
        return ret;
    }

    /**
     * Writes to the shared data only when the passwords match. On a mismatch nothing is stored and
     * a message box is shown instead. Only the first password field is saved, because both are
     * equal by this point.
     */
    public void onOk() {
        if (verifyPasswordMatch()) {
            melderia.apps.unix.wsu.AdvanceSetupData data = AdvanceSetupData.getInstance();
            data.getUserAuthentication().setEAP_MD5(jCheckBox1.isSelected());
            data.getUserAuthentication().setLEAP(jCheckBox2.isSelected());
            data.getUserAuthentication().setEAP_TLS(jCheckBox3.isSelected());
            data.getUserAuthentication().setMSCHAPv2(jCheckBox4.isSelected());
            data.getUserAuthentication().setPEAP(jCheckBox5.isSelected());
            data.getUserAuthentication().setEAP_TTLS(jCheckBox6.isSelected());
            data.getUserAuthentication().setInnerAuthentication(jComboBox1.getSelectedIndex());
            data.getUserAuthentication().setUser(jTextField2.getText());
            data.getUserAuthentication().setPassword(jPasswordField1.getPassword());
        } else {
            melderia.apps.unix.wsu.WsuNls props = new WsuNls();
            MessageBox.showModal(null, props.getNls("wsu.WsuWizard.title"), " ", props.getNls("wsu.Create802.1xAuthenticationPanel.passwordmatch"), 2, 2);
        }
    }

    public void onCancel() {}

    public void onRetry() {}
}
