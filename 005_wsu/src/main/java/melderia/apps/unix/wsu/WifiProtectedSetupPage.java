package melderia.apps.unix.wsu;

import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * The Wi-Fi Protected Setup page, named by LicenseAgreementPage as its first next page; no
 * wizard registers it.
 */
@SuppressWarnings("serial")
public class WifiProtectedSetupPage extends WizardPageAdapter {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.wifiProtectedSetupPage";

    public WifiProtectedSetupPage() {
        super(IDENTIFIER);
    }
}
