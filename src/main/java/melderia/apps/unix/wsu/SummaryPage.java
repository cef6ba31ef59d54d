/*
 * Displays the network settings gathered earlier in the wizard session before the printer is set
 * up. The labels are built once in the constructor and refilled from the session's "SSID",
 * "SECURITY" and "PASSWORD" values on each activation, so edits made on earlier pages show when
 * the user returns. The back target is also read from the session, which is captured only on
 * activation, so the page must be activated before getBackWizardPage is called.
 */
package melderia.apps.unix.wsu;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import melderia.apps.ui.framework.IWizardService;
import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * Shows the network the printer will be set up with: name, security and a masked key. Next
 * leads to ConnectingPage, Back to "SUMMARY_BACK_PAGE".
 */
@SuppressWarnings("serial")
public class SummaryPage extends WizardPageAdapter {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.summaryPage";
    private final JLabel ssid = new JLabel();
    private final JLabel security = new JLabel();
    private final JLabel password = new JLabel();
    /**
     * Null until the first onWizardPageActivate; getBackWizardPage dereferences it.
     */
    private IWizardService session;

    public SummaryPage() {
        super(IDENTIFIER);
        WsuNls props = new WsuNls();
        TextPanel panel = new TextPanel("wsu.summaryPanel.header", "wsu.summaryPanel.text");
        // Zero rows with two columns lets each caption/value pair take one row, giving three rows
        // here.
        JPanel rows = new JPanel(new GridLayout(0, 2, 10, 10));
        rows.add(new JLabel(props.getNls("wsu.summaryPanel.NetworkName") + " :"));
        rows.add(ssid);
        rows.add(new JLabel(props.getNls("wsu.summaryPanel.Security") + " :"));
        rows.add(security);
        rows.add(new JLabel(props.getNls("wsu.summaryPanel.Password") + " :"));
        rows.add(password);
        JPanel top = new JPanel(new BorderLayout());
        top.add(rows, BorderLayout.PAGE_START);
        panel.add(top, BorderLayout.CENTER);
        add(panel);
    }

    /**
     * Shows the session's values of this visit.
     */
    @Override
    public void onWizardPageActivate() {
        session = getWizardService();
        ssid.setText((String) session.get("SSID"));
        security.setText((String) session.get("SECURITY"));
        String key = (String) session.get("PASSWORD");
        // Only the key's length is shown: an 8-character key becomes "********", and a missing key
        // leaves the label empty.
        password.setText(key == null ? "" : "*".repeat(key.length()));
    }

    @Override
    public Object getNextWizardPage() {
        return ConnectingPage.IDENTIFIER;
    }

    @Override
    public Object getBackWizardPage() {
        // The page that stored its identifier under this key before coming here is the one Back
        // returns to.
        return session.get("SUMMARY_BACK_PAGE");
    }

    @Override
    public Object getHelp() {
        new WsuHelp().load(12);
        return "help topic";
    }
}
