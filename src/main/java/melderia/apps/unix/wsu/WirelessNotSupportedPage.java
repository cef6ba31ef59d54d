package melderia.apps.unix.wsu;

import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * Tells the user that the chosen printer has no wireless. Next ends the wizard unless setNext
 * names a page to go on to; Back returns to printer selection.
 */
@SuppressWarnings("serial")
public class WirelessNotSupportedPage extends WizardPageAdapter {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.wirelessNotSupportedPage";
    private String nextIDENTIFIER = null;

    public WirelessNotSupportedPage() {
        super(IDENTIFIER);
        add(new TextPanel("wsu.wirelessNotSupportedPage.header", "wsu.wirelessNotSupportedPage.text"));
    }

    @Override
    public Object getNextWizardPage() {
        return nextIDENTIFIER;
    }

    @Override
    public Object getBackWizardPage() {
        return PrinterSelectionPage.IDENTIFIER;
    }

    @Override
    public Object getHelp() {
        new WsuHelp().load(0);
        return "help topic";
    }

    /**
     * Set Next Page Identifier
     */
    public void setNext(String next) {
        nextIDENTIFIER = next;
    }
}
