/*
 * Builds the wizard used to add a printer queue after installation, with its title taken from the
 * postinstall resource bundle. Before any page is built, it sets shared static flags that mark
 * this run as add-queue mode, with the WSU pages present, not the post-install flow, and with
 * MAC-based addressing. It then creates one instance of each page from this package and the WSU
 * package and points some WSU pages back at the connection-type page. Finally it registers every
 * page with the wizard, sets the page icon and makes connection-type selection the first page
 * shown.
 */
package melderia.apps.postinstall;

import java.util.ResourceBundle;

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

public class AddQueueFactory {
    public static Wizard getWizardInstance() {
        // The bundle path is a classpath resource base name, and getString throws
        // MissingResourceException if the title key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
        String title = bundle.getString("Lexmark_Linux_Installer");
        Wizard wiz = new Wizard(title);
        // With m_useIP false, Congratulations.onFinish builds a network URI from the selected
        // printer's MAC address rather than GlobalState.m_ipaddr, unless a later page sets the
        // flag again.
        GlobalState.getInstance().m_useIP = false;
        // These are static fields, so they affect every page instance of these classes in the JVM,
        // not just the pages built below.
        PrinterQueueSettings.m_isPostInstall = false;
        SelectConnectionType.mAddQueue = true;
        SelectConnectionType.wsuInstalled = true;
        String icon = "/melderia/apps/maintenance/ui/resources/images/Maintenance_icon.png";
        SelectConnectionType cpSelectConnectionType = new SelectConnectionType();
        MatchWifiIndicator cpMatchWifiIndicator = new MatchWifiIndicator();
        ConnectUsbCable cpConnectUsbCable = new ConnectUsbCable();
        ConnectEthernetCable cpConnectEthernetCable = new ConnectEthernetCable();
        PrinterSelectionUsb cpPrinterSelectionUsb = new PrinterSelectionUsb();
        PrinterSelectionNetwork cpPrinterSelectionNetwork = new PrinterSelectionNetwork();
        PrinterSelectionAll cpPrinterSelectionAll = new PrinterSelectionAll();
        PrinterQueueSettings cpPrinterQueueSettings = new PrinterQueueSettings();
        OffWiFiIndicator cpOffWiFiIndicator = new OffWiFiIndicator();
        UsbConnectPage uConnectPage = new UsbConnectPage();
        WirelessNotSupportedPage wifiSupport = new WirelessNotSupportedPage();
        PrinterSelectionPage selectionPage = new PrinterSelectionPage();
        SiteListPage sitelistPage = new SiteListPage();
        OtherNetworkPage otherNetworkPage = new OtherNetworkPage();
        PasswordPage passwordPage = new PasswordPage();
        SummaryPage summaryPage = new SummaryPage();
        ConnectingPage connectingPage = new ConnectingPage();
        UsbRemovePage usbRemovePage = new UsbRemovePage();
        FinishPage finishPage = new FinishPage();
        // The USB connect, site list and connecting pages get the connection-type page's
        // identifier, so their back or USB routes lead to the start of this flow.
        uConnectPage.setBack(SelectConnectionType.IDENTIFIER);
        sitelistPage.setUSBPage(SelectConnectionType.IDENTIFIER);
        connectingPage.setUSBPage(SelectConnectionType.IDENTIFIER);
        // The finish page names network printer selection as its next target.
        finishPage.setNext(PrinterSelectionNetwork.IDENTIFIER);
        wiz.addWizardPage(cpSelectConnectionType);
        wiz.addWizardPage(cpMatchWifiIndicator);
        wiz.addWizardPage(cpConnectUsbCable);
        wiz.addWizardPage(cpConnectEthernetCable);
        wiz.addWizardPage(cpPrinterSelectionUsb);
        wiz.addWizardPage(cpPrinterSelectionNetwork);
        wiz.addWizardPage(wifiSupport);
        wiz.addWizardPage(cpPrinterSelectionAll);
        wiz.addWizardPage(cpPrinterQueueSettings);
        wiz.addWizardPage(cpOffWiFiIndicator);
        wiz.addWizardPage(uConnectPage);
        wiz.addWizardPage(selectionPage);
        wiz.addWizardPage(sitelistPage);
        wiz.addWizardPage(otherNetworkPage);
        wiz.addWizardPage(passwordPage);
        wiz.addWizardPage(summaryPage);
        wiz.addWizardPage(connectingPage);
        wiz.addWizardPage(usbRemovePage);
        wiz.addWizardPage(finishPage);
        wiz.setPageIcon(icon);
        // The start page is chosen by identifier, so it has to be registered above before this
        // call.
        wiz.setCurrentWizardPage(cpSelectConnectionType.getWizardPageIdentifier());
        return wiz;
    }
    
}
