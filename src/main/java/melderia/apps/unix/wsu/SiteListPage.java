package melderia.apps.unix.wsu;

import melderia.apps.ui.framework.IWizardService;
import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * The SiteList Page.
 */

@SuppressWarnings("serial")
public class SiteListPage extends WizardPageAdapter {

   public static String IDENTIFIER = "melderia.apps.unix.siteListPage";
   private String backIDENTIFIER = null;
   private boolean isactive = false;

   private Sites sitelistpanel;
   private Sites sites;   
   private SiteSurvey sitesurvey;
   private IWizardService session;
   private String usb = "/dev/usb/lp0";
   private Object nextPage = OtherNetworkPage.IDENTIFIER;
   private String usbPage = null;
   private boolean mStandAloneStatus ;
   /**
    * Construct the page with its identifier.
    */
   public SiteListPage()  {
      super(IDENTIFIER);
   }

   /**
    * Invoked when the wizard page is activated.
    */
   public void onWizardPageActivate() {
      session = getWizardService();
      // Replaces the default endpoint with the session value on every activation.
      usb = (String)session.get("usbendpoint");
      // The panel is built with the first endpoint. Later endpoints reach it only through setUSB
      // on retry.
      if ( !isactive ) {
         isactive = true;
         sitelistpanel = new Sites(usb, session);
         add (sitelistpanel);
      }

      // Back starts disabled and is enabled only when a list exists. This method only turns Next
      // on, never off.
      session.setBackButtonEnable(false);
      System.out.println("retry : " + sitelistpanel.getRetry());
      if ( sitelistpanel.getRetry() ){
         System.out.println("printerselectionpage : " + usb);
         sitelistpanel.setUSB(usb);
         sitelistpanel.retry();
      }
      if ( sitelistpanel.getstarttimer() ){
         sitelistpanel.starttimer();
      }
      if ( sitelistpanel.getSelectedOther() == false ) {
         sitelistpanel.listEnable();
      } else {
         sitelistpanel.listDisable();
      }
      
   // Enable the next button if "other" is selected.
      if ( sitelistpanel.getSelectedOther() == true ) {
         session.setNextButtonEnable(true);
      }
      
   // Enable back button if it has list
      if ( sitelistpanel.getHasList() == true ) {
         session.setBackButtonEnable(true);
      }
          	  
   // Enable the next button if one is selected.
      if ( sitelistpanel.getHasSelected() == true ) {
         session.setNextButtonEnable(true);
      }
       
      // The network fields are cleared on every activation. The next page sees no earlier choice,
      // and OtherNetworkPage opens in free-entry mode.
      session.set("SSID", "");
      session.set("MODE", "");    
      session.set("CHANNEL", "");
      session.set("SECURITY", "");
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
      return backIDENTIFIER;
   }
   
   /**
    * Returns true to indicate the next button should be enabled.
    * 
    * @return Returns true if the next button is enabled; false otherwise.
    */
   public boolean isNextButtonEnabled() {
      return false;
   }

   /**
    * Returns true to indicate the back button should be enabled.
    * 
    * @return Returns true if the back button is enabled; false otherwise.
    */
   public boolean isBackButtonEnabled() {
      return false ;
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
      String pType = sitelistpanel.getAdapterType();
      System.out.println("PRINTER TYPE" + pType);
      // The value from getAdapterType picks the help: "2" loads help 5, anything else loads help 4.
      if (pType.equals("2")) {
          help.load(5);
	  } else {
          help.load(4);		  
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
      // In retry state, Next does not move on. Choosing USB either closes the wizard (not
      // post-install) or jumps to usbPage. Otherwise the scan restarts and the page stays current.
      if ( sitelistpanel.getRetry() ) {
           if ( sitelistpanel.getuseusb() ) {
              if (session.get("ispostinstall").equals("false")) {
                  session.close();
              } else {
                  nextPage = usbPage;
              }
           } else {
              sitelistpanel.retry();
              nextPage = IDENTIFIER;     
           }
      } else {
           sitelistpanel.listDisable();
           // A listed network copies its scan data into the session. "On" sends the user to
           // OtherNetworkPage, which fixes this SSID and asks for the type, so the password page's
           // back step returns there.
           if ( sitelistpanel.getSelectedOther() == false ) {
              session.set("SSID", sitelistpanel.getSelectedSSID());
              session.set("SECURITY", sitelistpanel.getSelectedSecurity());
              session.set("CHANNEL", sitelistpanel.getSelectedChannel());
              session.set("MODE", sitelistpanel.getSelectedMode());
              session.set("PASSWORD", "");
              session.set("PASSWORD_BACK_PAGE", IDENTIFIER);
              session.set("CTYPE", sitelistpanel.getAdapterType());
              if (sitelistpanel.getSelectedSecurity().equals("None")) {
                  session.set("SUMMARY_BACK_PAGE", IDENTIFIER);
                  nextPage = SummaryPage.IDENTIFIER; 
              } else if (sitelistpanel.getSelectedSecurity().equals("On")) {
                  session.set("PASSWORD_BACK_PAGE", OtherNetworkPage.IDENTIFIER);
                  session.set("SUMMARY_BACK_PAGE", PasswordPage.IDENTIFIER);
                  nextPage = OtherNetworkPage.IDENTIFIER; 
              } else { 
	          session.set("SUMMARY_BACK_PAGE", PasswordPage.IDENTIFIER);
                  nextPage = PasswordPage.IDENTIFIER;
              }
           } else {
              // "Other" clears all network fields so OtherNetworkPage starts in free-entry mode.
              session.set("PASSWORD_BACK_PAGE", OtherNetworkPage.IDENTIFIER);
              session.set("SUMMARY_BACK_PAGE", PasswordPage.IDENTIFIER);
              session.set("SSID", "");
              session.set("SECURITY", "");
              session.set("CHANNEL", "");
              session.set("MODE", "");
              session.set("PASSWORD", "");
              nextPage = OtherNetworkPage.IDENTIFIER;
           }
      }
   }

   /**
    * Invoked when the action event is fired because user pressed the back
    * button and the previous page is activating. Typically the page performs
    * custom navigation processing as well as any work to prepare for the
    * previous page.
    */
   public void onBack() {
	   session.set("REFRESHPRINTERLIST", false);
       sitelistpanel.onBack();
       // The back target is read from the session at the time Back is pressed and replaces any
       // value given to setBack.
       backIDENTIFIER = (String) session.get("SITELISTBACKPAGE");
   }
   
   /**
    * Set Back Page Identifier 
    */
   public void setBack(String back){
      backIDENTIFIER = back;
   }
   
   /**
    * Set USB Endpoint Page Identifier 
    */
   public void setUSBPage(String page){
      usbPage = page;
   }
   
   /*
    * method to assign if wsu is used in tui		
    */	
   public void setStandAloneStatus(boolean status){
  	   mStandAloneStatus = status; 
   }
   
   /*
    * method to return if wsu is used in tui		
    */	
   public boolean getStandAloneStatus(){
  	   return mStandAloneStatus;
   }   

}
