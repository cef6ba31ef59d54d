package melderia.apps.unix.wsu;

import java.util.logging.Logger;

import melderia.apps.tools.log.LogFactory;
import melderia.apps.ui.framework.IWizardService;
import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * The OtherNetwork Page.
 */

@SuppressWarnings("serial")
public class OtherNetworkPage extends WizardPageAdapter {
   private Logger mLogger = LogFactory.getDefault();

   public static String IDENTIFIER = "melderia.apps.unix.wsu.otherNetworkPage";
   private boolean isactive = false;
   private OtherNetworkPanel othernetworkpanel;
   private IWizardService session;
   /**
    * Used until onNext picks a target from the chosen security type.
    */
   private Object nextPage = PasswordPage.IDENTIFIER;
   private boolean mStandAloneStatus ;
   /**
    * Whether the last activation opened secure mode.
    */
   private boolean secured = false;
   
   /**
    * Construct the page with its identifier.
    */
   public OtherNetworkPage()  {
      super(IDENTIFIER);
   }

   /**
    * Invoked when the wizard page is activated.
    */
   public void onWizardPageActivate() {
      session = getWizardService();
      // The panel is built on the first activation only and is reused after that; only its mode is
      // reset each time.
      if ( !isactive ) {
         isactive = true;
         othernetworkpanel = new OtherNetworkPanel(session, this);
         add (othernetworkpanel);
      }
      String selectedSSID = (String) session.get("SSID");
      String security = (String) session.get("SECURITY");
      mLogger.info("security = " + security);
      
      // "On", which SiteListPage stores for a listed secured network, opens secure mode, which
      // keeps the SSID from the session fixed. "WEP", "WPA" and "RADIUS" are stored by onNext, so
      // Back to this page finds them and keeps the mode the page had. Any other value, including
      // the empty string SiteListPage stores for "Other", gives free entry and clears the network
      // fields in the session.
      secured = security.equals("On") || (secured && (security.equals("WEP") || security.equals("WPA") || security.equals("RADIUS")));
      if (secured) {
          othernetworkpanel.securityMode(selectedSSID);
      }  else {
         othernetworkpanel.normalMode();
         othernetworkpanel.ssidsetfocus();
    	 session.set("SSID", "");
         session.set("MODE", "");    
         session.set("CHANNEL", "");
         session.set("SECURITY", "");
      } 
      // Next is enabled only for a trimmed SSID of 1 to 32 characters. In secure mode the SSID is
      // not editable, so this check alone decides Next.
      if (othernetworkpanel.checkSSID(othernetworkpanel.getssidvalue())){
         session.setNextButtonEnable(true);
      } else {
         session.setNextButtonEnable(false);
      }
   }    
   
   /**
    * Get the wizard page identifier of this page.
    */
   public Object getWizardPageIdentifier()  {
      return IDENTIFIER;
   }
   
   /**
    * Get the wizard page identifier of the next page.
    */
   public Object getNextWizardPage()  {
      return nextPage;
   }
   
   /**
    * Get the wizard page identifier of the back page.
    */
   public Object getBackWizardPage()  {
      return SiteListPage.IDENTIFIER;
   }
   
   /**
    * Returns true to indicate the next button should be enabled.
    * 
    * @return Returns true if the next button is enabled; false otherwise.
    */
   public boolean isNextButtonEnabled() {
      return true;
   }

   /**
    * Returns true to indicate the back button should be enabled.
    * 
    * @return Returns true if the back button is enabled; false otherwise.
    */
   public boolean isBackButtonEnabled() {
      return true ;
   }

   /**
    * Returns true to indicate the help button should be enabled.
    * 
    * @return Returns true if the help button is enabled; false otherwise.
    */
   public boolean isHelpButtonEnabled() {
      return true;
   }

   /**
    * Return the Help page
    */
   public Object getHelp() {
      WsuHelp help = new WsuHelp(); 	  
	  // Standalone use loads help 11, otherwise help 10. The returned value is the same either
	  // way.
	  if (getStandAloneStatus()) {
	      help.load(11);
	  } else {
  	      help.load(10);
	  }
      return "help topic";
   }
   
   /**
    * Invoked when the action event is fired because user pressed the next
    * button and the next page is activating. Typically the page performs
    * custom navigation processing as well as any work to prepare for the next
    * page.
    */
   public void onNext() {
      session.set("SSID", othernetworkpanel.getssidvalue());
      session.set("SECURITY", othernetworkpanel.getsecurityvalue());
      // A typed network has no scan data, so mode and channel are always written as "Managed" and
      // "6".
      session.set("MODE", "Managed");
      session.set("CHANNEL", "6");
      // None goes straight to the summary, which then returns here. RADIUS goes to the advanced
      // setup. WEP and WPA go to the password page, so the summary's back step returns to that
      // page.
      if (othernetworkpanel.getsecurityvalue().equals("None")) {
          nextPage = SummaryPage.IDENTIFIER;
          session.set("SUMMARY_BACK_PAGE", IDENTIFIER);
      } else if (othernetworkpanel.getsecurityvalue().equals("RADIUS")) {
          nextPage = WSUAdvanceSetupPage.IDENTIFIER;
          session.set("SUMMARY_BACK_PAGE", IDENTIFIER);
      } else {
          nextPage = PasswordPage.IDENTIFIER;
          session.set("SUMMARY_BACK_PAGE", PasswordPage.IDENTIFIER);
      } 
   }
   
   /*
    * method to assign if wsu is used in tui		
    */	
   public void setStandAloneStatus(boolean status){
  	   // Must be set before activation, because securityMode and normalMode read it to decide
  	   // whether RADIUS is offered.
  	   mStandAloneStatus = status; 
   }
   
   /*
    * method to return if wsu is used in tui		
    */	
   public boolean getStandAloneStatus(){
  	   return mStandAloneStatus;
   }   

}
