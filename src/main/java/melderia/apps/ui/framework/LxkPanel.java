package melderia.apps.ui.framework;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The banner across the top of a window: a white strip with a line under it, showing the
 * vendor's logo when asked to.
 */
public class LxkPanel extends JPanel {

	public LxkPanel(boolean showLogo) {
		super(new BorderLayout());
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
				BorderFactory.createEmptyBorder(6, 10, 6, 10)));
		if (showLogo) {
			JLabel logo = new JLabel(ResourceBundle.getBundle("melderia/apps/ui/framework/FrameworkUI").getString("lxkPanelLogo"));
			logo.setFont(logo.getFont().deriveFont(Font.BOLD, 18f));
			add(logo, BorderLayout.WEST);
		}
	}
}
