/*
 * Builds a Wizard whose title comes from the postinstall resource bundle and fills it with the
 * pages chosen by an integer code. Each call resets the shared GlobalState so that IP networking
 * starts off.
 */
package melderia.apps.postinstall;

import java.util.ResourceBundle;

import melderia.apps.ui.framework.Wizard;

public class PostInstallFactory
{
   public final static int AddQueueWizard = 1;
   public final static int RemoveQueueWizard = 2;

   public static Wizard getWizardInstance(int ident)
   {
      // create a resource bundle based on default locale
      ResourceBundle res = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
      Wizard     wizard = new Wizard(res.getString("Lexmark_Linux_Installer"));
      
      // dont use IP network by default
      GlobalState.getInstance().m_useIP = false;
      
      // Only AddQueueWizard adds pages: printer selection, then queue settings, with the first
      // made current. RemoveQueueWizard and any other code return a wizard with no pages.
      switch (ident)
      {
         case AddQueueWizard:
         {
            PrinterSelectionAll    page1 = new PrinterSelectionAll();
            PrinterQueueSettings.m_isPostInstall = false;
            PrinterQueueSettings   page2 = new PrinterQueueSettings();
             
            wizard.addWizardPage(page1);
            wizard.addWizardPage(page2);
            wizard.setCurrentWizardPage(page1.getWizardPageIdentifier());
                    
         }
         break;
         
         case RemoveQueueWizard:
         {
            
         }
      }
      
      return wizard;      
   }
}
