package melderia.apps.ui.framework;

import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Asks, as soon as it is made, whether the user gives up; isAbortInstallation is the answer.
 */
public class AbortInstallation extends JDialog {

	private boolean abort;

	public AbortInstallation(Frame parent, boolean modal) {
		super(parent, modal);
		ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/framework/FrameworkUI");
		setTitle(bundle.getString("abortInstallationTitle"));
		JOptionPane question = new JOptionPane(bundle.getString("abortInstallationQuestion"),
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		question.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> {
			abort = Integer.valueOf(JOptionPane.YES_OPTION).equals(question.getValue());
			dispose();
		});
		setContentPane(question);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * True when the user answered Yes.
	 */
	public boolean isAbortInstallation() {
		return abort;
	}
}
