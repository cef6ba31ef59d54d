package melderia.apps.ui.framework;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import melderia.apps.tools.os.ProcessRunner;

/**
 * A printer error pop-up: an icon, the error message, the action resolution and, when given, a
 * Details button that opens the details URL. icon 1 is information, 2 an error, 3 a warning;
 * option is a set of buttons: 2 OK, 4 Cancel, 8 Retry, 16 Cancel Job. A button records its
 * action ("OK", "CANCEL", "RETRY" or "CANCELJOB") and then hides the dialog, so the owner's
 * window listener finds the action once the dialog is no longer showing.
 */
public class MessageDialog extends JDialog {

	private static final String[] ACTIONS = { "OK", "CANCEL", "RETRY", "CANCELJOB" };
	private static final String[] LABELS = { "messageBoxOK", "messageBoxCancel", "messageDialogRetry", "messageDialogCancelJob" };
	private static final String[] ICONS = { "OptionPane.informationIcon", "OptionPane.errorIcon", "OptionPane.warningIcon" };

	private volatile String buttonAction = null;

	public MessageDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	public void showNonModal(Frame parent, String title, String errorMessage, String actionResolution, int icon, int option) {
		showNonModal(parent, title, errorMessage, actionResolution, null, icon, option);
	}

	/**
	 * Returns at once; the dialog is filled and shown on the event thread.
	 */
	public void showNonModal(final Frame parent, final String title, final String errorMessage, final String actionResolution,
			final String details, final int icon, final int option) {
		buttonAction = null;
		SwingUtilities.invokeLater(() -> build(parent, title, errorMessage, actionResolution, details, icon, option));
	}

	private void build(Frame parent, String title, String errorMessage, String actionResolution, String details,
			int icon, int option) {
		setTitle(title);

		JPanel text = new JPanel(new BorderLayout(0, 8));
		text.add(new JLabel("<html><b>" + errorMessage + "</b></html>"), BorderLayout.NORTH);
		text.add(new JLabel(actionResolution), BorderLayout.CENTER);
		setContentPane(content(icon, text, details, option, action -> {
			buttonAction = action;
			setVisible(false);
		}));
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * The content of a message window, MessageBox's too: the icon, the text, a Details button
	 * that opens details unless it is null, and a button for each option bit, whose click hands
	 * its action to clicked.
	 */
	static JPanel content(int icon, JComponent text, final String details, int option, Consumer<String> clicked) {
		ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/framework/FrameworkUI");
		JLabel iconLabel = new JLabel(UIManager.getIcon(ICONS[Math.max(0, Math.min(icon, 3) - 1)]));
		iconLabel.setVerticalAlignment(JLabel.TOP);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (details != null) {
			JButton detailsButton = new JButton(bundle.getString("messageBoxDetails"));
			detailsButton.addActionListener(e -> new Thread(() -> new ProcessRunner().run(new String[] { "xdg-open", details })).start());
			buttons.add(detailsButton);
		}
		for (int i = 0; i < ACTIONS.length; i++) {
			if ((option & (2 << i)) != 0) {
				final String action = ACTIONS[i];
				JButton button = new JButton(bundle.getString(LABELS[i]));
				button.addActionListener(e -> clicked.accept(action));
				buttons.add(button);
			}
		}

		JPanel content = new JPanel(new BorderLayout(12, 12));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(iconLabel, BorderLayout.WEST);
		content.add(text, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		return content;
	}

	public boolean isButtonClicked() {
		return buttonAction != null;
	}

	/**
	 * The action of the button clicked; null before a click.
	 */
	public String getButtonAction() {
		return buttonAction;
	}
}
