/*
 * Shows the USB and network printers in one read-only table and passes the chosen row to the
 * wizard service for the queue settings page. The first activation builds the page with fixed
 * pixel bounds and gives both printer models the root password. It then starts discovery, unless
 * the program runs in simulation. discoverPrinters locks the Refresh button and Next, then starts
 * a thread running run(). run() refreshes both models on that thread, then copies their rows into
 * allModel on the event thread and unlocks the controls. Next follows the table selection, both
 * through the selection listener and through isNextButtonEnabled.
 */
package melderia.apps.postinstall;

import java.util.ResourceBundle;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import melderia.apps.tools.os.PrintersTableModel;
import melderia.apps.ui.framework.LexBusyIcon;
import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * First page of the maintenance add-queue wizard: lists the USB printers and the network printers
 * together, a network one as "name (MAC)". The chosen printer is handed to PrinterQueueSettings,
 * which creates the queue on finish. The search runs on a background thread through run().
 */
public class PrinterSelectionAll extends WizardPageAdapter implements Runnable {

    /**
     * Guards the one-time setup, so a later activation keeps the built components and does not
     * start discovery again.
     */
    private boolean bActivated = false;
    private static ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
    /**
     * usbModel and netModel are never shown; they only supply the rows that run() copies into
     * allModel.
     */
    private PrintersTableModel usbModel = new PrintersTableModel(new String[]{bundle.getString("Printer_Name")});
    private PrintersTableModel netModel = new PrintersTableModel(new String[]{bundle.getString("Printer_Name"), bundle.getString("MAC_Address")});
    /**
     * The Connection column holds "usb" or "network", and onNext passes that text on unchanged as
     * the connection type.
     */
    private DefaultTableModel allModel = new DefaultTableModel(new String[]{bundle.getString("Printer_Name"), bundle.getString("Connection")}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            // Every cell is read-only, so a double click selects a row instead of starting an
            // edit.
            return false;
        }
    };
    private JTable printersTable = new JTable(allModel);
    private JButton refreshButton = new JButton(bundle.getString("Refresh"));
    private LexBusyIcon m_busyIcon = new LexBusyIcon();

    /**
     * The random suffix differs on every start of the program, so the id only matches within one
     * run.
     */
    public static String IDENTIFIER = "melderia.apps.ui.postinstall.PrinterSelectionAll:" + UUID.randomUUID().toString();

    public PrinterSelectionAll() {
        super(IDENTIFIER);
        // Only netModel is switched to network content; usbModel keeps the model's default.
        netModel.setContentType(PrintersTableModel.ContentType.Network);
    }

    /**
     * Runs on the thread started by discoverPrinters; the rows are replaced on the event thread.
     */
    public void run() {
        // Both refreshes run on the worker thread, off the event thread.
        usbModel.refresh();
        netModel.refresh();
        // The Swing models and components are changed only inside this event-thread task.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                usbModel.updateTable();
                netModel.updateTable();
                // Clearing first makes a refresh replace the rows instead of appending to them.
                // For example, USB printer A and network printer B with MAC m give the rows [A,
                // usb] and [B (m), network].
                allModel.setRowCount(0);
                for (int i = 0; i < usbModel.getRowCount(); i++) {
                    allModel.addRow(new Object[]{usbModel.getValueAt(i, 0), "usb"});
                }
                for (int i = 0; i < netModel.getRowCount(); i++) {
                    allModel.addRow(new Object[]{netModel.getValueAt(i, 0) + " (" + netModel.getValueAt(i, 1) + ")", "network"});
                }
                m_busyIcon.stop();
                refreshButton.setEnabled(true);
                // Clearing the rows also drops any earlier selection, so Next stays off until the
                // user picks again.
                getWizardService().setNextButtonEnable(false);
            }
        });
    }

    public void discoverPrinters() {
        // Refresh stays disabled until run() finishes, so two discovery threads never overlap.
        refreshButton.setEnabled(false);
        getWizardService().setNextButtonEnable(false);
        m_busyIcon.start();
        new Thread(this).start();
    }

    /**
     * Hands the chosen printer to PrinterQueueSettings: its name and its connection type, which
     * onFinish reads as "allprinterselectedcontype" and onNext as "connectionType".
     */
    public void onNext() {
        int iSel = printersTable.getSelectedRow();
        // No row sorter is installed, so the selected view row is also the allModel row. iSel is
        // valid only while a row is selected, which is the only time Next is enabled.
        String name = (String) allModel.getValueAt(iSel, 0);
        String conType = (String) allModel.getValueAt(iSel, 1);
        getWizardService().set("allprinterselectedname", name);
        getWizardService().set("allprinterselectedcontype", conType);
        // The same connection type is stored under two keys, one for onFinish and one for onNext
        // on the next page.
        getWizardService().set("connectionType", conType);
    }

    public void onWizardPageActivate() {
        if (!bActivated) {
            bActivated = true;
            getWizardService().set("contype", "formaintgui");
            getWizardService().set("addqueue", "false");
            String password = (String) getWizardService().get("rootpassword");
            // The password reaches both models before discoverPrinters runs below.
            usbModel.setPassword(password);
            netModel.setPassword(password);

            // The page uses no layout manager, so each component is placed with setBounds in
            // pixels.
            setLayout(null);
            JLabel titleLabel = new JLabel("<html>" + bundle.getString("Printer_selection") + "</html>");
            // Style 1 is Font.BOLD.
            titleLabel.setFont(new java.awt.Font("Dialog", 1, 24));
            add(titleLabel);
            titleLabel.setBounds(10, 10, 610, 40);
            JLabel textLabel = new JLabel("<html>" + bundle.getString("Choose_the_printer_you_want_to_use") + "</html>");
            textLabel.setFont(new java.awt.Font("Dialog", 1, 14));
            add(textLabel);
            textLabel.setBounds(10, 60, 620, 50);
            printersTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Keeps Next in step with the selection, including when run() clears the rows.
            printersTable.getSelectionModel().addListSelectionListener(e ->
                    getWizardService().setNextButtonEnable(printersTable.getSelectedRow() >= 0));
            JScrollPane scrollPane = new JScrollPane(printersTable);
            add(scrollPane);
            scrollPane.setBounds(3, 120, 640, 140);
            refreshButton.setFont(new java.awt.Font("Dialog", 1, 14));
            refreshButton.addActionListener(e -> discoverPrinters());
            add(refreshButton);
            refreshButton.setBounds(20, 275, 140, 30);
            JLabel busyLabel = new JLabel();
            m_busyIcon.assignedToLabel(busyLabel);
            add(busyLabel);
            busyLabel.setBounds(190, 280, 20, 20);

            // In simulation no discovery runs, so the table stays empty.
            if (!GlobalState.getInstance().isSimulation()) {
                discoverPrinters();
            }
        }
        // This check sits outside the guard, so Back and Next are disabled on every activation in
        // simulation.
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

    public boolean isNextButtonEnabled() {
        return printersTable.getSelectedRow() >= 0;
    }

    public boolean isBackButtonEnabled() {
        // Back is always off on this first page.
        return false;
    }

    public boolean isHelpButtonVisible() {
        return false;
    }

    public Object getHelp() {
        return "help topic";
    }
}
