package melderia.apps.postinstall;

import java.util.ResourceBundle;
import java.util.UUID;

import javax.swing.SwingUtilities;

import melderia.apps.tools.os.PrintersTableModel;
import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * Wizard page for choosing a network printer: one that the network backend discovers, or, with
 * "use IP address", a supported model whose address is typed on the queue settings page. The
 * discovery runs on a background thread through run().
 */
public class PrinterSelectionNetwork extends WizardPageAdapter implements Runnable {

    private PrinterSelectionNetworkPanel mainPanel;
    private boolean bActivated = false;
    private static ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
    private PrintersTableModel tModel = new PrintersTableModel(new String[]{bundle.getString("Printer_Name"), bundle.getString("MAC_Address")});

    public static String IDENTIFIER = "melderia.apps.ui.postinstall.PrinterSelectionNetwork:" + UUID.randomUUID().toString();

    public PrinterSelectionNetwork() {
        super(IDENTIFIER);
        tModel.setContentType(PrintersTableModel.ContentType.Network);
    }

    /**
     * Runs on the thread started by discoverPrinters. The table and buttons are updated on the
     * event thread once the discovery ends.
     */
    public void run() {
        tModel.refresh();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tModel.updateTable();
                mainPanel.m_isRefreshing = false;
                mainPanel.m_busyIcon.stop();
                mainPanel.getRefreshButton().setEnabled(!GlobalState.getInstance().m_useIP);
                getWizardService().setBackButtonEnable(true);
                getWizardService().setNextButtonEnable(mainPanel.hasPrinterSelection());
            }
        });
    }

    public void discoverPrinters() {
        mainPanel.m_isRefreshing = true;
        getWizardService().setBackButtonEnable(false);
        mainPanel.m_busyIcon.start();
        new Thread(this).start();
    }

    /**
     * PrinterQueueSettings reads both keys: the connection is a network one, and "IPSpecified"
     * tells whether the address is a typed IP address rather than the discovered MAC address.
     */
    public void onNext() {
        getWizardService().set("connectionType", "network");
        getWizardService().set("IPSpecified", Boolean.valueOf(GlobalState.getInstance().m_useIP));
    }

    public void onBack() {
        mainPanel.clearSelection();
    }

    public void onWizardPageActivate() {
        // The panel is built on the first activation only; the password must reach the model
        // before the first discovery.
        if (!bActivated) {
            bActivated = true;
            mainPanel = new PrinterSelectionNetworkPanel(this);
            mainPanel.getTable().setModel(tModel);
            tModel.setPassword((String) getWizardService().get("rootpassword"));
            mainPanel.getRefreshButton().setEnabled(false);
            mainPanel.configureComponents();
            add(mainPanel);
            if (!GlobalState.getInstance().isSimulation()) {
                discoverPrinters();
            }
        }
        if (GlobalState.getInstance().isSimulation()) {
            getWizardService().setBackButtonEnable(false);
            getWizardService().setNextButtonEnable(false);
        }
    }

    @Override
    public Object getWizardPageIdentifier() {
        return IDENTIFIER;
    }

    public Object getNextWizardPage() {
        return PrinterQueueSettings.IDENTIFIER;
    }

    /**
     * Back leads to the page this one was reached from: the Ethernet cable page, the Wi-Fi
     * indicator page for wireless, else the connection type page.
     */
    public Object getBackWizardPage() {
        String conType = (String) getWizardService().get("contype");
        if ("ETHERNET".equals(conType)) {
            return ConnectEthernetCable.IDENTIFIER;
        } else if ("WIFI".equals(conType)) {
            return MatchWifiIndicator.IDENTIFIER;
        }
        return SelectConnectionType.IDENTIFIER;
    }

    public boolean isNextButtonEnabled() {
        return mainPanel != null && mainPanel.hasPrinterSelection();
    }

    public boolean isBackButtonEnabled() {
        return true;
    }

    public boolean isHelpButtonVisible() {
        return false;
    }

    public boolean isHelpButtonEnabled() {
        return true;
    }

    public Object getHelp() {
        return "help topic";
    }

    public int getButtonFocus() {
        return BACK_BUTTON;
    }
}
