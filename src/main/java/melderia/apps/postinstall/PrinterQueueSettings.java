/*
 * Implements the wizard page where the user names the print queue, optionally describes it and, in
 * IP mode, enters a printer address. Names and descriptions are filtered by the two validate
 * methods before anything is stored in the wizard service. The panel is built on first activation;
 * onNext and onFinish set bContinue, which onWizardPageValidate needs. onFinish builds a device
 * URI from wizard-service keys and GlobalState, then asks toolsProxy to create the queue.
 * Navigation in both directions depends on the "contype", "addqueue" and "attached_count" values
 * left by earlier pages, and shared IP state lives in the GlobalState singleton.
 */
package melderia.apps.postinstall;

import java.util.ResourceBundle;
import java.util.UUID;
import java.util.logging.Logger;

import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.os.LSDevice;
import melderia.apps.tools.os.ProcessRunner;
import melderia.apps.ui.framework.WizardPageAdapter;

public class PrinterQueueSettings extends WizardPageAdapter {

    
    /**
     * Stays null until the first onWizardPageActivate, so methods that use it assume the page was
     * shown once.
     */
    private PrinterQueueSettingsPanel mainPanel;
    private boolean bActivated = false;

    private ProcessRunner  pr=new ProcessRunner();
    /**
     * Starts false, so validation fails until onNext stores a non-empty queue name or onFinish
     * gets past its name check.
     */
    private boolean bContinue = false;

    
    /**
     * A random UUID is appended once per JVM when the class loads, so the identifier is unique per
     * run and shared by every instance.
     */
    public static String IDENTIFIER = "melderia.apps.ui.postinstall." +
    "PrinterQueueSettings:" + UUID.randomUUID().toString();
    
    
    public String m_password;
    
    /**
     * Selects the intro label on activation. Both branches load "Printer_queue_name2", so only the
     * "we_will_now" text differs.
     */
    public static boolean m_isPostInstall = true;

    
    private static Logger mLogger = LogFactory.setDefaultAndGet("PrinterQueueSettings");
    
    public PrinterQueueSettings() {
        super (IDENTIFIER);
    }
   
    @Override
    public boolean onWizardPageValidate() {
        // Until bContinue is set, validation fails even when a name has been typed; after that it
        // passes exactly when the panel's raw queue name is non-empty.
        if(!bContinue) { return false; }
        boolean ret = false;
         // Must have non-zero length name
        if (!mainPanel.getQueueName().isEmpty())   {
            ret = true;
        }
        else {
            ret = false;
        }
        return ret;
    }
    
    @Override
    public void onNext() {
         // Validate the queue name & description using the advanced
        // validator method
        String QueueName = validateQueueName(mainPanel.getQueueName());
        // The description must not be null here, because validateQueueDescription calls length on
        // it directly.
        String QueueDesc = validateQueueDescription(mainPanel.getQueueDescription());
        
        // If we got a string, save it
        if (QueueName!=null) {
            // validateQueueName already trims and never returns empty, so this check keeps any
            // name it returned; a null result leads to the field being cleared instead.
            String str = QueueName.trim();
            if (str != null && !str.isEmpty()) {
                getWizardService().set("queuename", str);
                bContinue = true;
            }
            else {
                mainPanel.clearQueueName();
            }
        }
        else {
            mainPanel.clearQueueName();
        }
        // If we got a string, save it
        if (QueueDesc!=null) {
            getWizardService().set("queuedesc", QueueDesc);
        }
        
        // is the user using an IP address?
        if (GlobalState.getInstance().m_useIP==true) {
            // if so get the IP address
            GlobalState.getInstance().m_ipaddr = mainPanel.getIPaddress();
        }
        
        String connectionType = 
                   (String)getWizardService().get("connectionType");
        
        // "connectionType" must be set by an earlier page, since the equals calls below throw
        // NullPointerException on null.
        mLogger.info("ConnectionType: "+connectionType);

        String devStr=null;
        
        if (connectionType.equals("usb")) {     
            devStr = (String)getWizardService().get("usbendpoint");
        }
        else if (connectionType.equals("network")) {
            String ipAddress = mainPanel.getIPaddress();
            // A known MAC is used only when "IPSpecified" holds Boolean false; with a null MAC or
            // any other IPSpecified value, the panel's IP address is used. devStr is only logged.
            String macAddress = 
            (String)getWizardService().get("ethernetprinterselectedaddress");
            // if a MAC is known and no IP was specified then use the MAC
            if (null!=macAddress && getWizardService().get("IPSpecified").
                                                      equals(false)) {
                devStr = macAddress;
            }
            // otherwise use the IP
            else {
                devStr = ipAddress;
            }
        }
        
        mLogger.info("DeviceConnectionString: "+devStr);
    }
    
    /**
     * Builds a description of at most 100 chars. Leading chars are skipped until a letter or '_';
     * after that, letters, digits, '_' and spaces are kept and any other char becomes a space. For
     * example, "9-Lab printer#1" gives "Lab printer 1". Unused array slots stay '\0', which trim
     * removes with trailing spaces. It returns null when nothing was kept, as with "" or "123".
     */
    public String validateQueueDescription(String queuestring) {
        
        int len = queuestring.length();
        char newlist[] = new char[len];
        
        int j=0;
        for (int i=0;i<queuestring.length();i++) {
            
            char ch = queuestring.charAt(i);
            if (j==0) {
                // first letter must be a alpha or _
                if (((ch>='a')&&(ch<='z'))||((ch>='A')&&(ch<='Z'))||(ch=='_')) {
                    newlist[j]=ch;
                    ++j;
                }
            } 
            else 
            {
                if ( ((ch>='a')&&(ch<='z'))|| 
                     ((ch>='A')&&(ch<='Z'))||
                     (ch>='0')&&(ch<='9')  ||
                     (ch=='_')             ||
                     (ch==' ')
                   ){
                    newlist[j]=ch;
                    ++j;
                }
                else {
                    newlist[j]=' ';
                    ++j;
                }
                // The limit is tested only after a char has been written past the first, so at
                // most 100 chars are stored.
                if (j==100) {
                    break;
                }
            }            
        }
        if (j==0) {
            return null;
        }
       return new String(newlist).trim();
    }  
   
    /**
     * Builds a queue name of at most 30 chars from letters, digits and '_'. Each space becomes '_'
     * and every other char is dropped, so "My Printer #2" gives "My_Printer_2". It returns null
     * for null input or when nothing survives, as with "#!". trim only removes the unused '\0'
     * padding, since the kept chars are never whitespace.
     */
    public String validateQueueName(String queuestring) {
        
        if(queuestring==null) {
            return null;
        }
        int len = queuestring.length();
        char newlist[] = new char[len];
        
        int j=0;
        for (int i=0;i<queuestring.length();i++) {
            
            char ch = queuestring.charAt(i);
            if (  ((ch>='a')&&(ch<='z'))|| 
                  ((ch>='A')&&(ch<='Z'))||
                  (ch>='0')&&(ch<='9')  ||
                  (ch=='_')
                ){
                newlist[j]=ch;
                ++j;
            }
            else if (ch==' ') {
                newlist[j]='_';
                ++j;
            }
            if (j==30) {
                break;
            }
        }
        if (j==0) {
            return null;
        }
       return new String(newlist).trim();
    }
    
    

   
    @Override
    public void onBack() {
        // clear the entered description and IP address
        mainPanel.clearDescription();
        mainPanel.clearipaddr();
        getWizardService().set("queuedesc", "");
        getWizardService().set("queuename", "");
    }
    

    @Override
    public void onWizardPageActivate () {

        if(!bActivated) {
            bActivated = true;
            
            // The panel is created and added once; later activations only call
            // configureComponents2 on the existing panel.
            mainPanel = new PrinterQueueSettingsPanel(this);
            
            if ( PrinterQueueSettings.m_isPostInstall ) {
                // change the label as needed
                mainPanel.m_we_will_now = 
                ResourceBundle.getBundle(
                        "melderia/apps/ui/postinstall/resources/bundle" ).
                        getString( "we_will_now2" );
                
                mainPanel.m_print_queue_name = 
                ResourceBundle.getBundle(
                        "melderia/apps/ui/postinstall/resources/bundle" ).
                        getString( "Printer_queue_name2" );
            }
            else {
                // change the label as needed
                mainPanel.m_we_will_now = 
                ResourceBundle.getBundle(
                        "melderia/apps/ui/postinstall/resources/bundle" ).
                        getString( "we_will_now" );
                
                mainPanel.m_print_queue_name = 
                ResourceBundle.getBundle(
                        "melderia/apps/ui/postinstall/resources/bundle" ).
                        getString( "Printer_queue_name2" );          
            }
            add(mainPanel);
            mainPanel.configureComponents();
            // disable the buttons on this page when simulating
            if (GlobalState.getInstance().isSimulation()) {
                getWizardService().setBackButtonEnable (false);
                getWizardService().setNextButtonEnable (false);
            }
        }
        else {
            mainPanel.configureComponents2();
        }
        
        // Runs on every activation, so in simulation Back and Next stay disabled even when the
        // page is revisited.
        if (GlobalState.getInstance().isSimulation()) {
            getWizardService().setBackButtonEnable (false);
            getWizardService().setNextButtonEnable (false);
        }

        // The IP fields are shown or hidden on every activation to follow the current GlobalState
        // m_useIP.
        if (GlobalState.getInstance().m_useIP==true) {
            mainPanel.showIPfields(true);
        }
        else {
            mainPanel.showIPfields(false);
        }
    }

    @Override
    public Object getWizardPageIdentifier() {
        return IDENTIFIER;
    }
    
    @Override
    public Object getNextWizardPage () {

        // Both keys must hold non-null strings: "contype" is always compared first, and "addqueue"
        // is compared whenever contype is not "formaintgui".
        String conType = (String)getWizardService().get("contype" );
        String addQueue = (String)getWizardService().get("addqueue" );

        // Returns no next page when this page was reached for "formaintgui" or for adding a queue;
        // otherwise the flow continues to product registration.
        if (conType.equals("formaintgui")) { 
            return null;
        }
        else if (addQueue.equals("true")) {
            return null;
        }
        // normal product registration flow 
        else {
            return ProductRegistration.IDENTIFIER;
        }
    }

    @Override
    public void onFinish() {
        
        // is the user using an IP address?
        if (GlobalState.getInstance().m_useIP) {
            // if so get the IP address
            GlobalState.getInstance().m_ipaddr = mainPanel.getIPaddress();
        }
        
        // The panel text is validated again here, because onFinish can run without onNext having
        // stored anything.
        String QueueName = validateQueueName(mainPanel.getQueueName());
        String QueueDesc = validateQueueDescription(mainPanel.getQueueDescription());
        
        String conType = (String)getWizardService().get("contype" );
        String addQueue = (String)getWizardService().get("addqueue" );
        String ConnectionType = 
               (String)getWizardService().get("allprinterselectedcontype");
        
        String friendlyName=null;
        String uri=null;
        String trueFriendlyName="";
        
        // If we got a string, save it
        if (QueueName!=null) {
            String str = QueueName.trim();
            // A valid name passes through; an empty or null result clears the field and ends
            // onFinish before anything is stored, bContinue is set or a queue is created.
            if (str != null && !str.isEmpty()) {
            }
            else {
                mainPanel.clearQueueName();
                return;
            }
        } 
        else {
            mainPanel.clearQueueName();
            return;
        }
        
        System.out.println(QueueName);
        getWizardService().set("queuename", QueueName);

        // If we got a string, save it
        if (QueueDesc!=null) {
            String strDesc = QueueDesc.trim();
            if (strDesc != null && !strDesc.isEmpty()) {
                getWizardService().set("queuedesc", QueueDesc);
            }
        }
        
        String queuename = (String)getWizardService().get("queuename" );
        // A missing description is treated as "" so the queue-creation call never receives null.
        String description = (String)getWizardService().get("queuedesc" );
        String rootpassword = (String)getWizardService().get("rootpassword" );
        if (rootpassword==null) {
            rootpassword="";
        }
        if (description==null) {
            description="";
        }
        // In add-queue mode, "contype" picks the source. USB uses the selected USB name and
        // LSDevice's URI for it. ETHERNET or WIFI gives "<backend>://<address>", where the address
        // is GlobalState's IP in IP mode and the selected MAC otherwise. Any other contype leaves
        // uri null, so no queue is created.
        if (addQueue.equals("true")) {
            if (conType.equals("USB"))
            {
                friendlyName = 
                     (String)getWizardService().get("usbprinterselectedname");
                uri = LSDevice.getURI(friendlyName);
            }
            else if (conType.equals("ETHERNET") 
                 || conType.equals("WIFI"))
            {
                friendlyName = 
                    (String)getWizardService().get("ethernetprinterselectedname");
               
                String szMac = 
                    (String)getWizardService().get("ethernetprinterselectedaddress");
                String netbackend = ReleaseConfig.getnetbackend();
                if (GlobalState.getInstance().m_useIP==true) {
                    uri = netbackend + "://" + GlobalState.getInstance().m_ipaddr;
                }
                else {
                    uri = netbackend + "://" + szMac;
                }
  
            }
            trueFriendlyName= friendlyName;
        }
        else {
           // Otherwise "allprinterselectedcontype" drives the choice and must be non-null. Any
           // value other than "usb" or "network" leaves uri null.
           if (ConnectionType.equals("usb"))
            {
                // get the printer selected
                friendlyName = 
                    (String)getWizardService().get("allprinterselectedname");
                // The text before the first '(' is the name, so "Office Jet (USB)" becomes "Office
                // Jet", and that trimmed name is used to look up the URI.
                String[] result = friendlyName.split("\\(");
                trueFriendlyName=result[0].trim(); 
                uri = LSDevice.getURI(trueFriendlyName);
                // When no URI is found for the name, onFinish ends here, so neither the queue nor
                // bContinue is set.
                if (uri==null) {
                    System.out.println("cannot find URI");
                    return;
                }
            }
           else if  (ConnectionType.equals("network"))
            {
                String szMac="";
                friendlyName = 
                     (String)getWizardService().get("allprinterselectedname");
                if (GlobalState.getInstance().m_useIP==true) {
                    trueFriendlyName=friendlyName;
                }
                else {
                    // the name has the form "name (MAC)"
                    String[] result = friendlyName.split("\\(");
                    trueFriendlyName=result[0].trim();
                    szMac = result[1].trim().replace(")", "");
                }
                String netbackend = ReleaseConfig.getnetbackend();
                if (GlobalState.getInstance().m_useIP==true) {
                    uri = netbackend + "://" + GlobalState.getInstance().m_ipaddr;
                    System.out.println("QUERYVALUE = "+uri);
                }
                else {
                    uri = netbackend + "://" + szMac; 
                }
            }
           
        }
        // The queue is created only when a URI was built, and "addedqueue" recorded only when
        // that worked; a failure is reported.
        if (uri!=null) {

            if (toolsProxy.Cups_createQueue(trueFriendlyName, 
                                        queuename, 
                                        uri, 
                                        description))
                getWizardService().set("addedqueue", queuename);
            else
                toolsProxy.showQueueNotCreated();
        }

        // save off the queue name and description
        
        String xQueueName = validateQueueName(mainPanel.getQueueName());
        String xQueueDesc = validateQueueDescription(mainPanel.getQueueDescription());
        

        if (xQueueName!=null) {
            getWizardService().set("queuename", xQueueName);
            bContinue = true;
        }

        if (xQueueDesc!=null) {
            getWizardService().set("queuedesc", xQueueDesc);
        }

        // bContinue ends true on every path that reaches this point, whether or not a URI was
        // built or the queue was created.
        bContinue = true;

    }
    
    @Override
    public Object getBackWizardPage() {
        
        String conType = (String)getWizardService().get("contype" );
        // A null or empty count is treated as 0; any other text must parse as an int or
        // Integer.valueOf throws NumberFormatException.
        String szAttachedCount = (String)getWizardService().get("attached_count" );

        int iAttachedCount=0;
        if (szAttachedCount==null||szAttachedCount.isEmpty()==true) {
        }
        else {
            iAttachedCount = Integer.valueOf(szAttachedCount);
        }

        // For USB, Back goes to USB printer selection only when more than one printer is attached.
        // For example, "3" leads there, while "1", "0" or a missing count leads to connection-type
        // selection.
        if (conType.equals("USB")) {
            if (iAttachedCount==1) {
                return SelectConnectionType.IDENTIFIER;
            }
            else if (iAttachedCount>1) {
                return PrinterSelectionUsb.IDENTIFIER;
            }
            else {
                return SelectConnectionType.IDENTIFIER;
            }
        }
        else if (conType.equals("ETHERNET")) {
            return PrinterSelectionNetwork.IDENTIFIER;
        }
        else if (conType.equals("WIFI")) {
            return PrinterSelectionNetwork.IDENTIFIER;
        }
        else if (conType.equals("formaintgui")) {
            return PrinterSelectionAll.IDENTIFIER;
        }
        else {
            return SelectConnectionType.IDENTIFIER;
        }
    }
    
    @Override
    public boolean isNextButtonEnabled() {
        
         // with an IP address, both the queue name and the address must be valid
         if (GlobalState.getInstance().m_useIP==true) {
            if (mainPanel!=null) {
                String queuename = mainPanel.getQueueName();
                // Good if we have text in the queue name
                if (queuename!=null&& queuename.isEmpty()==false&&mainPanel.isvalidIPaddress()) {
                    // In IP mode, Next needs an existing panel, a non-empty raw queue name and an
                    // IP address the panel accepts. Without IP mode, Next is always enabled here.
                    return true;
                }
                return false;
            }
            return false;
        }
       return true;
    }
    
    @Override
    public boolean isBackButtonEnabled() {
        return true;
    }
    
    @Override
    public boolean isHelpButtonVisible() {
        // The help button stays hidden, even though isHelpButtonEnabled reports it enabled.
        return false;
    }
    
    @Override
    public boolean isHelpButtonEnabled() {
        
        return true;
    }
    
    @Override
    public Object getHelp() {
        return "help topic";
    }
    
    @Override
    public int getButtonFocus() {
        // Back is the button that gets focus on this page.
        return WizardPageAdapter.BACK_BUTTON;
    }
    
}
