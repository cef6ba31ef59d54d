/*
 * Wizard page that shows NoWSUInstalledPanel and offers only a way back. Next is disabled on every
 * activation, both navigation targets are SelectConnectionType, and onNext and onBack do nothing.
 */
package melderia.apps.postinstall;

import java.util.UUID;

import melderia.apps.ui.framework.WizardPageAdapter;

public class NoWSUInstalled  extends WizardPageAdapter
{
   private NoWSUInstalledPanel mainPanel;
   
   /**
    * The random UUID suffix makes this identifier unique for each run of the program.
    */
   public static String IDENTIFIER = "melderia.apps.ui.postinstall.NoWSUInstalled:" + UUID.randomUUID().toString();
   public NoWSUInstalled()
   {
      super(NoWSUInstalled.IDENTIFIER);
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
      // These are set on every visit, unlike the one-time panel creation below, so returning to
      // the page restores the same button state.
      getWizardService().setNextButtonEnable(false);
      // The panel is built and added on the first activation only.
      if (mainPanel == null) {
         mainPanel = new NoWSUInstalledPanel(this);
         this.add(mainPanel);
      }
   }
   
   @Override
   public Object getWizardPageIdentifier()
   {
      return NoWSUInstalled.IDENTIFIER;
   }
   
   @Override
   public Object getNextWizardPage()
   {
      return SelectConnectionType.IDENTIFIER;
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
      return false;
   }

}
