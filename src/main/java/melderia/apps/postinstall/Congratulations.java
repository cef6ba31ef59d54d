/*
 * Last page of the wizard, which creates the CUPS print queue when the wizard finishes. onFinish
 * reads the queue name, description, root password, connection type and printer selection that
 * earlier pages stored in the wizard service. It builds a device URI from the LSDevice lookup for
 * USB, or from the network backend plus an IP or MAC for Ethernet and WiFi. It then sets the
 * password and asks toolsProxy to create the queue, and reports the queue as not created when that
 * fails or when no URI was built. The panel is built on first activation, and its checkbox decides
 * whether the maintenance tool is launched afterwards.
 */
package melderia.apps.postinstall;

import java.util.UUID;

import javax.swing.SwingUtilities;

import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.os.LSDevice;
import melderia.apps.tools.os.ProductSpecific;
import melderia.apps.ui.framework.WizardPageAdapter;

public class Congratulations extends WizardPageAdapter {
    private CongratulationsPanel mainPanel;
    private boolean bActivated = false;
    /**
     * The random UUID suffix makes the identifier unique for each JVM run, so other pages must
     * refer to this page through this static field.
     */
    public static String IDENTIFIER = "melderia.apps.ui.postinstall.Congratulations:" + UUID.randomUUID().toString();
    
    public Congratulations() {
        super(IDENTIFIER);
    }

    @Override
    public void onNext() {


    }

    @Override
    public void onBack() {
      
    }



    @Override
    public void onFinish() {
        String queuename = (String)getWizardService().get("queuename");
        String description = (String)getWizardService().get("queuedesc");
        String rootpassword = (String)getWizardService().get("rootpassword");
        String conType = (String)getWizardService().get("contype");
        String friendlyName = null;
        String uri = null;
        boolean status = false;
        // A missing description is passed to Cups_createQueue as an empty string.
        if(description == null)
            description = "";
        if(conType.equals("USB")) {
            friendlyName = (String)getWizardService().get("usbprinterselectedname");
            // For USB, the URI is looked up from the model name chosen on an earlier page.
            uri = LSDevice.getURI(friendlyName);
        }
        else if(conType.equals("ETHERNET") || conType.equals("WIFI")) {
            friendlyName = (String)getWizardService().get("ethernetprinterselectedname");
            String szMac = (String)getWizardService().get("ethernetprinterselectedaddress");
            String netbackend = ReleaseConfig.getnetbackend();
            if(GlobalState.getInstance().m_useIP)
                uri = netbackend + "://" + GlobalState.getInstance().m_ipaddr;
            else
                uri = netbackend + "://" + szMac;            
        }
        // A connection type other than USB, ETHERNET or WIFI leaves uri null, so no queue is
        // attempted and status stays false.
        if(uri != null) {
            toolsProxy.Cups_setPassword(rootpassword);
            status = toolsProxy.Cups_createQueue(friendlyName, queuename, uri, description);
        }
        // A queue that was not created is reported before the wizard ends.
        if(!status)
            toolsProxy.showQueueNotCreated();
        // mainPanel exists only after onWizardPageActivate has run, and the maintenance tool is
        // launched later on the Swing event thread.
        if(mainPanel.launchMaintGui()) {
            SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ProductSpecific.launchLPT();
                        }
                    });
        }
        // The home page is opened whether or not the queue was created, with a null friendlyName
        // if no connection-type branch matched.
        ProductSpecific.launchProductHomePage(friendlyName);
    }



    @Override
     public void onWizardPageActivate() {
        // bActivated makes the panel get built and added only once, while repeated activations
        // reuse it.
        if (!bActivated) {
            bActivated = true;
            mainPanel = new CongratulationsPanel(this);
            mainPanel.myinitcomponents();
            add(mainPanel);
            if (GlobalState.getInstance().isSimulation()) {
                getWizardService().setBackButtonEnable(false);
                getWizardService().setNextButtonEnable(false);
            }
        }
        // In simulation mode Back and Next are disabled on every activation, not only the first.
        if (GlobalState.getInstance().isSimulation()) {
            getWizardService().setBackButtonEnable(false);
            getWizardService().setNextButtonEnable(false);
        }
    }
    


    public Object getWizardPageIdentifier() {
        return IDENTIFIER;
    }


    /**
     * A null next page marks this as the end of the wizard.
     */
    public Object getNextWizardPage() {
        return null;
    }


    /**
     * ProductRegistration is reported as the back target, while the Back button is hidden and
     * disabled below.
     */
    public Object getBackWizardPage() {
        return ProductRegistration.IDENTIFIER;
    }


    public boolean isNextButtonEnabled() {
        return true;
    }


    public boolean isBackButtonVisible() {
        return false;
    }


    public boolean isBackButtonEnabled() {
        return false;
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
