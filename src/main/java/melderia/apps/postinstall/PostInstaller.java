/*
 * Builds and runs the post-install wizard. It optionally reads a password from standard input,
 * creates eleven post-install pages and ten wireless-setup pages, and points several wireless
 * pages back into the post-install flow. Every page is added to one Wizard and registered with
 * setPageToNotify. The wizard then starts on SelectConnectionType and is shown. After show
 * returns, the process exits. The password text flows only into the first page.
 */
package melderia.apps.postinstall;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

import melderia.apps.ui.framework.IWizardView;
import melderia.apps.ui.framework.Wizard;
import melderia.apps.unix.wsu.ConnectingPage;
import melderia.apps.unix.wsu.FinishPage;
import melderia.apps.unix.wsu.OtherNetworkPage;
import melderia.apps.unix.wsu.PasswordPage;
import melderia.apps.unix.wsu.PrinterSelectionPage;
import melderia.apps.unix.wsu.SiteListPage;
import melderia.apps.unix.wsu.SummaryPage;
import melderia.apps.unix.wsu.UsbConnectPage;
import melderia.apps.unix.wsu.UsbRemovePage;
import melderia.apps.unix.wsu.WirelessNotSupportedPage;

public class PostInstaller {

    /**
     * Calls toolsProxy.isPasswordAccepted and discards its result. It is not the JVM entry point,
     * because the launcher looks only for a method named main.
     */
    public static void main_(String args[]) {
       toolsProxy.isPasswordAccepted();
    }
    
    public static void main(String args[]) {
        
        InputStreamReader in = new InputStreamReader(System.in);
        char buffer[] = new char[500];
        String readstr="";
        
        // Standard input is read only when at least one argument is given, and the arguments' own
        // values are never used. With no arguments, readstr stays "".
        if (args.length>0) {
            try {
                // A single read fills at most 500 chars and leaves any unfilled slots as '\0'.
                // trim strips those along with surrounding whitespace, so input "abc\n" becomes
                // "abc".
                in.read(buffer  );
                readstr = new String(buffer).trim();
            }
            catch (IOException ex) {
                // On failure a message is printed and readstr keeps "", so the first page still
                // receives an empty password.
                System.out.println("exception in reading input_stream");
            }
        }

        final String szTitle = ResourceBundle.getBundle(
                                            "melderia/apps/ui/postinstall/resources/bundle" ).getString( 
                                            "title_menu" );
        final String iconPath = "/melderia/apps/maintenance/ui/resources/images/Maintenance_icon.png";
        IWizardView wizard = new Wizard( szTitle );
        
        SelectConnectionType postInstallPage1 = new SelectConnectionType();
        MatchWifiIndicator postInstallPage2 = new MatchWifiIndicator();
        ConnectUsbCable postInstallPage3 = new ConnectUsbCable();
        ConnectEthernetCable postInstallPage4 = new ConnectEthernetCable();
        PrinterSelectionUsb postInstallPage5 = new PrinterSelectionUsb();
        PrinterSelectionNetwork postInstallPage6 = new PrinterSelectionNetwork();
        PrinterSelectionAll postInstallPage7 = new PrinterSelectionAll();
        PrinterQueueSettings postInstallPage8 = new PrinterQueueSettings();
        ProductRegistration postInstallPage9 = new ProductRegistration();
        Congratulations postInstallPage10 = new Congratulations();
        OffWiFiIndicator postInstallPage11 = new OffWiFiIndicator();

        // The text read from stdin becomes SelectConnectionType's password; it is "" when no
        // argument was passed or the read failed.
        postInstallPage1.setPassword(readstr);
        
        UsbConnectPage wsuPage6 = new UsbConnectPage ();
        WirelessNotSupportedPage wsuWifiSupport = new WirelessNotSupportedPage ();
        PrinterSelectionPage wsuPage7 = new PrinterSelectionPage ();
        SiteListPage wsuPage8 = new SiteListPage ();
        OtherNetworkPage wsuPage9 = new OtherNetworkPage ();
        PasswordPage wsuPage10 = new PasswordPage ();
        SummaryPage wsuPage11 = new SummaryPage ();
        ConnectingPage wsuPage12 = new ConnectingPage ();
        UsbRemovePage wsuPage13 = new UsbRemovePage ();
        FinishPage wsuPage14 = new FinishPage ();
        
        // route the wireless setup pages back into the post-install flow
        wsuPage6.setBack(SelectConnectionType.IDENTIFIER);
        
        // The site list and connecting pages both get SelectConnectionType's identifier as their
        // USB page.
        wsuPage8.setUSBPage(SelectConnectionType.IDENTIFIER);
        wsuPage12.setUSBPage(SelectConnectionType.IDENTIFIER);
        // After the wireless finish page, the flow continues at network printer selection.
        wsuPage14.setNext(PrinterSelectionNetwork.IDENTIFIER);

        wizard.addWizardPage( postInstallPage1 );
        wizard.addWizardPage( postInstallPage2 );
        wizard.addWizardPage( postInstallPage3 );
        wizard.addWizardPage( postInstallPage4 );
        wizard.addWizardPage( postInstallPage5 );
        wizard.addWizardPage( postInstallPage6 );
        wizard.addWizardPage( postInstallPage7 );
        wizard.addWizardPage( postInstallPage8 );
        wizard.addWizardPage( postInstallPage9 );
        wizard.addWizardPage(postInstallPage10);
        wizard.addWizardPage(postInstallPage11 );
        wizard.addWizardPage( wsuPage6 );
        wizard.addWizardPage( wsuWifiSupport );
        // From the wireless-not-supported page, Next leads back to connection-type selection.
        wsuWifiSupport.setNext(SelectConnectionType.IDENTIFIER);
        wizard.addWizardPage( wsuPage7 );
        wizard.addWizardPage( wsuPage8 );
        wizard.addWizardPage( wsuPage9 );
        wizard.addWizardPage( wsuPage10 );
        wizard.addWizardPage( wsuPage11 );
        wizard.addWizardPage( wsuPage12 );
        wizard.addWizardPage( wsuPage13 );
        wizard.addWizardPage( wsuPage14 );
        // All 21 pages added above are also registered here, the eleven post-install pages and the
        // ten wireless pages.
        wizard.setPageToNotify( postInstallPage1);
        wizard.setPageToNotify( postInstallPage2);
        wizard.setPageToNotify( postInstallPage3);
        wizard.setPageToNotify( postInstallPage4);
        wizard.setPageToNotify( postInstallPage5);
        wizard.setPageToNotify( postInstallPage6);
        wizard.setPageToNotify( wsuWifiSupport );
        wizard.setPageToNotify( postInstallPage7 );
        wizard.setPageToNotify( postInstallPage8 );
        wizard.setPageToNotify( postInstallPage9);
        wizard.setPageToNotify(postInstallPage10);
        wizard.setPageToNotify(postInstallPage11);
        wizard.setPageToNotify( wsuPage6 );
        wizard.setPageToNotify( wsuPage7 );
        wizard.setPageToNotify( wsuPage8 );
        wizard.setPageToNotify( wsuPage9 );
        wizard.setPageToNotify( wsuPage10 );
        wizard.setPageToNotify( wsuPage11 );
        wizard.setPageToNotify( wsuPage12 );
        wizard.setPageToNotify( wsuPage13 );
        wizard.setPageToNotify( wsuPage14 );
        wizard.setPageIcon( iconPath );

        // The flow always starts on the connection-type page, whichever pages were added first.
        wizard.setCurrentWizardPage( 
                                    postInstallPage1.getWizardPageIdentifier() );
        
        wizard.show();

        // Once show returns, System.exit(0) ends the JVM, including any threads the UI left
        // running.
        System.exit(0);
    }
}
