package melderia.apps.unix.wsu;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The 665x425 content of a WSU page: a header and a text from the WSU bundle at the top; a page
 * puts its own controls in the center.
 */
@SuppressWarnings("serial")
class TextPanel extends JPanel {

    TextPanel(String headerKey, String textKey) {
        super(new BorderLayout(0, 20));
        WsuNls props = new WsuNls();
        JLabel header = new JLabel(props.getNls(headerKey));
        header.setFont(header.getFont().deriveFont(header.getFont().getSize() + 5.0f));
        JPanel top = new JPanel();
        top.setLayout(new BoxLayout(top, BoxLayout.Y_AXIS));
        top.add(header);
        top.add(new JLabel(props.getNls(textKey)));
        add(top, BorderLayout.PAGE_START);
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setPreferredSize(new Dimension(665, 425));
    }
}
