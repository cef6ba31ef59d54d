/*
 * Registration panel whose labels and checkbox sit at fixed pixel positions, with texts drawn from
 * the postinstall resource bundle. The checkbox is the only input: each click writes "yes" or "no"
 * under "registerweb" in the owning page's wizard service, which ProductRegistration.onNext reads.
 * The constructor taking a parent builds the components, then wires the listener and re-applies
 * the texts; the no-argument constructor only builds them, leaving the parent null and the
 * checkbox without this listener.
 */
package melderia.apps.postinstall;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProductRegistrationPanel2 extends JPanel implements ActionListener
{
    private ProductRegistration m_parent;

    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;


     /**
      * setSelected on a JCheckBox fires no ActionEvent, so actionPerformed would not update the
      * wizard value; it is written here directly.
      */
     public void clearAllSettings() {
         m_parent.getWizardService().set("registerweb","no");
         jCheckBox1.setSelected(false);
    }

    public ProductRegistrationPanel2(ProductRegistration parent)
    {
        super();
        m_parent = parent;

        // initComponents must run first, because configureComponents dereferences the components
        // it creates.
        initComponents();  // normally called by IDE
        configureComponents();  // put all initialization stuff here
    }

    /**
     * Every call adds this panel as a listener once more. The texts set in initComponents are
     * overwritten; jLabel5 and jLabel6 are wrapped in html so JLabel can wrap them over their 40
     * and 50 pixel tall bounds, and jLabel6 switches to the "why_register" key.
     */
    public void configureComponents()
    {
        jCheckBox1.addActionListener(this);


        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");

        jLabel1.setText(bundle.getString("Product_registration"));
        jLabel2.setText(bundle.getString("Benefits_may_include"));
        jLabel3.setText(bundle.getString("Exclusive_discounts_on_ink"));
        jLabel4.setText(bundle.getString("More_effecient_warranty_support") );
        jLabel5.setText("<html>"+bundle.getString("Critical_software_updates_notifications")+"</html>");
        jLabel6.setText("<html>"+ bundle.getString("why_register")+"</html>");
        jLabel8.setText(bundle.getString("Benefits_will_vary_and_will_not_be_available_in_all_countries"));
        jLabel9.setText(bundle.getString("Registration_is_required_to_receive_the_full_term_of_your_warranty"));
        jCheckBox1.setText(bundle.getString("Register_Now"));
    }

    public ProductRegistrationPanel2()
    {
        super();
        initComponents();  // normally called by IDE
    }


    private void initComponents() {//GEN-BEGIN:initComponents

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jLabel9 = new JLabel();

        setPreferredSize(new java.awt.Dimension(665, 425));
        // With a null layout each component shows only at the bounds set on it below; without
        // setBounds it would have zero size.
        setLayout(null);

        // Style 1 is Font.BOLD; the heading is 24 point, the lines below it 14 point.
        jLabel1.setFont(new Font("Dialog", 1, 24));
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
        jLabel1.setText(bundle.getString("Product_registration"));  // NOI18N
        add(jLabel1);
        jLabel1.setBounds(20, 10, 460, 29);

        jLabel2.setFont(new Font("Dialog", 1, 14));
        jLabel2.setText(bundle.getString("Benefits_may_include"));  // NOI18N
        add(jLabel2);
        jLabel2.setBounds(20, 50, 380, 20);

        jLabel3.setFont(new Font("Dialog", 1, 14));
        jLabel3.setText(bundle.getString("Exclusive_discounts_on_ink"));  // NOI18N
        add(jLabel3);
        jLabel3.setBounds(40, 70, 400, 17);

        jLabel4.setFont(new Font("Dialog", 1, 14));
        jLabel4.setText(bundle.getString("More_effecient_warranty_support"));  // NOI18N
        add(jLabel4);
        jLabel4.setBounds(40, 100, 400, 17);

        jLabel5.setFont(new Font("Dialog", 1, 14));
        jLabel5.setText(bundle.getString("Critical_software_updates_notifications"));  // NOI18N
        add(jLabel5);
        jLabel5.setBounds(40, 120, 580, 40);

        jLabel6.setFont(new Font("Dialog", 1, 14));
        jLabel6.setText(bundle.getString("Click_the_Register_now_checkbox_if_you_want_to_register_your_new_products_This"));  // NOI18N
        add(jLabel6);
        jLabel6.setBounds(20, 160, 610, 50);

        jLabel8.setText(bundle.getString("Benefits_will_vary_and_will_not_be_available_in_all_countries"));  // NOI18N
        add(jLabel8);
        jLabel8.setBounds(20, 220, 550, 15);

        jCheckBox1.setFont(new Font("Dialog", 1, 14));
        jCheckBox1.setText(bundle.getString("Register_Now"));  // NOI18N
        add(jCheckBox1);
        jCheckBox1.setBounds(20, 240, 500, 30);

        // Style 0 is Font.PLAIN at 10 point, for the small note at the bottom.
        jLabel9.setFont(new Font("Dialog", 0, 10));
        jLabel9.setText(bundle.getString("Registration_is_required_to_receive_the_full_term_of_your_warranty"));  // NOI18N
        add(jLabel9);
        jLabel9.setBounds(20, 280, 440, 13);
    }//GEN-END:initComponents

    /**
     * Mirrors the checkbox state after the click: a tick stores "yes", an untick stores "no".
     */
    public void actionPerformed(ActionEvent e)
    {
        // Only events from jCheckBox1 are handled; any other source is ignored.
        if(e.getSource().equals(jCheckBox1) ) {
            if( jCheckBox1.isSelected()) {
                m_parent.getWizardService().set("registerweb","yes");
            }
            else {
                m_parent.getWizardService().set("registerweb","no");
            }
        }
    }

}
