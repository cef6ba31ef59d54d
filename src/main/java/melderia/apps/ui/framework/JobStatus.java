/*
 * Builds its whole layout once in the constructor from the job's name, printer, page count and
 * cartridges, and afterwards only changes labels and bars. propertyChange queues each event onto
 * the Swing event thread and routes it by property name to a single component; names it does not
 * know are ignored. Cancelling the job and closing the window are left to the listeners added with
 * addCloseButtonListner.
 */
package melderia.apps.ui.framework;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import melderia.apps.core.device.cartridge.Cartridge;

/**
 * The non-modal print progress window of one job: document, printer, page, a progress bar, the
 * ink level of each cartridge, the ink-low icon and message, and a Cancel button whose action
 * command is "cancelprint". It follows the property events of the print job it listens to
 * (PROGRESS, PROGRESS_TYPE_CHANGE, CURRENT_PAGE_CHANGE, INK_LEVEL_CHANGE, INK_LOW and
 * CHANGE_ERROR_MESSAGE), which may come from any thread.
 */
public class JobStatus extends JDialog implements PropertyChangeListener {

	private final ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/framework/FrameworkUI");
	private final JLabel pageLabel = new JLabel();
	private final JProgressBar progressBar = new JProgressBar(0, 100);
	private final JLabel inkLowLabel = new JLabel(UIManager.getIcon("OptionPane.warningIcon"));
	private final JLabel messageLabel = new JLabel(" ");
	private final JButton cancelButton = new JButton(bundle.getString("jobStatusCancel"));
	/**
	 * Keyed by object identity, so an INK_LEVEL_CHANGE event must carry the same Cartridge
	 * instance that job.getCartridges() returned here; an equal copy would not be found.
	 */
	private final Map<Cartridge, JProgressBar> inkBars = new IdentityHashMap<Cartridge, JProgressBar>();

	public JobStatus(Frame owner, String title, PrintJob job) {
		// Non-modal, so showing the window does not block the code that drives the print job.
		super(owner, title, false);

		JPanel info = new JPanel(new GridLayout(0, 1, 0, 4));
		info.add(new JLabel(bundle.getString("jobStatusDocument") + " " + job.getJobName()));
		info.add(new JLabel(bundle.getString("jobStatusPrinter") + " " + job.getPrinterName()));
		info.add(pageLabel);
		// The label first shows the page count; CURRENT_PAGE_CHANGE later replaces it with the
		// current page.
		pageLabel.setText(bundle.getString("jobStatusPage") + " " + job.getPageCount());
		progressBar.setStringPainted(true);

		JPanel inks = new JPanel(new GridLayout(0, 1, 0, 4));
		inks.setBorder(BorderFactory.createTitledBorder(bundle.getString("jobStatusInkLevels")));
		for (Cartridge c : job.getCartridges()) {
			JProgressBar bar = new JProgressBar(0, 100);
			bar.setValue(c.getInkLevel());
			// The label key comes from the cartridge kind, so CYAN reads "jobStatus.cyan"; each
			// kind needs such a key in the bundle, or getString throws MissingResourceException.
			bar.setString(bundle.getString("jobStatus." + c.getName().toString().toLowerCase()));
			bar.setStringPainted(true);
			inkBars.put(c, bar);
			inks.add(bar);
		}
		// Hidden until an INK_LOW event arrives; no event hides it again.
		inkLowLabel.setVisible(false);
		// A fixed preferred size keeps the packed layout the same when a longer message arrives
		// later.
		messageLabel.setPreferredSize(new Dimension(360, 48));
		JPanel inkLow = new JPanel(new BorderLayout(8, 0));
		inkLow.add(inkLowLabel, BorderLayout.WEST);
		inkLow.add(messageLabel, BorderLayout.CENTER);

		cancelButton.setActionCommand("cancelprint");
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(cancelButton);

		JPanel center = new JPanel(new BorderLayout(0, 8));
		center.add(progressBar, BorderLayout.NORTH);
		center.add(inks, BorderLayout.CENTER);
		center.add(inkLow, BorderLayout.SOUTH);

		JPanel content = new JPanel(new BorderLayout(0, 8));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(info, BorderLayout.NORTH);
		content.add(center, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
		setLocationRelativeTo(owner);
	}

	public void addCloseButtonListner(ActionListener l) {
		cancelButton.addActionListener(l);
	}

	public void propertyChange(final PropertyChangeEvent e) {
		// Events may come from any thread, so the Swing updates are queued onto the event thread.
		SwingUtilities.invokeLater(() -> {
			Object value = e.getNewValue();
			switch (e.getPropertyName()) {
				case "PROGRESS":
					progressBar.setIndeterminate(false);
					progressBar.setStringPainted(true);
					// The value must be an Integer. The bar's model clamps it into the range 0 to
					// 100.
					progressBar.setValue((Integer) value);
					break;
				case "PROGRESS_TYPE_CHANGE":
					// Indeterminate mode hides the percent text; the next PROGRESS event turns
					// both back.
					progressBar.setIndeterminate(true);
					progressBar.setStringPainted(false);
					break;
				case "CURRENT_PAGE_CHANGE":
					pageLabel.setText(bundle.getString("jobStatusPage") + " " + value);
					break;
				case "INK_LEVEL_CHANGE":
					// The new value is the Cartridge itself, and its current ink level is read at
					// the moment the event is handled.
					inkBars.get(value).setValue(((Cartridge) value).getInkLevel());
					break;
				case "INK_LOW":
					inkLowLabel.setVisible(true);
					break;
				case "CHANGE_ERROR_MESSAGE":
					messageLabel.setText((String) value);
					break;
			}
		});
	}
}
