/*
 * Swing panel for the final page, showing a large heading, a message and a checkbox that offers to
 * launch the printer maintenance utility. initComponents places the children at fixed coordinates
 * inside a 665 by 425 area, using texts from the postinstall bundle. myinitcomponents then sets
 * the same texts again wrapped in html tags so that long strings wrap. The owning page reads the
 * checkbox through launchMaintGui.
 */
package melderia.apps.postinstall;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CongratulationsPanel extends JPanel {
    private Congratulations m_parent;



    private JCheckBox jCheckBox1;

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JPanel jPanel1;

    private JPanel jPanel2;

    
    /**
     * Congratulations.onFinish reads this, and it returns true when the user has ticked the box.
     */
    public boolean launchMaintGui() {
        return jCheckBox1.isSelected();
    }

    
    /** Creates the congratulations panel for the given page. */
    public CongratulationsPanel(Congratulations parent) {
        m_parent = parent;
        initComponents();
    }


    /**
     * The components exist only after the constructor has run. Wrapping the text in html lets
     * Swing wrap it inside each component's fixed bounds instead of cutting it off.
     */
    public void myinitcomponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
        jLabel1.setText("<html>" + bundle.getString("Congratulations") + "</html>");
        jLabel2.setText("<html>" + bundle.getString("Your_printer_is_now_ready_to_use_Use_the_printer_maintenance_utility") + "</html>");
        jCheckBox1.setText("<html>" + bundle.getString("Launch_printer_maintenance_utility") + "</html>");
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        jCheckBox1 = new JCheckBox();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
  
        setPreferredSize(new Dimension(665, 425));
        // With a null layout, each child shows only where its setBounds call places it.
        setLayout(null);

        // A style of 0 is Font.PLAIN and 1 is Font.BOLD.
        jCheckBox1.setFont(new Font("Dialog", 0, 12)); 
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
        jCheckBox1.setText(bundle.getString("Launch_printer_maintenance_utility"));
        add(jCheckBox1);
        jCheckBox1.setBounds(80, 250, 360, 23);

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Dialog", 1, 36)); 
        jLabel1.setText(bundle.getString("Congratulations"));
        // GridBagLayout with default constraints centres the single heading label inside jPanel1.
        jPanel1.add(jLabel1, new GridBagConstraints());

        add(jPanel1);
        jPanel1.setBounds(0, 60, 650, 60);

        jLabel2.setFont(new Font("Dialog", 1, 14)); 
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText(bundle.getString("Your_printer_is_now_ready_to_use_Use_the_printer_maintenance_utility"));
        // jPanel2 keeps JPanel's default FlowLayout, which centres the message label horizontally.
        jPanel2.add(jLabel2);

        add(jPanel2);
        jPanel2.setBounds(10, 140, 670, 90);

    }//GEN-END:initComponents
    


    
}
