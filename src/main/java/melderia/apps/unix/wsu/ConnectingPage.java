/*
 * Wizard page shown while a connection is made. On activation it reads the "usbendpoint" entry
 * from the shared wizard session, adds a Connecting panel built from it and disables Next. onNext
 * turns the panel's selection into the identifier that getNextWizardPage then returns, and records
 * the outcome under "ISCONFIGURED". Back, Next and Help all report disabled.
 */
package melderia.apps.unix.wsu;

import melderia.apps.ui.framework.IWizardService;
import melderia.apps.ui.framework.WizardPageAdapter;

public class ConnectingPage extends WizardPageAdapter {
    public static String IDENTIFIER = "melderia.apps.unix.wsu.connectingPage";
    private boolean isactive = false;
    private Connecting connectingpanel;
    private Sites sitelistpanel;
    private IWizardService session;
    private String usb;
    private String nextPage = UsbRemovePage.IDENTIFIER;
    /**
     * Stays null until setUSBPage is called; selection 2 in post-install mode copies it into
     * nextPage as it is.
     */
    private String usbPage = null;

    public ConnectingPage() {
        super(IDENTIFIER);
    }

    @Override
    public void onWizardPageActivate() { 
        session = this.getWizardService();
        usb = (String)(session.get("usbendpoint"));
        isactive = true;  
         
        connectingpanel = new Connecting(session,this,usb);
        add(connectingpanel);
        session.setNextButtonEnable(false);
    }

    @Override
    public Object getWizardPageIdentifier() {
        return IDENTIFIER;
    }

    public Object getNextWizardPage() {
        return nextPage;
    }

    public Object getBackWizardPage() {
        return null;
    }

    public boolean isNextButtonEnabled() {
        return false;
    }
    
    public boolean isBackButtonEnabled() {
        return false;
    }
    public boolean isHelpButtonEnabled() {
        return false;
    }
    public Object getHelp() {
        WsuHelp help = new WsuHelp();
        String pType = (String)session.get("CTYPE");
        System.out.println("PRINTER TYPE"+pType);
        // CTYPE "2" loads topic 10 and any other value loads topic 9; the returned string is the
        // same either way.
        if(pType.equals("2")){
            help.load(10);
        }else{
            help.load(9);
        }
        return "help topic";
    }
  
    public void onNext(){
        int selected = connectingpanel.getselected();
        session.set("ISCONFIGURED", "true");
        // Selection 0 and any value outside 0–2 lead to USB removal, and 1 leads to the site list;
        // in the last branch ISCONFIGURED is put back to "false" after being set above. For 2,
        // post-install mode goes to usbPage, otherwise the session is closed and nextPage keeps
        // its earlier value.
        if(selected == 0){
            nextPage = UsbRemovePage.IDENTIFIER;
        }else if(selected == 1){
            nextPage = SiteListPage.IDENTIFIER;
        }else if(selected == 2){
            if(session.get("ispostinstall").equals("true")){
                nextPage = this.usbPage;
            }else{
                session.close();
            }
        }else{
            nextPage = UsbRemovePage.IDENTIFIER;
            session.set("ISCONFIGURED", "false");
        }
    }
     

    public void setUSBPage(String page){
        this.usbPage = page;
    }
}
