/*
 * Shows a dialog with a fixed message read from a resource bundle and, beneath it, the rejected
 * host name passed by the caller. The constructor builds the components, writes the name into its
 * label, centres the dialog on the parent and shows it. If modal is true, setVisible blocks, so
 * the constructor returns only after the user closes the dialog. Both the OK button and the window
 * close box dispose it.
 */
package melderia.apps.applistmanager;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

/**
 * 
 * @description      : Informs user of an invalid host name
 * 
 */
public class UnsupportedCharacterDialog extends JDialog {
	
	public UnsupportedCharacterDialog(java.awt.Frame parent, String invalidName, boolean modal) {
		super(parent, modal);
		// Must run before setText below, because invalidHostName is created here and is null until
		// then.
		initComponents();
		invalidHostName.setText(invalidName);
		setLocationRelativeTo(parent);
		// Showing the dialog inside the constructor means callers do not need to call setVisible
		// themselves.
		setVisible(true);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		informationText = new javax.swing.JLabel();
		invalidHostName = new javax.swing.JLabel();
		okButton = new javax.swing.JButton();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
		
		// The bundle must define informationText.text and okButton.text, or getString throws
		// MissingResourceException.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("melderia/apps/applistmanager/UnsupportedCharacterDialog"); 
		informationText.setText(bundle.getString("informationText.text")); 
		informationText.setName("informationText"); 
		
		invalidHostName.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		invalidHostName.setName("invalidHostName"); 
		
		okButton.setText(bundle.getString("okButton.text")); 
		okButton.setName("okButton"); 
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		
		// In the horizontal group, the two labels stretch from a preferred width of 359 while the
		// 96-wide button is aligned right. In the vertical group, the rows are 45, 28 and 37 high,
		// and only the button row grows when the dialog is made taller.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
					.addComponent(informationText, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
					.addComponent(invalidHostName, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(informationText, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(invalidHostName, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(okButton, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
				.addContainerGap())
		);
		
		// Sizes the dialog from its preferred sizes, so the centring in the constructor uses the
		// real size.
		pack();
	}
	
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}
	
	private void formWindowClosing(java.awt.event.WindowEvent evt) {
		dispose();
	}
	
	// Variables declaration - do not modify
	private javax.swing.JLabel informationText;
	private javax.swing.JLabel invalidHostName;
	private javax.swing.JButton okButton;
	// End of variables declaration
	
}
