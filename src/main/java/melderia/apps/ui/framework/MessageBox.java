package melderia.apps.ui.framework;

import java.awt.EventQueue;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import melderia.apps.tools.log.LogFactory;

/**
 * A modal message: an icon, the error summary, the action to take and, when given, a Details
 * button that opens the details URL. icon 1 is information, 2 an error, 3 a warning; option is a
 * set of buttons, 2 for OK and 4 for Cancel (6 shows both). showModal returns "OK" when OK is
 * pressed and "CANCEL" otherwise, also when the window is closed; it may be called from any thread.
 */
public class MessageBox extends JDialog {

	private static final String CANCEL = "CANCEL";

	private String response = CANCEL;

	private MessageBox(Frame parent, String title, String errorSummary, String actionResolution,
			String actionDetails, int icon, int option) {
		super(parent, title, true);
		JPanel text = new JPanel();
		text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
		text.add(new JLabel(errorSummary));
		text.add(Box.createVerticalStrut(8));
		text.add(new JLabel(actionResolution));
		setContentPane(MessageDialog.content(icon, text, actionDetails == null || actionDetails.isEmpty() ? null : actionDetails,
				option & 6, action -> {
					response = action;
					dispose();
				}));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(parent);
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
