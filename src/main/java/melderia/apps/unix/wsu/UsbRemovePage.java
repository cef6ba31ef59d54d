package melderia.apps.unix.wsu;

import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * Tells the user to disconnect the USB cable once the printer is set up. Back is disabled, since
 * going back would set the printer up again.
 */
@SuppressWarnings("serial")
public class UsbRemovePage extends WizardPageAdapter {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.usbRemovePage";

    public UsbRemovePage() {
        super(IDENTIFIER);
        add(new TextPanel("wsu.usbRemovePage.header", "wsu.usbRemovePage.text"));
    }

    @Override
    public Object getNextWizardPage() {
        return FinishPage.IDENTIFIER;
    }

    @Override
    public boolean isBackButtonEnabled() {
        return false;
    }

    @Override
    public Object getHelp() {
        new WsuHelp().load(3);
        return "help topic";
    }
}
