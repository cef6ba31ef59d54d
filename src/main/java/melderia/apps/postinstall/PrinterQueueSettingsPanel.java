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

    private PrinterQueueSettings m_parent;

    /**
     * Set by the page before configureComponents, which shows them.
     */
    public String m_we_will_now = "";
    public String m_print_queue_name = "";

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JTextField jTextField_name;
    private JTextField jTextField_desc;
    private JTextField jTextField_ip;

    public PrinterQueueSettingsPanel(PrinterQueueSettings parent) {
        m_parent = parent;
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jTextField_name = new JTextField();
        jTextField_desc = new JTextField();
        jTextField_ip = new JTextField();

        setPreferredSize(new java.awt.Dimension(665, 425));
        setLayout(null);

        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel1.setText("<html>" + bundle.getString("Printer_queue_settings") + "</html>");
        add(jLabel1);
        jLabel1.setBounds(10, 10, 600, 40);

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
        add(jLabel2);
        jLabel2.setBounds(10, 60, 620, 60);

        jLabel3.setFont(new java.awt.Font("Dialog", 1, 14));
        add(jLabel3);
        jLabel3.setBounds(20, 140, 200, 25);
        add(jTextField_name);
        jTextField_name.setBounds(230, 140, 330, 25);

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel4.setText(bundle.getString("Printer_queue_description"));
        add(jLabel4);
        jLabel4.setBounds(20, 180, 200, 25);
        add(jTextField_desc);
        jTextField_desc.setBounds(230, 180, 330, 25);

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel5.setText(bundle.getString("IP_address"));
        add(jLabel5);
        jLabel5.setBounds(20, 220, 200, 25);
        add(jTextField_ip);
        jTextField_ip.setBounds(230, 220, 330, 25);
    }

    /**
     * Call once, on the first activation.
     */
    public void configureComponents() {
        jLabel2.setText("<html>" + m_we_will_now + "</html>");
        jLabel3.setText("<html>" + m_print_queue_name + "</html>");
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

    public void showIPfields(boolean show) {
        jLabel5.setVisible(show);
        jTextField_ip.setVisible(show);
    }

    /**
     * True for a dotted IPv4 address, four numbers from 0 to 255, such as "192.168.0.20".
     */
    public boolean isvalidIPaddress() {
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
        m_parent.getWizardService().setNextButtonEnable(m_parent.isNextButtonEnabled());
    }

    public void removeUpdate(DocumentEvent e) {
        insertUpdate(e);
    }

    public void changedUpdate(DocumentEvent e) {
        insertUpdate(e);
    }
}
