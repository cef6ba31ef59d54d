package melderia.apps.unix.wsu;

import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * Asks the user to connect the printer with the USB cable, over which it is set up. Back leads
 * to the welcome page unless setBack names another page.
 */
@SuppressWarnings("serial")
public class UsbConnectPage extends WizardPageAdapter {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.usbConnectPage";
    private String backIDENTIFIER = WelcomePage.IDENTIFIER;

    public UsbConnectPage() {
        super(IDENTIFIER);
        add(new TextPanel("wsu.usbConnectPage.header", "wsu.usbConnectPage.text"));
    }

    @Override
    public Object getNextWizardPage() {
        return PrinterSelectionPage.IDENTIFIER;
    }

    @Override
    public Object getBackWizardPage() {
        return backIDENTIFIER;
    }

    @Override
    public Object getHelp() {
        new WsuHelp().load(1);
        return "help topic";
    }

    /**
     * Set Back Page Identifier
     */
    public void setBack(String back) {
        backIDENTIFIER = back;
    }
}
