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
                Wizard w1 = PostInstallFactory.getWizardInstance(1);
                w1.show();
                System.exit(0);
            }
            else if (args[0].equals("deletequeue") ) {
                
                Wizard w1 = PostInstallFactory.getWizardInstance(2);
                w1.show();
                System.exit(0);
            }
        }

            
            
        Wizard wizard = new Wizard( "Example Imaging Company");
            
        PrinterSelectionAll p1 = new PrinterSelectionAll();
        PrinterQueueSettings p2 = new PrinterQueueSettings();
           
        wizard.addWizardPage(p1);
        wizard.addWizardPage(p2);
        wizard.setCurrentWizardPage( p1.getWizardPageIdentifier() );
           
        wizard.show();
        System.exit(0);
       
    }
   
    public void launch(String szTitleBar) {
         
    }
}
