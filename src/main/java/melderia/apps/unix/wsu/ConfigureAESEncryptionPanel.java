/*
 * Asks for the network's AES key in a popup. A dialog that calls IPopupPage's methods, such as
 * PopupDialog, calls onOk after OK is pressed, and onOk copies the typed key into the shared
 * AdvanceSetupData instance.
 */
package melderia.apps.unix.wsu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import melderia.apps.ui.framework.IPopupPage;

/**
 * Popup for the AES key of the network; OK stores it in AdvanceSetupData.
 */
@SuppressWarnings("serial")
public class ConfigureAESEncryptionPanel extends JPanel implements IPopupPage {

    /**
     * The 32 only sets the field's preferred width in columns; it does not limit the key's length.
     */
    private final JPasswordField key = new JPasswordField(32);

    public ConfigureAESEncryptionPanel() {
        WsuNls props = new WsuNls();
        setLayout(new BorderLayout(0, 20));
        setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
        setPreferredSize(new Dimension(665, 425));
        JLabel title = new JLabel(props.getNls("wsu.ConfigureAESEncryptionPanel.title"));
        title.setFont(title.getFont().deriveFont(title.getFont().getSize() + 6f));
        add(title, BorderLayout.PAGE_START);
        // One column with any number of rows, so the key row and the note stack at equal heights.
        JPanel form = new JPanel(new GridLayout(0, 1));
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(props.getNls("wsu.ConfigureAESEncryptionPanel.key") + " :"));
        row.add(key);
        form.add(row);
        form.add(new JLabel(props.getNls("wsu.ConfigureAESEncryptionPanel.note")));
        // At PAGE_START of a BorderLayout the form keeps its preferred height at the top instead
        // of stretching over the panel.
        JPanel top = new JPanel(new BorderLayout());
        top.add(form, BorderLayout.PAGE_START);
        add(top, BorderLayout.CENTER);
    }

    /**
     * Stores the key as typed, an empty one included.
     */
    public void onOk() {
        // getPassword returns a char array, which is turned into a String here because the setter
        // takes one.
        AdvanceSetupData.getInstance().setAESKey(new String(key.getPassword()));
    }

    /**
     * Cancel and retry store nothing.
     */
    public void onCancel() {
    }

    public void onRetry() {
    }
}
