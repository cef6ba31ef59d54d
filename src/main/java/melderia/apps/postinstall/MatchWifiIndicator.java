/*
 * Wizard page that asks which color the printer's Wi-Fi indicator shows and routes on the answer.
 * Green goes to PrinterSelectionNetwork, orange to UsbConnectPage, off to OffWiFiIndicator, and no
 * choice to SelectConnectionType. The panel is built on the first activation, and later steps read
 * its radio selection. onNext stores the color as a lowercase string under "wifi_color" in the
 * wizard service. An "ISCONFIGURED" value of "true" from the service preselects green, and
 * simulation mode disables Back and Next on every activation.
 */
package melderia.apps.postinstall;

import java.util.UUID;

import melderia.apps.ui.framework.WizardPageAdapter;
import melderia.apps.unix.wsu.UsbConnectPage;

public class MatchWifiIndicator extends WizardPageAdapter
{
   private MatchWifiIndicatorPanel mainPanel;
   /**
    * Guards the one-time panel construction in onWizardPageActivate. mainPanel stays null until
    * the first activation, so onNext, onBack and getNextWizardPage must not run before it.
    */
   private boolean bActivated = false;
   
   /**
    * The random UUID suffix makes the identifier differ on each run of the program, so it works
    * only as a page key within the running process.
    */
   public static String IDENTIFIER = "melderia.apps.ui.postinstall.MatchWifiIndicator:" + UUID.randomUUID().toString();
   public MatchWifiIndicator()
   {
      super(MatchWifiIndicator.IDENTIFIER);
   }

   @Override
   public void onNext()
   {
      // record the wifi color

      MatchWifiIndicatorPanel.WifiIndicatorColor color = mainPanel.getWifiSignalColor();
      
      // Example: with orange selected, wifi_color becomes "orange". After onBack has cleared the
      // selection, it becomes "unknown".
      switch(color)
      {
         case GREEN:
         {
            System.out.println("GREEN");
            getWizardService().set("wifi_color", "green");
         }
         break;
         
         case ORANGE:
         {
            System.out.println("ORANGE");
            getWizardService().set("wifi_color", "orange");
            
         }
         break;
         
         case OFF:
         {
            System.out.println("OFF");
            getWizardService().set("wifi_color", "off");
         }
         break;
         
         case UNDEFINED:
         default:
         {
            System.out.println("UNKNOWN");
            getWizardService().set("wifi_color", "unknown");
         }
         break;
      }
   }

   @Override
   public void onBack()
   {
      mainPanel.clearSelection();
   }
   
   @Override
   public void onWizardPageActivate()
   {
      if (bActivated == false)   
      {
         bActivated = true;
         mainPanel = new MatchWifiIndicatorPanel(this);
         // This must run before the panel is used, because it groups the buttons and attaches the
         // listener that enables Next on a click.
         mainPanel.configureComponents();
         this.add(mainPanel);
         String wifiStatus = (String) getWizardService().get("ISCONFIGURED");
         if (wifiStatus != null)
         {
            if (wifiStatus.equals("true"))
               mainPanel.selectIndicatorColor(MatchWifiIndicatorPanel.WifiIndicatorColor.GREEN);
         }
         if (GlobalState.getInstance().isSimulation() == true)
         {
            getWizardService().setBackButtonEnable(false);
            getWizardService().setNextButtonEnable(false);
         }
      }
      else
      {
         // On a return visit, Next is enabled only while a visible color is still selected. After
         // onBack has cleared the choice, the user must pick a color again.
         MatchWifiIndicatorPanel.WifiIndicatorColor color = mainPanel.getWifiSignalColor();
         
         if ((color == MatchWifiIndicatorPanel.WifiIndicatorColor.GREEN) ||
             (color == MatchWifiIndicatorPanel.WifiIndicatorColor.ORANGE) ||
             (color == MatchWifiIndicatorPanel.WifiIndicatorColor.OFF))
             getWizardService().setNextButtonEnable(true);
         else
            getWizardService().setNextButtonEnable(false);         
         
         String wifiStatus = (String) getWizardService().get("ISCONFIGURED");
         if (wifiStatus != null)
         {
            if ((wifiStatus.isEmpty() == false) && (wifiStatus.equals("true")))
               mainPanel.selectIndicatorColor(MatchWifiIndicatorPanel.WifiIndicatorColor.GREEN);
         }
            
      }
      
      // This runs on every activation, after both branches above, so simulation mode overrides any
      // Next enabling done there.
      if (GlobalState.getInstance().isSimulation() == true)
      {
         getWizardService().setBackButtonEnable(false);
         getWizardService().setNextButtonEnable(false);
      }      
   }
   
   @Override
   public Object getWizardPageIdentifier()
   {
      return MatchWifiIndicator.IDENTIFIER;
   }
   
   @Override
   public Object getNextWizardPage()
   {
      Object obj;
      MatchWifiIndicatorPanel.WifiIndicatorColor color = mainPanel.getWifiSignalColor();
      
      // Besides choosing the target page, each case sets the Next button state. UNDEFINED and any
      // other value disable Next.
      switch(color)
      {
         case GREEN:
         {
            getWizardService().setNextButtonEnable(true);
            obj= PrinterSelectionNetwork.IDENTIFIER;
         }
         break;
         
         case ORANGE:
         {
            getWizardService().setNextButtonEnable(true);
            obj= UsbConnectPage.IDENTIFIER;
         }
         break;
         
         case OFF:
         {
            getWizardService().setNextButtonEnable(true);
            obj = OffWiFiIndicator.IDENTIFIER;
         }
         break;
         
         case UNDEFINED:
         default:
         {
            getWizardService().setNextButtonEnable(false);
            obj = SelectConnectionType.IDENTIFIER;
         }
         break;
      }
      
      return obj;
   }
   
   @Override
   public Object getBackWizardPage()
   {
      return SelectConnectionType.IDENTIFIER;
   }

   @Override
   public boolean isNextButtonEnabled()
   {
      return false;
   }
   
   @Override
   public boolean isBackButtonEnabled()
   {
      return true;
   }

   @Override
   public boolean isHelpButtonVisible()
   {
      return false;
   }

   @Override
   public boolean isHelpButtonEnabled()
   {
      return true;
   }

   @Override
   public Object getHelp()
   {
      return "help topic";
   }

   @Override
   public int getButtonFocus() 
   { 
      return BACK_BUTTON;
   }
}
