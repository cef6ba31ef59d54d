/*
 * Swing panel with Ethernet cable instructions: a large heading, a one-line instruction and a
 * connection picture. initComponents places these at fixed pixel positions in a 665 by 425 area,
 * using texts from the postinstall bundle. myinitcomponents then sets the two texts again wrapped
 * in html tags so they can wrap.
 */
package melderia.apps.postinstall;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConnectEthernetCablePanel extends JPanel {
    private ConnectEthernetCable m_parent;



    private JLabel jLabel1;

    private JLabel jLabel2;

    private JLabel jLabel3;

    
    /** Creates the Ethernet cable instruction panel for the given page. */
    public ConnectEthernetCablePanel(ConnectEthernetCable parent) {
        m_parent = parent;
        initComponents();
    }


    private void initComponents() {//GEN-BEGIN:initComponents
 
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();

        setPreferredSize(new Dimension(665, 425));
        // With a null layout, each label is placed only by its setBounds call.
        setLayout(null);

        // The image is loaded from the classpath. If the resource is missing, getResource returns
        // null and the ImageIcon constructor throws.
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/melderia/apps/ui/postinstall/resources/ethernet_conn.png"))); // NOI18N
        add(jLabel3);
        jLabel3.setBounds(120, 130, 430, 170);

        // A style of 1 is Font.BOLD.
        jLabel2.setFont(new Font("Dialog", 1, 14)); // NOI18N
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
        jLabel2.setText(bundle.getString("Connect_the_Ethernet_cable_from_the_printer_to_any_available_network_port"));
        add(jLabel2);
        jLabel2.setBounds(20, 60, 390, 17);

        jLabel1.setFont(new Font("Dialog", 1, 24)); // NOI18N
        jLabel1.setText(bundle.getString("Connect_the_Ethernet_cable_now"));
        add(jLabel1);
        jLabel1.setBounds(20, 20, 410, 29);

    }//GEN-END:initComponents


    /**
     * This must run after the constructor, which creates the labels. The html wrapping lets long
     * texts wrap within each label's fixed width.
     */
    public void myinitcomponents()
    {
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");

        jLabel1.setText("<html>" + bundle.getString("Connect_the_Ethernet_cable_now") + "</html>");

        jLabel2.setText("<html>"+bundle.getString("Connect_the_Ethernet_cable_from_the_printer_to_any_available_network_port")+"</html>");
    }
}
