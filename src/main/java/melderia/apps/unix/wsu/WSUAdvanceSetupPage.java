package melderia.apps.unix.wsu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import melderia.apps.ui.framework.IPopupPage;
import melderia.apps.ui.framework.PopupDialog;
import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * Advanced (802.1x RADIUS) setup: wireless mode, channel, authentication and encryption. Its
 * panel's buttons open the certificate request, authentication and encryption popups; Next saves
 * the settings into AdvanceSetupData and leads to their summary.
 */
@SuppressWarnings("serial")
public class WSUAdvanceSetupPage extends WizardPageAdapter implements ActionListener {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.WSUAdvanceSetupPage";
    private WSUAdvanceSetupPanel panel;

    public WSUAdvanceSetupPage() {
        super(IDENTIFIER);
    }

    @Override
    public void onWizardPageActivate() {
        if (panel == null) {
            panel = new WSUAdvanceSetupPanel(this);
            add(panel);
        }
    }

    @Override
    public void onNext() {
        panel.saveSettings();
    }

    @Override
    public Object getNextWizardPage() {
        return AdvanceSettingsSummaryPage.IDENTIFIER;
    }

    @Override
    public Object getBackWizardPage() {
        return OtherNetworkPage.IDENTIFIER;
    }

    @Override
    public Object getHelp() {
        new WsuHelp().load(8);
        return "help topic";
    }

    /**
     * The panel's buttons open their popups. A combo box change updates the buttons once the
     * panel's own handlers have rebuilt the lists: authentication needs 802.1x, encryption a
     * choice other than none.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (WSUAdvanceSetupPanel.CERTIFICATE_COMMAND.equals(command)) {
            popup(new CreateCertificateRequestPanel());
        } else if (WSUAdvanceSetupPanel.AUTHENTICATION_COMMAND.equals(command)) {
            popup(new ConfigureAuthenticationPanel(this));
        } else if (WSUAdvanceSetupPanel.ENCRYPTION_COMMAND.equals(command)) {
            popup(new ConfigureAESEncryptionPanel());
        } else {
            SwingUtilities.invokeLater(() -> {
                panel.setAuthenticationButton(panel.getAuthenticationValue() == AdvanceSetupData.AUTH_RADIUS);
                panel.setEncryptionButton(panel.getEncryptionValue() > AdvanceSetupData.ENCRYPTION_NONE);
            });
        }
    }

    private <T extends JPanel & IPopupPage> void popup(T page) {
        PopupDialog.showModal(new JFrame(), new WsuNls().getNls("wsu.WsuWizard.title"), page, page, 1);
    }
}
