package melderia.apps.unix.wsu;

import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * First page of the wireless setup wizard. Each visit marks the session as a standalone run
 * ("ispostinstall" is "false"), which SiteListPage and ConnectingPage read.
 */
@SuppressWarnings("serial")
public class WelcomePage extends WizardPageAdapter {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.welcomePage";

    public WelcomePage() {
        super(IDENTIFIER);
        add(new TextPanel("wsu.welcomePage.header", "wsu.welcomePage.text"));
    }

    @Override
    public void onWizardPageActivate() {
        getWizardService().set("ispostinstall", "false");
    }

    @Override
    public Object getNextWizardPage() {
        return UsbConnectPage.IDENTIFIER;
    }

    @Override
    public boolean isBackButtonVisible() {
        return false;
    }

    @Override
    public Object getHelp() {
        new WsuHelp().load(0);
        return "help topic";
    }
}
