package melderia.apps.ui.framework;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * A busy indicator drawn in a small label: while started, the label shows a turning bar.
 */
public class LexBusyIcon {

	private static final String[] FRAMES = { "|", "/", "\u2013", "\\" };

	private JLabel label;
	private int frame = 0;
	private Timer timer = new Timer(150, e -> {
		frame = (frame + 1) % FRAMES.length;
		label.setText(FRAMES[frame]);
	});

	public void assignedToLabel(JLabel label) {
		this.label = label;
	}

	/**
	 * Starts turning; a second start while turning changes nothing.
	 */
	public void start() {
		timer.start();
	}

	/**
	 * Stops turning and clears the label.
	 */
	public void stop() {
		timer.stop();
		label.setText("");
	}
}
