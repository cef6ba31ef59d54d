/*
 * Lets the user pick a USB printer in a wizard step. On first activation it builds the panel and
 * binds a USB-typed PrintersTableModel, which gets the root password from the wizard keys. Unless
 * in simulation mode, it then scans on a background thread. run does the blocking refresh off the
 * event thread, then updates the table, clears the busy state, selects row 0 if there is one and
 * rebinds Tab and Shift-Tab on the event thread. onNext turns the chosen name into a USB endpoint,
 * and the "contype" key picks the next page.
 */
package melderia.apps.postinstall;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import melderia.apps.tools.os.LSDevice;
import melderia.apps.tools.os.PrintersTableModel;
import melderia.apps.ui.framework.WizardPageAdapter;
import melderia.apps.unix.wsu.SiteListPage;

public class PrinterSelectionUsb extends WizardPageAdapter implements Runnable {

    private PrinterSelectionUsbPanel mainPanel;
    /**
     * Guards one-time construction; later activations only reapply the simulation lockout.
     */
    private boolean bActivated = false;
    private PrintersTableModel tModel = new PrintersTableModel(new String[]{ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle").getString("Printer_Name")});
	/**
	 * Written on the worker thread and read inside the invokeLater runnable.
	 */
	private int count;

    /**
     * The random UUID suffix makes the identifier differ between runs; being static, it is set
     * once per class load.
     */
    public static String IDENTIFIER = "melderia.apps.ui.postinstall.PrinterSelectionUsb:" + UUID.randomUUID().toString();
	/**
	 * Runs on the thread started by discoverPrinters. refresh blocks there, and table, focus and
	 * key binding updates are pushed to the event thread.
	 */
	public void run() {
    	// Blocks until the scan finishes and returns the number of printers found.
    	count = tModel.refresh();
        // Back is enabled here on the worker thread and again below on the event thread.
        getWizardService().setBackButtonEnable(true);
        SwingUtilities.invokeLater(new Runnable() {
        	public void run()
        	{
                tModel.updateTable(); 
                mainPanel.m_isRefreshing = false;
                mainPanel.m_busyIcon.stop();
                mainPanel.getRefreshButton().setEnabled(true);
                // Enabled here only when entries exist and a row is already selected; the
                // auto-select below also enables "next" whenever rowCount > 0.
                if (count > 0 && mainPanel.hasDeviceSelection()) {
                    getWizardService().setNextButtonEnable(true);
                }
                getWizardService().setBackButtonEnable(true);
                mainPanel.getTable().requestFocus();

                // automatically select the first row, only if there are entries
                int rowCount = mainPanel.getTable().getRowCount();
                if (rowCount > 0)
                {
                	 mainPanel.getTable().changeSelection(0, 0, false, false);
                	 getWizardService().setNextButtonEnable(true);
                	mainPanel.initialSelection();
                }
                // inputMap.get returns the action key the table already binds to each stroke.
                // Replacing that key's action overrides the table's own cell traversal, so
                // Shift-Tab moves to Next and Tab moves to the refresh button.
                InputMap inputMap = mainPanel.getTable().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

                KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);
                KeyStroke tab = KeyStroke.getKeyStroke("TAB");

                Action shiftTabAction = new AbstractAction(){
                  @Override
                  public void actionPerformed(ActionEvent e)
                  {
                    getWizardService().setButtonFocus(WizardPageAdapter.NEXT_BUTTON);
                  }
                };

                Action tabAction = new AbstractAction()
                {
                  @Override
                  public void actionPerformed(ActionEvent e)
                  {
                	  mainPanel.getRefreshButton().requestFocusInWindow();
                  }
                };

                mainPanel.getTable().getActionMap().put(inputMap.get(shiftTab), shiftTabAction);

                mainPanel.getTable().getActionMap().put(inputMap.get(tab), tabAction);
        	}
        	});
    }


    /**
     * m_isRefreshing is set before the thread starts, so table picks are ignored until run clears
     * it on the event thread. Each call starts a new thread.
     */
    public void discoverPrinters() {
        mainPanel.m_isRefreshing = true;
        // no going back while the scan is running
        getWizardService().setBackButtonEnable(false);
        mainPanel.m_busyIcon.start();
        new Thread(this).start();
    }

    public PrinterSelectionUsb() {
        super(IDENTIFIER);
        tModel.setContentType(PrintersTableModel.ContentType.Usb);
    }


    public void onNext() {
        String fName = (String) getWizardService().get("usbprinterselectedname");
        
        // Maps the stored printer name to a USB port string, or null when none is found.
        String usbEndPointString = LSDevice.getUSBPortFromModelName(fName);
        // When no port is found, the endpoint is cleared, so no earlier printer's stays.
        if (usbEndPointString  !=  null) {
        	getWizardService().set("usbendpoint", usbEndPointString);
        }
        else {
        	getWizardService().set("usbendpoint", "");
        }
        
        getWizardService().set("connectionType", "usb");

    }

    public void onBack() {
        // Resets both selections, the IP checkbox, m_useIP and the visible card before row 0 is
        // selected again.
        mainPanel.clearSelection();

        // automatically select the first row, only if there are entries
        int rowCount = mainPanel.getTable().getRowCount();
        if (rowCount > 0) {
            mainPanel.getTable().changeSelection(0, 0, false, false);
        }
    }

    public void onWizardPageActivate() {
        if (!bActivated) {
            bActivated = true;
            mainPanel = new PrinterSelectionUsbPanel(this);

            // The model must be attached before configureComponents, which sets the renderer on
            // column 1.
            mainPanel.getTable().setModel(tModel);
            // Null if the wizard has no "rootpassword" key.
            String password = (String) getWizardService().get("rootpassword");
            tModel.setPassword(password);

            // Disabled until run re-enables it after the first scan.
            mainPanel.getRefreshButton().setEnabled(false);

            mainPanel.configureComponents();
            add(mainPanel);

            if (GlobalState.getInstance().isSimulation()) {
                   getWizardService().setBackButtonEnable(false);
                   getWizardService().setNextButtonEnable(false);
            } else {
                 discoverPrinters();
            }

        }
        // Runs on every activation, so simulation mode keeps both buttons locked even on return
        // visits.
        if (GlobalState.getInstance().isSimulation()) {
            getWizardService().setBackButtonEnable(false);
            getWizardService().setNextButtonEnable(false);
        }
    }

    @Override
    public Object getWizardPageIdentifier() {
        return IDENTIFIER;
    }

    /**
     * "USB" goes to queue settings, "ETHERNET" to connection type, "WIFI" to the site list, and
     * any other value to MatchWifiIndicator. The key must be set, since conType is dereferenced
     * directly.
     */
    public Object getNextWizardPage() {
        String conType = (String) getWizardService().get("contype");
        if (conType.equals("USB")) {
            return (PrinterQueueSettings.IDENTIFIER);
        } else if (conType.equals("ETHERNET")) {
        	return (SelectConnectionType.IDENTIFIER); 
        } else if (conType.equals("WIFI")) {
        	return SiteListPage.IDENTIFIER;
        } else
        	return MatchWifiIndicator.IDENTIFIER;
    }

    public Object getBackWizardPage() {
    	return (SelectConnectionType.IDENTIFIER); 
    }

    /**
     * False until the first activation has created the panel.
     */
    public boolean isNextButtonEnabled() {
        if (mainPanel != null) {
            return mainPanel.hasDeviceSelection();
        }
        return false;
    }

    public boolean isBackButtonEnabled() {
        return true;
    }

    public boolean isHelpButtonVisible() {
        return false;
    }

    public boolean isHelpButtonEnabled() {
        return (true);
    }

    public Object getHelp() {
        return ("help topic");
    }

    public int getButtonFocus() {
        return (BACK_BUTTON);
    }

}
