/*
 * Builds the add-queue wizard for systems without the wireless setup tool. It reads the window
 * title from the postinstall resource bundle and resets static flags shared with other wizards
 * before any page is built. It then creates the connection-type, cable, indicator,
 * printer-selection and queue-settings pages and registers them together with NoWSUInstalled. The
 * wizard opens on connection-type selection.
 */
package melderia.apps.postinstall;

import java.util.ResourceBundle;

import melderia.apps.ui.framework.Wizard;

/**
 * Variant of the add-queue wizard without the wireless setup pages. NoWSUInstalled is registered
 * in their place.
 */
public class AddQueueNoWSUFactory  {
    
    public static Wizard getWizardInstance() {
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
        String title = bundle.getString("Lexmark_Linux_Installer");
        Wizard wiz = new Wizard(title);
        // m_useIP lives in a shared singleton, so clearing it keeps a value left by an earlier
        // wizard from carrying into this one.
        GlobalState.getInstance().m_useIP = false;
        PrinterQueueSettings.m_isPostInstall = false;
        SelectConnectionType.mAddQueue = true;
        // AddQueueFactory sets the flag back to true, so the last wizard built decides.
        SelectConnectionType.wsuInstalled = false;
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
        NoWSUInstalled nosuPage = new NoWSUInstalled();
        // Unlike AddQueueFactory, no pages are rewired with setBack, setUSBPage or setNext here,
        // because no wireless setup pages are registered.
        wiz.addWizardPage(cpSelectConnectionType);
        wiz.addWizardPage(cpMatchWifiIndicator);
        wiz.addWizardPage(cpConnectUsbCable);
        wiz.addWizardPage(cpConnectEthernetCable);
        wiz.addWizardPage(cpPrinterSelectionUsb);
        wiz.addWizardPage(cpPrinterSelectionNetwork);
        wiz.addWizardPage(cpPrinterSelectionAll);
        wiz.addWizardPage(cpPrinterQueueSettings);
        wiz.addWizardPage(cpOffWiFiIndicator);
        wiz.addWizardPage(nosuPage);
        wiz.setPageIcon(icon);
        wiz.setCurrentWizardPage(cpSelectConnectionType.getWizardPageIdentifier());
        return wiz;
    }
}
