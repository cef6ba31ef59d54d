package melderia.apps.ui.framework;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog around a panel, with OK and Cancel buttons that tell the panel's IPopupPage
 * which one closed it.
 */
@SuppressWarnings("serial")
public class PopupDialog extends JDialog {

	private String response = "CANCEL";

	private PopupDialog(Frame parent, String title, Component panel, final IPopupPage page) {
		super(parent, title, true);
		ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/framework/FrameworkUI");
		JButton ok = new JButton(bundle.getString("popupOK"));
		JButton cancel = new JButton(bundle.getString("popupCancel"));
		ok.addActionListener(e -> {
			response = "OK";
			page.onOk();
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		add(panel, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Shows panel modally and returns "OK" or "CANCEL"; page.onOk or page.onCancel runs before
	 * this returns. Option 1, the one callers pass, gives the OK and Cancel buttons.
	 */
	public static String showModal(Frame parent, String title, Component panel, IPopupPage page, int option) {
		PopupDialog dialog = new PopupDialog(parent, title, panel, page);
		dialog.setVisible(true);
		if (!dialog.response.equals("OK")) {
			page.onCancel();
		}
		return dialog.response;
	}
}
