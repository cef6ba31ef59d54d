package melderia.apps.unix.wsu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import melderia.apps.ui.framework.IWizardService;
import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * Asks for the WPA passphrase or WEP key of the chosen network and stores it as "PASSWORD".
 * Next needs a key and leads to the summary; Back leads to "PASSWORD_BACK_PAGE".
 */
@SuppressWarnings("serial")
public class PasswordPage extends WizardPageAdapter {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.passwordPage";
    private final JPasswordField password = new JPasswordField(24);
    private IWizardService session;

    public PasswordPage() {
        super(IDENTIFIER);
        TextPanel panel = new TextPanel("wsu.passwordPage.header", "wsu.passwordPage.text");
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel(new WsuNls().getNls("wsu.passwordPage.label")));
        row.add(password);
        password.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent ke) {
                session.setNextButtonEnable(password.getPassword().length > 0);
            }
        });
        panel.add(row, BorderLayout.CENTER);
        add(panel);
    }

    /**
     * Shows the key stored for the network, empty for a newly chosen one.
     */
    @Override
    public void onWizardPageActivate() {
        session = getWizardService();
        password.setText((String) session.get("PASSWORD"));
        session.setNextButtonEnable(password.getPassword().length > 0);
        password.requestFocusInWindow();
    }

    @Override
    public void onNext() {
        session.set("PASSWORD", new String(password.getPassword()));
    }

    @Override
    public Object getNextWizardPage() {
        return SummaryPage.IDENTIFIER;
    }

    @Override
    public Object getBackWizardPage() {
        return session.get("PASSWORD_BACK_PAGE");
    }

    @Override
    public boolean isNextButtonEnabled() {
        return false;
    }

    /**
     * Help on finding a WEP key for WEP networks, on finding a WPA passphrase otherwise.
     */
    @Override
    public Object getHelp() {
        new WsuHelp().load("WEP".equals(session.get("SECURITY")) ? 7 : 6);
        return "help topic";
    }
}
