/*
 * First page of the postinstall wizard, where the user picks a USB, Wi-Fi or Ethernet connection
 * and the wizard branches to the matching cable or indicator page. Its first activation builds the
 * panel, copies the password given through setPassword into the wizard service, lpAdmin and Cups,
 * defaults "contype" to USB, leaves the ready marker file and records "ispostinstall" and
 * "addqueue". onNext stores the panel's choice under "contype", and getNextWizardPage turns that
 * value into the next page identifier. The static flags are read when used: mAddQueue at first
 * activation, wsuInstalled on each Wi-Fi branch.
 */
package melderia.apps.postinstall;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import melderia.apps.tools.cups.Cups;
import melderia.apps.tools.cups.lpAdmin;
import melderia.apps.ui.framework.WizardPageAdapter;

public class SelectConnectionType extends WizardPageAdapter {

    /**
     * Copied out only on the first activation, so a setPassword call after that no longer reaches
     * lpAdmin, Cups or the wizard service.
     */
    private String m_password = "";
    private SelectConnectionTypePanel mainPanel;
    private boolean bActivated = false;
    public static boolean mAddQueue = false;
    public static boolean wsuInstalled = true;

    //////////////////////////////////////////////////
    // Identifier is used by wizard system to direct
    // flow sequence.
    //////////////////////////////////////////////////
    public static String IDENTIFIER = "melderia.apps.ui.postinstall.SelectConnectionType:" + UUID.randomUUID().toString();

    public void setPassword(String password) {
        m_password = password;
    }

    // Leaves a marker file in the home directory to signal that postinstall is ready
    private void byeNixstaller(){
        // Falls back to the current directory when HOME is unset; an existing marker is truncated
        // to zero bytes, and the file's presence alone is the signal.
        String szHome = System.getenv("HOME");
        if (szHome == null) {
            System.out.println("HOME var undefined");
            szHome = ".";
        }
        // Write failures are only printed, so activation continues without the marker.
        try {
            FileOutputStream fo = new FileOutputStream(szHome + "/postinstall_ready");
            fo.close();
        } catch (FileNotFoundException ex) {
            System.out.println("cannot write to home");
        } catch (IOException ex) {
            System.out.println("cannot write to home2");
        }
    }

    //////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////
    public SelectConnectionType() {
        super(IDENTIFIER);
    }

    public boolean onWizardPageValidate()
    {
        return true;
    }

    public void onNext()
    {

        // mainPanel exists only after onWizardPageActivate; any type outside the three stores
        // "UNKNOWN", for which getNextWizardPage returns null.
        SelectConnectionTypePanel.ConnectionType connectionType = mainPanel.getConnectionType();
        switch(connectionType)
        {
            case USB :
                getWizardService().set("contype","USB");
                break;
            case WIFI :
                getWizardService().set("contype","WIFI");
                break;
            case ETHERNET :
                getWizardService().set("contype","ETHERNET");
                break;
            default:
                getWizardService().set("contype","UNKNOWN");
                break;
        }
    }

    public void onBack() {
    }

    public void onWizardPageActivate() {
        if (!bActivated) {
            bActivated = true;

            mainPanel = new SelectConnectionTypePanel(this);
            mainPanel.configureComponents();

            getWizardService().set("rootpassword", m_password);
            lpAdmin.setPassword(m_password);
            Cups.setPassword(m_password);
            // default usb first
            getWizardService().set("contype", "USB");
            add(mainPanel);
            // The marker is written once, on first activation, after the panel is added.
            byeNixstaller();
            getWizardService().set("ispostinstall", "true");

            if (mAddQueue) {
                getWizardService().set("addqueue", "true");
            } else {
                getWizardService().set("addqueue", "false");
            }

        } else {
            // On later activations Next is enabled only if the panel still reports one of the
            // three known types.
            SelectConnectionTypePanel.ConnectionType connectionType = mainPanel.getConnectionType();
            switch (connectionType) {
                case USB:
                    getWizardService().setNextButtonEnable(true);
                    break;
                case WIFI:
                    getWizardService().setNextButtonEnable(true);
                    break;
                case ETHERNET:
                    getWizardService().setNextButtonEnable(true);
                    break;
                default:
                    getWizardService().setNextButtonEnable(false);
                    break;
            }
        }
        // Runs after the branch above, so simulation mode disables Next even for a valid choice.
        if( GlobalState.getInstance().isSimulation() ) {
            getWizardService().setBackButtonEnable(false);
            getWizardService().setNextButtonEnable(false);
        }
        // ALWAYS reset when we return to this screen
        GlobalState.getInstance().m_useIP = false;

    }


    @Override
    public Object getWizardPageIdentifier() {
        return IDENTIFIER;
    }

    //////////////////////////////////////////////////
    // Implement the WizardPage interface to specify
    // buttons states and options.
    //////////////////////////////////////////////////
    public Object getNextWizardPage() {

        String conType = (String) getWizardService().get("contype");
        // Example: "WIFI" with wsuInstalled false leads to NoWSUInstalled instead of
        // MatchWifiIndicator.
        if (conType.equals("USB")) {
            return ConnectUsbCable.IDENTIFIER;
        } else if (conType.equals("ETHERNET")) {
                return ConnectEthernetCable.IDENTIFIER;
        } else if (conType.equals("WIFI")) {
            if( wsuInstalled ){
                return MatchWifiIndicator.IDENTIFIER;
            }
            else{
                return NoWSUInstalled.IDENTIFIER;
            }
        } else {
            return null;
        }
    }

    /**
     * No page precedes this one; Back is also disabled and hidden below.
     */
    public Object getBackWizardPage() {
        return null;
    }

    public boolean isNextButtonEnabled() {
        return true;
    }

    public boolean isBackButtonEnabled() {
        return false;
    }

    public boolean isHelpButtonVisible() {
        return false;
    }

    public boolean isHelpButtonEnabled() {
        return false;
    }

    public Object getHelp() {
        return "help topic";
    }

    public boolean isBackButtonVisible() {
        return false;
    }

    public int getButtonFocus()
    {
        return NEXT_BUTTON;
    }

}
