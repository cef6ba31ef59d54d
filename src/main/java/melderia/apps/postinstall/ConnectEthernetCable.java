/*
 * Wizard page that asks the user to connect the Ethernet cable and does no work when the user
 * moves forward or back. It builds its panel on first activation and disables Back and Next in
 * simulation mode. Next always leads to network printer selection and Back to connection-type
 * selection.
 */
package melderia.apps.postinstall;

import java.util.UUID;

import melderia.apps.ui.framework.WizardPageAdapter;

public class ConnectEthernetCable extends WizardPageAdapter {
    private ConnectEthernetCablePanel mainPanel;
    private boolean bActivated = false;
    public static String IDENTIFIER = "melderia.apps.ui.postinstall.ConnectEthernetCable:" + UUID.randomUUID().toString();
    
    public ConnectEthernetCable() {
        super(IDENTIFIER);
    }

    @Override
    public void onNext() {


    }

    @Override
    public void onBack() {
      
    }



    @Override
     public void onWizardPageActivate() {
        // The flag makes the panel get built and added only once, however often the page is shown.
        if (!bActivated) {
            bActivated = true;
            mainPanel = new ConnectEthernetCablePanel(this);
            mainPanel.myinitcomponents();
            add(mainPanel);
            if (GlobalState.getInstance().isSimulation()) {
                getWizardService().setBackButtonEnable(false);
                getWizardService().setNextButtonEnable(false);
            }
        }
        // In simulation mode Back and Next are disabled on every activation.
        if (GlobalState.getInstance().isSimulation()) {
            getWizardService().setBackButtonEnable(false);
            getWizardService().setNextButtonEnable(false);
        }
    }
    


    public Object getWizardPageIdentifier() {
        return IDENTIFIER;
    }


    public Object getNextWizardPage() {
        // The next page is fixed, unlike ConnectUsbCable, which picks its next page at run time.
        return PrinterSelectionNetwork.IDENTIFIER;
    }


    public Object getBackWizardPage() {
        return SelectConnectionType.IDENTIFIER;
    }


    public boolean isNextButtonEnabled() {
        return true;
    }


    public boolean isBackButtonEnabled() {
        return true;
    }


    public boolean isHelpButtonVisible() {
        return false;
    }


    public boolean isHelpButtonEnabled() {
        return true;
    }


    public Object getHelp() {
        return "help topic";
    }


    public int getButtonFocus() {
        return WizardPageAdapter.BACK_BUTTON;
    }
}
