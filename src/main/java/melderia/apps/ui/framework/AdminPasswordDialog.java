package melderia.apps.ui.framework;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Asks for the root password. showIt shows the dialog again each time it is called and returns
 * the password typed, or null when the user cancels or closes it.
 */
public class AdminPasswordDialog extends JDialog {

	private ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/framework/FrameworkUI");
	private JLabel prompt = new JLabel();
	private JPasswordField passwordField = new JPasswordField(20);
	private String password;

	public AdminPasswordDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle(bundle.getString("adminPasswordTitle"));
		JButton ok = new JButton(bundle.getString("messageBoxOK"));
		ok.addActionListener(e -> {
			password = new String(passwordField.getPassword());
			setVisible(false);
		});
		JButton cancel = new JButton(bundle.getString("messageBoxCancel"));
		cancel.addActionListener(e -> setVisible(false));
		JPanel field = new JPanel(new FlowLayout(FlowLayout.LEFT));
		field.add(new JLabel(bundle.getString("adminPasswordLabel")));
		field.add(passwordField);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		JPanel content = new JPanel(new BorderLayout(6, 6));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(prompt, BorderLayout.NORTH);
		content.add(field, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		getRootPane().setDefaultButton(ok);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * @param isInitialLaunch false after a wrong password, which the prompt then says
	 */
	public String showIt(boolean isInitialLaunch) {
		prompt.setText(bundle.getString(isInitialLaunch ? "adminPasswordPrompt" : "adminPasswordRetry"));
		passwordField.setText("");
		password = null;
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return password;
	}
}
