package melderia.apps.unix.wsu;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The error that Connecting shows when the printer could not be set up, with the choices for
 * Next: 0 continue anyway (only after showContinue), 1 choose another network or try again (the
 * default), 2 keep using the USB cable. A choice is handed to Connecting.setselected.
 */
@SuppressWarnings("serial")
public class ConfigError extends JPanel {

    private final JLabel header = new JLabel();
    private final JLabel details = new JLabel();
    private final ButtonGroup group = new ButtonGroup();
    private final JRadioButton continueChoice;

    public ConfigError(Connecting parent) {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        header.setFont(header.getFont().deriveFont(header.getFont().getSize() + 5.0f));
        details.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
        add(header);
        add(details);
        WsuNls props = new WsuNls();
        continueChoice = choice(props.getNls("wsu.configError.continue"), 0, parent);
        choice(props.getNls("wsu.configError.tryAgain"), 1, parent).setSelected(true);
        choice(props.getNls("wsu.configError.useUsb"), 2, parent);
    }

    private JRadioButton choice(String text, final int selected, final Connecting parent) {
        JRadioButton button = new JRadioButton(text);
        button.addActionListener(e -> parent.setselected(selected));
        group.add(button);
        add(button);
        return button;
    }

    public void setHeader(String text) {
        header.setText(text);
    }

    public void setErrorDetails(String html) {
        details.setText(html);
    }

    public void hideContinue() {
        continueChoice.setVisible(false);
    }

    public void showContinue() {
        continueChoice.setVisible(true);
    }
}
