/*
 * Holds the fields of one page of the post-install wizard, laid out at fixed pixel positions. The
 * owning page sets the two prompt strings, calls configureComponents once and later reads the
 * getters. Each edit in the name or address field asks the page whether Next may be enabled and
 * passes the answer to the wizard service. The description field has no listener, so its text
 * never changes the Next button.
 */
package melderia.apps.postinstall;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Fields for the queue name, its description and, when the printer is given by IP address, that
 * address. Typing in the name or the address updates the wizard's Next button.
 */
public class PrinterQueueSettingsPanel extends JPanel implements DocumentListener {

    /**
     * The owning page; its isNextButtonEnabled is the one rule for the Next button, and its wizard
     * service applies it.
     */
    private PrinterQueueSettings m_parent;

    /**
     * Set by the page before configureComponents, which shows them.
     */
    public String m_we_will_now = "";
    public String m_print_queue_name = "";

    private JLabel titleLabel;
    private JLabel introLabel;
    private JLabel nameLabel;
    private JLabel descLabel;
    private JLabel ipLabel;
    private JTextField jTextField_name;
    private JTextField jTextField_desc;
    private JTextField jTextField_ip;

    public PrinterQueueSettingsPanel(PrinterQueueSettings parent) {
        m_parent = parent;
        initComponents();
    }

    private void initComponents() {
        titleLabel = new JLabel();
        introLabel = new JLabel();
        nameLabel = new JLabel();
        descLabel = new JLabel();
        ipLabel = new JLabel();
        jTextField_name = new JTextField();
        jTextField_desc = new JTextField();
        jTextField_ip = new JTextField();

        setPreferredSize(new java.awt.Dimension(665, 425));
        setLayout(null);

        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
        titleLabel.setFont(new java.awt.Font("Dialog", 1, 24));
        titleLabel.setText("<html>" + bundle.getString("Printer_queue_settings") + "</html>");
        add(titleLabel);
        titleLabel.setBounds(10, 10, 600, 40);

        introLabel.setFont(new java.awt.Font("Dialog", 1, 14));
        add(introLabel);
        introLabel.setBounds(10, 60, 620, 60);

        nameLabel.setFont(new java.awt.Font("Dialog", 1, 14));
        add(nameLabel);
        nameLabel.setBounds(20, 140, 200, 25);
        add(jTextField_name);
        jTextField_name.setBounds(230, 140, 330, 25);

        descLabel.setFont(new java.awt.Font("Dialog", 1, 14));
        descLabel.setText(bundle.getString("Printer_queue_description"));
        add(descLabel);
        descLabel.setBounds(20, 180, 200, 25);
        add(jTextField_desc);
        jTextField_desc.setBounds(230, 180, 330, 25);

        ipLabel.setFont(new java.awt.Font("Dialog", 1, 14));
        ipLabel.setText(bundle.getString("IP_address"));
        add(ipLabel);
        ipLabel.setBounds(20, 220, 200, 25);
        add(jTextField_ip);
        jTextField_ip.setBounds(230, 220, 330, 25);
    }

    /**
     * Call once, on the first activation.
     */
    public void configureComponents() {
        // The html wrapping lets these labels wrap long text over more than one line.
        introLabel.setText("<html>" + m_we_will_now + "</html>");
        nameLabel.setText("<html>" + m_print_queue_name + "</html>");
        // A second call would add each listener again, so every edit would then update the button
        // twice.
        jTextField_name.getDocument().addDocumentListener(this);
        jTextField_ip.getDocument().addDocumentListener(this);
    }

    /**
     * For each later activation; the fields keep what was typed.
     */
    public void configureComponents2() {
    }

    public String getQueueName() {
        return jTextField_name.getText();
    }

    public String getQueueDescription() {
        return jTextField_desc.getText();
    }

    public String getIPaddress() {
        // Trimmed, unlike the queue name, so stray spaces do not make isvalidIPaddress fail.
        return jTextField_ip.getText().trim();
    }

    public void clearQueueName() {
        jTextField_name.setText("");
    }

    public void clearDescription() {
        jTextField_desc.setText("");
    }

    public void clearipaddr() {
        jTextField_ip.setText("");
    }

    /**
     * Hiding the fields keeps their text; clearipaddr empties it.
     */
    public void showIPfields(boolean show) {
        ipLabel.setVisible(show);
        jTextField_ip.setVisible(show);
    }

    /**
     * True for a dotted IPv4 address, four numbers from 0 to 255, such as "192.168.0.20".
     */
    public boolean isvalidIPaddress() {
        // The -1 limit keeps trailing empty parts, so "1.2.3." gives four parts with an empty last
        // one, which then fails the digit test instead of being dropped.
        String[] parts = getIPaddress().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    public void insertUpdate(DocumentEvent e) {
        // Runs on every single edit and evaluates the whole condition again, so the button also
        // follows deletions.
        m_parent.getWizardService().setNextButtonEnable(m_parent.isNextButtonEnabled());
    }

    public void removeUpdate(DocumentEvent e) {
        // Removals and attribute changes need the same check as insertions.
        insertUpdate(e);
    }

    public void changedUpdate(DocumentEvent e) {
        insertUpdate(e);
    }
}
