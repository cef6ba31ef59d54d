/*
 * Popup form for choosing a CA certificate file. Browse opens a file-only chooser and writes the
 * chosen full path into the text field. onOk copies whatever the field then holds into the shared
 * AdvanceSetupData instance. The field can also be typed into directly, so the field's content at
 * OK time, not the last Browse result, decides what is stored.
 */
package melderia.apps.unix.wsu;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import melderia.apps.ui.framework.IPopupPage;

public class InstallCACertificatePanel extends JPanel implements IPopupPage{
    /**
     * Kept for the life of the panel, so a second Browse opens in the folder left by the first.
     */
    private JFileChooser openDialog = new JFileChooser();
    /**
     * selected and directory hold the two parts of the last approved choice; onOk reads the text
     * field, not these.
     */
    private String selected = "";
    private String directory = "";
    private String File = "";
    
    public InstallCACertificatePanel() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jButton1 = new JButton();
        jLabel3 = new JLabel();

        setMinimumSize(new Dimension(665, 425));
        setLayout(new GridBagLayout());

        jLabel1.setFont(jLabel1.getFont().deriveFont(jLabel1.getFont().getSize() + 6F));
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/unix/wsu/props/WSU"); // NOI18N
        jLabel1.setText(bundle.getString("wsu.InstallCACertificatePanel.title")); // NOI18N
        jLabel1.setMaximumSize(new Dimension(1000, 29));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The title shares cell (0,0) with jPanel1. The 330-pixel bottom inset keeps it at the
        // top, while jPanel1, with a 20-pixel top inset and the default centre anchor, sits lower
        // in the cell.
        gridBagConstraints.insets = new Insets(20, 30, 330, 230);
        add(jLabel1, gridBagConstraints);

        jPanel1.setMinimumSize(new Dimension(665, 250));
        jPanel1.setPreferredSize(new Dimension(600, 250));
        // Absolute positioning: the label, field and Browse button share one row near y=50, and
        // the note runs below at y=90.
        jPanel1.setLayout(null);

        jLabel2.setText(bundle.getString("wsu.InstallCACertificatePanel.CAcertificatefile")); // NOI18N
        jLabel2.setPreferredSize(new Dimension(500, 15));
        jPanel1.add(jLabel2);
        jLabel2.setBounds(30, 40, 190, 40);

        jPanel1.add(jTextField1);
        jTextField1.setBounds(230, 50, 250, 25);

        jButton1.setText(bundle.getString("wsu.InstallCACertificatePanel.browse")); // NOI18N
        jButton1.setMaximumSize(new Dimension(100, 27));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(490, 50, 100, 27);

        jLabel3.setText(bundle.getString("wsu.InstallCACertificatePanel.note")); // NOI18N
        jLabel3.setMaximumSize(new Dimension(1000, 15));
        jLabel3.setRequestFocusEnabled(false);
        jPanel1.add(jLabel3);
        jLabel3.setBounds(30, 90, 550, 40);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        add(jPanel1, gridBagConstraints);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        
        // Set on every click; with FILES_ONLY a directory cannot be approved.
        openDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnValue = openDialog.showOpenDialog(this);
        if(returnValue == JFileChooser.APPROVE_OPTION){
            selected = openDialog.getSelectedFile().getName(); 
            // The path is rebuilt from folder and name with "/" between them, so picking ca.pem in
            // /etc/ssl/certs fills the field with /etc/ssl/certs/ca.pem. Cancelling leaves the
            // field as it was.
            directory = openDialog.getCurrentDirectory().toString() + "/";
            jTextField1.setText(directory+selected);
        }
    }


    public void onOk() {
        AdvanceSetupData data = AdvanceSetupData.getInstance();
        // Passed exactly as the field holds it, with no check, so an empty field passes an empty
        // path.
        data.setCACertPath(jTextField1.getText());
    }

    /**
     * Leaves AdvanceSetupData untouched.
     */
    public void onCancel() {
    }

    public void onRetry() {
    }

    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JTextField jTextField1;
}
