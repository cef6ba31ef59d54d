/*
 * Wizard page reached when the Wi-Fi indicator is reported as off. It displays
 * OffWiFiIndicatorPanel, Next leads on to UsbConnectPage, and Back returns to
 * SelectConnectionType. Both buttons are enabled on every activation, and onNext and onBack do
 * nothing.
 */
package melderia.apps.postinstall;

import java.util.UUID;

import melderia.apps.ui.framework.WizardPageAdapter;
import melderia.apps.unix.wsu.UsbConnectPage;

public class OffWiFiIndicator extends WizardPageAdapter
{
   private OffWiFiIndicatorPanel mainPanel;
   
   /**
    * The UUID suffix gives a new identifier on each run, so it works only as a page key inside the
    * process.
    */
   public static String IDENTIFIER = "melderia.apps.ui.postinstall.OffWiFiIndicator:" + UUID.randomUUID().toString();
   public OffWiFiIndicator()
   {
      super(OffWiFiIndicator.IDENTIFIER);
   }

   @Override
   public void onNext()
   {
   }

   @Override
   public void onBack()
   {
   }

   @Override
   public void onWizardPageActivate()
   {
      getWizardService().setBackButtonEnable(true);
      // The page asks for no input, so Next is enabled without any condition.
      getWizardService().setNextButtonEnable(true);
      // The panel is built and added on the first visit only.
      if (mainPanel == null) {
         mainPanel = new OffWiFiIndicatorPanel(this);
         this.add(mainPanel);
      }
   }
   
   @Override
   public Object getWizardPageIdentifier()
   {
      return OffWiFiIndicator.IDENTIFIER;
   }
   
   @Override
   public Object getNextWizardPage()
   {
      return UsbConnectPage.IDENTIFIER;
   }
   
   @Override
   public Object getBackWizardPage()
   {
      return SelectConnectionType.IDENTIFIER;
   }

   @Override
   public boolean isNextButtonEnabled()
   {
      return true;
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
      return false;
   }

   @Override
   public Object getHelp()
   {
      return "help topic";
   }
}
