package melderia.apps.unix.wsu;

/**
 * The Wi-Fi Protected Setup page, named by LicenseAgreementPage as its first next page; no
 * wizard builds or registers it, so only its identifier is kept.
 */
public class WifiProtectedSetupPage {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.wifiProtectedSetupPage";
}
