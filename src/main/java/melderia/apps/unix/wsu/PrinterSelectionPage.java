package melderia.apps.unix.wsu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import melderia.apps.tools.os.LSDevice;
import melderia.apps.ui.framework.IWizardService;
import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * Lists the printers attached through USB and lets the user pick the one to set up. Next stores
 * the printer's endpoint as "usbendpoint" and goes to the site list, or to
 * WirelessNotSupportedPage for a model that is not among the wireless models of WsuConfig's
 * "wsu.models".
 */
@SuppressWarnings("serial")
public class PrinterSelectionPage extends WizardPageAdapter {

    public static String IDENTIFIER = "melderia.apps.unix.wsu.printerSelectionPage";
    private final DefaultListModel<String> printers = new DefaultListModel<String>();
    private final JList<String> list = new JList<String>(printers);
    private IWizardService session;
    private Object nextPage = SiteListPage.IDENTIFIER;

    public PrinterSelectionPage() {
        super(IDENTIFIER);
        TextPanel panel = new TextPanel("wsu.printerSelectionPage.header", "wsu.printerSelectionPage.text");
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(e -> session.setNextButtonEnable(!list.isSelectionEmpty()));
        JButton refresh = new JButton(new WsuNls().getNls("wsu.printerSelectionPage.refresh"));
        refresh.addActionListener(e -> refresh());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(refresh);
        JPanel center = new JPanel(new BorderLayout());
        center.add(new JScrollPane(list), BorderLayout.CENTER);
        center.add(buttons, BorderLayout.PAGE_END);
        panel.add(center, BorderLayout.CENTER);
        add(panel);
    }

    /**
     * Lists the attached printers again, except when coming back from the site list, which sets
     * "REFRESHPRINTERLIST" to false.
     */
    @Override
    public void onWizardPageActivate() {
        session = getWizardService();
        if (!Boolean.FALSE.equals(session.get("REFRESHPRINTERLIST"))) {
            refresh();
        }
        session.set("REFRESHPRINTERLIST", true);
        session.setNextButtonEnable(!list.isSelectionEmpty());
    }

    /**
     * Lists the attached printers and selects the first.
     */
    private void refresh() {
        printers.clear();
        for (String model : LSDevice.getUSBPrinterModelAttached()) {
            printers.addElement(model);
        }
        list.setSelectedIndex(0);
    }

    @Override
    public void onNext() {
        String model = list.getSelectedValue();
        session.set("usbendpoint", LSDevice.getUSBPortFromModelName(model));
        // Going back from the site list returns here.
        session.set("SITELISTBACKPAGE", IDENTIFIER);
        String[] wireless = new WsuConfig().getString("wsu.models").split("\\s*,\\s*");
        nextPage = Arrays.asList(wireless).contains(model) ? SiteListPage.IDENTIFIER : WirelessNotSupportedPage.IDENTIFIER;
    }

    @Override
    public Object getNextWizardPage() {
        return nextPage;
    }

    @Override
    public Object getBackWizardPage() {
        return UsbConnectPage.IDENTIFIER;
    }

    @Override
    public boolean isNextButtonEnabled() {
        return false;
    }

    @Override
    public Object getHelp() {
        new WsuHelp().load(2);
        return "help topic";
    }
}
