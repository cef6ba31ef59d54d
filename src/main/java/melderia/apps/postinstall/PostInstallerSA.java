/*
 * Chooses a setup wizard from the command-line arguments, shows it and then ends the process; the
 * two recognised arguments get a prebuilt wizard from the factory, and anything else builds a
 * wizard here.
 */
package melderia.apps.postinstall;

import javax.swing.UnsupportedLookAndFeelException;

import melderia.apps.ui.framework.Wizard;

public class PostInstallerSA {


    /**
     * A single argument "addqueue" or "deletequeue" opens factory wizard 1 or 2 and exits. Any
     * other argument set falls through to a two-page wizard: printer selection, then queue
     * settings.
     */
    public static void main( String[] args ) throws UnsupportedLookAndFeelException {
        if (args.length==1) {
            if (args[0].equals("addqueue") ) {
                Wizard addQueueWizard = PostInstallFactory.getWizardInstance(PostInstallFactory.AddQueueWizard);
                addQueueWizard.show();
                // Exiting here keeps the default wizard from also being built and shown after this
                // one.
                System.exit(0);
            }
            else if (args[0].equals("deletequeue") ) {
                
                Wizard removeQueueWizard = PostInstallFactory.getWizardInstance(PostInstallFactory.RemoveQueueWizard);
                removeQueueWizard.show();
                System.exit(0);
            }
        }

            
            
        Wizard wizard = new Wizard( "Example Imaging Company");
            
        PrinterSelectionAll selectionPage = new PrinterSelectionAll();
        PrinterQueueSettings settingsPage = new PrinterQueueSettings();
           
        wizard.addWizardPage(selectionPage);
        wizard.addWizardPage(settingsPage);
        // This only picks the starting page, through the identifier the selection page reports;
        // the settings page is reached later by page navigation.
        wizard.setCurrentWizardPage( selectionPage.getWizardPageIdentifier() );
           
        wizard.show();
        // The process exits once show() returns, whichever page the wizard was closed on.
        System.exit(0);
       
    }
   
    public void launch(String szTitleBar) {
         
    }
}
