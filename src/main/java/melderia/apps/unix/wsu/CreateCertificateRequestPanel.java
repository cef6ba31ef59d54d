/*
 * Popup form that gathers certificate subject details and a destination folder, then has openssl
 * write a fresh RSA key and signing request there. initComponents lays out a title over a
 * fixed-position block of labelled text fields. The Browse button only fills the save-to field,
 * and onOk reads every field at the moment OK is pressed. onCancel and onRetry take no action.
 */
package melderia.apps.unix.wsu;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.os.ProcessRunner;
import melderia.apps.ui.framework.IPopupPage;

public class CreateCertificateRequestPanel extends JPanel implements IPopupPage{
    /**
     * One chooser per panel, kept across Browse clicks; its selection mode is set on each click
     * rather than here.
     */
    private JFileChooser openDialog = new JFileChooser();
    private String selected = "";
    /**
     * Last directory approved in the chooser, with a trailing slash. onOk reads saveToField
     * instead, so text typed into the field wins over this value.
     */
    private String directory = "";

    public CreateCertificateRequestPanel() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        commonNameField = new JTextField();
        jLabel9 = new JLabel();
        organizationField = new JTextField();
        unitField = new JTextField();
        countryField = new JTextField();
        stateField = new JTextField();
        cityField = new JTextField();
        alternateNameField = new JTextField();
        saveToField = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jButton1 = new JButton();

        setMinimumSize(new Dimension(665, 425));
        setLayout(new GridBagLayout());

        jLabel1.setFont(jLabel1.getFont().deriveFont(jLabel1.getFont().getSize() + 6F));
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/unix/wsu/props/WSU"); // NOI18N
        jLabel1.setText(bundle.getString("wsu.CreateCertificateRequestPanel.title")); // NOI18N
        jLabel1.setMaximumSize(new Dimension(1000, 43));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The title shares grid cell (0,0) with jPanel1. The 330-pixel bottom inset holds it at
        // the top of that cell, while jPanel1, anchored west with a 20-pixel top inset, sits lower
        // in the same cell.
        gridBagConstraints.insets = new Insets(10, 25, 330, 160);
        add(jLabel1, gridBagConstraints);

        jPanel1.setMinimumSize(new Dimension(660, 295));
        jPanel1.setPreferredSize(new Dimension(660, 300));
        // With no layout manager, each child appears only where its setBounds puts it: labels at
        // x=30, fields at x=250 and 280 pixels wide, rows about 30 pixels apart.
        jPanel1.setLayout(null);

        jLabel2.setText(bundle.getString("wsu.CreateCertificateRequestPanel.commonname")); // NOI18N
        jPanel1.add(jLabel2);
        jLabel2.setBounds(30, 10, 170, 15);

        jLabel3.setText(bundle.getString("wsu.CreateCertificateRequestPanel.organizationname")); // NOI18N
        jPanel1.add(jLabel3);
        jLabel3.setBounds(30, 60, 210, 15);

        jLabel4.setText(bundle.getString("wsu.CreateCertificateRequestPanel.unitname")); // NOI18N
        jPanel1.add(jLabel4);
        jLabel4.setBounds(30, 90, 160, 15);

        jLabel5.setText(bundle.getString("wsu.CreateCertificateRequestPanel.countryname")); // NOI18N
        jPanel1.add(jLabel5);
        jLabel5.setBounds(30, 120, 190, 15);

        jLabel6.setText(bundle.getString("wsu.CreateCertificateRequestPanel.stateprovincename")); // NOI18N
        jPanel1.add(jLabel6);
        jLabel6.setBounds(30, 150, 190, 15);

        jLabel7.setText(bundle.getString("wsu.CreateCertificateRequestPanel.cityname")); // NOI18N
        jPanel1.add(jLabel7);
        jLabel7.setBounds(30, 180, 150, 15);

        jLabel8.setText(bundle.getString("wsu.CreateCertificateRequestPanel.certificatealternatename")); // NOI18N
        jPanel1.add(jLabel8);
        jLabel8.setBounds(30, 210, 220, 15);
        jPanel1.add(commonNameField);
        commonNameField.setBounds(250, 0, 280, 25);

        jLabel9.setText(bundle.getString("wsu.CreateCertificateRequestPanel.leaveblankhostname")); // NOI18N
        jPanel1.add(jLabel9);
        jLabel9.setBounds(250, 30, 290, 10);
        jPanel1.add(organizationField);
        organizationField.setBounds(250, 50, 280, 25);
        jPanel1.add(unitField);
        unitField.setBounds(250, 80, 280, 25);
        jPanel1.add(countryField);
        countryField.setBounds(250, 110, 280, 25);
        jPanel1.add(stateField);
        stateField.setBounds(250, 140, 280, 25);
        jPanel1.add(cityField);
        cityField.setBounds(250, 170, 280, 25);
        jPanel1.add(alternateNameField);
        alternateNameField.setBounds(250, 200, 280, 25);

        saveToField.setName("selected"); // NOI18N
        jPanel1.add(saveToField);
        saveToField.setBounds(250, 250, 280, 20);

        jLabel10.setText(bundle.getString("wsu.CreateCertificateRequestaPanel.leaveblankipv4address")); // NOI18N
        jPanel1.add(jLabel10);
        jLabel10.setBounds(250, 230, 290, 10);

        jLabel11.setText(bundle.getString("wsu.CreateCertificateRequestPanel.saveto")); // NOI18N
        jPanel1.add(jLabel11);
        jLabel11.setBounds(30, 250, 140, 15);

        jButton1.setText(bundle.getString("wsu.CreateCertificateRequestPanel.browse")); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(540, 240, 100, 27);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        add(jPanel1, gridBagConstraints);
    }

    /**
     * Directories only. On approval the field shows the chosen directory ending in "/".
     * Cancelling leaves the previous text. The chooser is a field, so it reopens where it was last
     * left.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        openDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Modal call: it returns only once the user approves or dismisses the dialog, which is
        // parented to this panel.
        int returnValue = openDialog.showOpenDialog(this);
        if(returnValue == JFileChooser.APPROVE_OPTION){
            directory =  openDialog.getSelectedFile().getPath() + "/";
            saveToField.setText(directory);
        }
    }


    /**
     * Writes a new private key and a certificate request made from the filled-in fields into the
     * save-to folder (the home folder when blank), as request.key and request.csr, with openssl.
     * Other blank fields are left out; a blank common name is this host's name, a blank alternate
     * name its IPv4 address. An alternate name of digits and dots is an IP address, any other a
     * host name.
     */
    public void onOk() {
        // Both stay empty if the local host cannot be resolved. Empty values are skipped later, so
        // a blank common name or alternate name then leaves that entry out of the request.
        String host = "";
        String address = "";
        try {
            host = InetAddress.getLocalHost().getHostName();
            address = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            LogFactory.getDefault().warning(e.getMessage());
        }
        // The array order fixes the subject order C, ST, L, O, OU, CN; each pair is the openssl
        // attribute key and the value to use.
        String[][] fields = { { "C", countryField.getText() }, { "ST", stateField.getText() },
                { "L", cityField.getText() }, { "O", organizationField.getText() },
                { "OU", unitField.getText() }, { "CN", commonNameField.getText().trim().isEmpty() ? host : commonNameField.getText() } };
        StringBuilder subject = new StringBuilder("/");
        for (String[] field : fields) {
            if (!field[1].trim().isEmpty()) {
                // Backslashes are doubled before slashes are escaped, because the other order
                // would double the backslash just added. Example: country US, organization A/B and
                // a blank common name on host box1 give /C=US/O=A\/B/CN=box1/.
                subject.append(field[0]).append('=').append(field[1].trim().replace("\\", "\\\\").replace("/", "\\/")).append('/');
            }
        }
        // Only the blank test trims; a non-blank entry is used as typed. new File joins folder and
        // file name, so the slash that Browse appends still yields /home/u/certs/request.key with
        // a single separator.
        String folder = saveToField.getText().trim().isEmpty() ? System.getProperty("user.home") : saveToField.getText();
        // -nodes writes the new 2048-bit RSA key without a passphrase, so openssl asks for none
        // while it runs.
        List<String> command = new ArrayList<String>(Arrays.asList("openssl", "req", "-new", "-newkey", "rsa:2048", "-nodes",
                "-keyout", new File(folder, "request.key").getPath(),
                "-out", new File(folder, "request.csr").getPath(), "-subj", subject.toString()));
        // Unlike the subject values, a typed alternate name is trimmed before it is used.
        String alternate = alternateNameField.getText().trim().isEmpty() ? address : alternateNameField.getText().trim();
        if (!alternate.isEmpty()) {
            command.add("-addext");
            command.add("subjectAltName=" + (alternate.matches("[0-9.]+") ? "IP:" : "DNS:") + alternate);
        }
        // A run that does not complete is only logged; onOk returns normally either way and
        // reports nothing to its caller.
        if (new ProcessRunner().run(command.toArray(new String[0])) != ProcessRunner.ProcessStatus.EXECUTE_COMPLETED) {
            LogFactory.getDefault().warning("openssl could not write the certificate request");
        }
    }

    /**
     * No file is written before onOk, so there is nothing to undo here.
     */
    public void onCancel() {
    }

    public void onRetry() {
    }

    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JTextField commonNameField;
    private JTextField organizationField;
    private JTextField unitField;
    private JTextField countryField;
    private JTextField stateField;
    private JTextField cityField;
    private JTextField alternateNameField;
    private JTextField saveToField;
}
