/*
 * Fixed-size 665×425 panel holding a header, a scrolling read-only license text and an agreement
 * checkbox. The owning page registers listeners through addActionListener, tells checkbox events
 * apart by AGREE_COMMAND and reads the tick state with IsAgreeToLicense. setLicenseText and
 * enableControls let that page fill the panel or lock it. Strings come from the
 * LicenseAgreementPanel resource bundle.
 */
package melderia.apps.unix.wsu;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class LicenseAgreementPanel extends JPanel 
{	
	private javax.swing.JCheckBox jCheckAgree;
	private javax.swing.JLabel jLabelHeader;
	private javax.swing.JScrollPane jScrollLicense;
	private javax.swing.JTextArea jTextLicense;
	
	public static final String AGREE_COMMAND = "AGREE_COMMAND";

	public LicenseAgreementPanel() 
	{
		initComponents();
		// Set after initComponents, since the checkbox exists only from then on; listeners compare
		// against this command to recognise the tick event.
		jCheckAgree.setActionCommand(AGREE_COMMAND);
	}

	public void addActionListener( final ActionListener listener )
	{
		// Only the checkbox reports to listeners. Each call adds one more listener, so registering
		// the same one twice delivers each event twice.
		jCheckAgree.addActionListener(listener);
	}
	
	public boolean IsAgreeToLicense()
	{
		return jCheckAgree.isSelected();
	}
	
	public void setLicenseText( final String text )
	{
		jTextLicense.setText(text);
	}

	public void enableControls( final boolean status )
	{
		jCheckAgree.setEnabled(status);
		// Disabling the text area greys out the license text as well as locking the checkbox.
		jTextLicense.setEnabled(status);
	}

        private void initComponents() {

        jLabelHeader = new JLabel();
        jCheckAgree = new JCheckBox();
        jScrollLicense = new JScrollPane();
        jTextLicense = new JTextArea();

        setMaximumSize(new Dimension(665, 425));
        setMinimumSize(new Dimension(665, 425));
        setName("LicenseAgreementPanel"); // NOI18N
        setPreferredSize(new Dimension(665, 425));
        // No layout manager: every child is placed by setBounds, and the fixed 665×425 size keeps
        // them all inside the panel.
        setLayout(null);

        jLabelHeader.setFont(jLabelHeader.getFont().deriveFont(jLabelHeader.getFont().getStyle() | Font.BOLD, jLabelHeader.getFont().getSize()+6));
        jLabelHeader.setHorizontalAlignment(SwingConstants.CENTER);
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/fwupdater/strings/LicenseAgreementPanel"); // NOI18N
        jLabelHeader.setText(bundle.getString("LicenseAgreementPanel.Header")); // NOI18N
        jLabelHeader.setName("header"); // NOI18N
        add(jLabelHeader);
        jLabelHeader.setBounds(0, 10, 650, 35);

        jCheckAgree.setFont(jCheckAgree.getFont());
        jCheckAgree.setText(bundle.getString("LicenseAgreementPanel.AgreeToLicense")); // NOI18N
        jCheckAgree.setName("checkbox"); // NOI18N
        jCheckAgree.setVerticalAlignment(SwingConstants.TOP);
        add(jCheckAgree);
        jCheckAgree.setBounds(20, 290, 630, 60);

        jTextLicense.setColumns(20);
        // Read-only, so the license can be scrolled and selected but not altered before agreeing.
        jTextLicense.setEditable(false);
        jTextLicense.setFont(new Font("Dialog", 0, 14));
        jTextLicense.setLineWrap(true);
        jTextLicense.setRows(5);
        jTextLicense.setWrapStyleWord(true);
        jScrollLicense.setViewportView(jTextLicense);

        add(jScrollLicense);
        jScrollLicense.setBounds(20, 60, 600, 210);
    }
}
