package melderia.apps.ui.framework;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.os.ProcessRunner;

/**
 * A modal message: an icon, the error summary, the action to take and, when given, a Details
 * button that opens the details URL. icon 1 is information, 2 an error, 3 a warning; option is a
 * set of buttons, 2 for OK and 4 for Cancel (6 shows both). showModal returns "OK" when OK is
 * pressed and "CANCEL" otherwise, also when the window is closed; it may be called from any thread.
 */
public class MessageBox extends JDialog {

	private static final String OK = "OK";
	private static final String CANCEL = "CANCEL";

	private String response = CANCEL;

	private MessageBox(Frame parent, String title, String errorSummary, String actionResolution,
			final String actionDetails, int icon, int option) {
		super(parent, title, true);
		ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/framework/FrameworkUI");
		String[] icons = { "OptionPane.informationIcon", "OptionPane.errorIcon", "OptionPane.warningIcon" };
		JLabel iconLabel = new JLabel(UIManager.getIcon(icons[Math.max(0, Math.min(icon, 3) - 1)]));
		iconLabel.setVerticalAlignment(JLabel.TOP);
		JPanel text = new JPanel();
		text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
		text.add(new JLabel(errorSummary));
		text.add(Box.createVerticalStrut(8));
		text.add(new JLabel(actionResolution));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		if (actionDetails != null && actionDetails.length() > 0) {
			JButton details = new JButton(bundle.getString("messageBoxDetails"));
			details.addActionListener(e -> new Thread(() -> new ProcessRunner().run(new String[] { "xdg-open", actionDetails })).start());
			buttons.add(details);
		}
		if ((option & 2) != 0) {
			buttons.add(button(bundle.getString("messageBoxOK"), OK));
		}
		if ((option & 4) != 0) {
			buttons.add(button(bundle.getString("messageBoxCancel"), CANCEL));
		}
		JPanel content = new JPanel(new BorderLayout(12, 12));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(iconLabel, BorderLayout.WEST);
		content.add(text, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(parent);
	}

	private JButton button(String label, final String result) {
		JButton button = new JButton(label);
		button.addActionListener(e -> {
			response = result;
			dispose();
		});
		return button;
	}

	public static String showModal(Frame parent, String title, String errorSummary, String actionResolution,
			int icon, int option) {
		return showModal(parent, title, errorSummary, actionResolution, null, icon, option);
	}

	public static String showModal(final Frame parent, final String title, final String errorSummary,
			final String actionResolution, final String actionDetails, final int icon, final int option) {
		final MessageBox[] box = new MessageBox[1];
		Runnable show = () -> {
			box[0] = new MessageBox(parent, title, errorSummary, actionResolution, actionDetails, icon, option);
			box[0].setVisible(true);
		};
		if (EventQueue.isDispatchThread()) {
			show.run();
		} else {
			try {
				EventQueue.invokeAndWait(show);
			} catch (InterruptedException | InvocationTargetException e) {
				LogFactory.getDefault().warning(e.toString());
			}
		}
		return box[0] == null ? CANCEL : box[0].response;
	}
}
