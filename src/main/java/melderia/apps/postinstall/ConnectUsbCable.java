/*
 * Wizard page that waits for a USB printer to be plugged in. Each activation starts a background
 * thread that keeps querying LSDevice for attached USB printer models. For each result it stores
 * the count, turns Next on or off and picks the next page. For a single printer it also records
 * the model name and port in the wizard service. onNext and onBack clear the loop flag and join
 * the thread before the wizard moves on, and onNext also records the connection type "usb". The
 * next page is kept in a static field shared by all instances.
 */
package melderia.apps.postinstall;

import java.util.UUID;

import melderia.apps.tools.os.LSDevice;
import melderia.apps.ui.framework.WizardPageAdapter;
import melderia.apps.unix.wsu.SiteListPage;

public class ConnectUsbCable extends WizardPageAdapter {
    private ConnectUsbCablePanel mainPanel;
    private boolean bActivated = false;
    public static String IDENTIFIER = "melderia.apps.ui.postinstall.ConnectUsbCable:"+
                                       UUID.randomUUID().toString();

    /**
     * Loop flag. The page sets it true before it starts the watchdog, and onNext or onBack clears
     * it to stop polling; volatile, so the watchdog sees the change.
     */
    private volatile boolean m_bRunWatchdog;
    /**
     * A new thread is assigned on every activation, and onNext and onBack join whichever thread is
     * current.
     */
    private Thread m_watchdog;
    /**
     * Written by the watchdog thread on each pass.
     */
    private String[] m_detectedPrinters  = null;
    
    /**
     * The default is USB printer selection. The watchdog overwrites it and getNextWizardPage
     * returns it.
     */
    public static String m_nextPageIDENTIFIER = PrinterSelectionUsb.IDENTIFIER;

    // Polls for attached USB printers and picks the next page until stopped.
    private class PrinterAttachWatchdog implements Runnable {

        public void run() {
            // Each pass queries again, so unplugging the printer disables Next on the following
            // pass.
            while (m_bRunWatchdog) {
                


                m_detectedPrinters = LSDevice.getUSBPrinterModelAttached();
                // The contype key is read again on each pass, and an earlier page is expected to
                // have set it.
                String contype = (String)getWizardService().get("contype");
                
                if(m_detectedPrinters!=null && m_detectedPrinters.length>0 )
                {
                   // The count is stored as a decimal string, for example "2" for two printers.
                   getWizardService().set("attached_count", String.valueOf(m_detectedPrinters.length));
                   getWizardService().setNextButtonEnable(true);
                   
                   // A single printer is selected automatically, so the selection page is skipped.
                   if(m_detectedPrinters.length == 1) {
                        if(contype.equals("WIFI")) {
                            String wifi_color = (String)getWizardService().get("wifi_color");
                            // For WiFi, an orange indicator leads to the site list, and any other
                            // colour leads to queue settings.
                            if(wifi_color.equals("orange")) {
                                m_nextPageIDENTIFIER = SiteListPage.IDENTIFIER;
                            }
                            else if(wifi_color.equals("green")) {
                                m_nextPageIDENTIFIER = PrinterQueueSettings.IDENTIFIER;
                            }
                            else if(wifi_color.equals("off")) {
                                m_nextPageIDENTIFIER = PrinterQueueSettings.IDENTIFIER;
                            }
                            else
                                m_nextPageIDENTIFIER = PrinterQueueSettings.IDENTIFIER;
                        }
                        else {
                            // A non-WiFi connection with one printer goes straight to queue
                            // settings.
                            m_nextPageIDENTIFIER = PrinterQueueSettings.IDENTIFIER;
                        }
                        getWizardService().set("usbprinterselectedname", m_detectedPrinters[0]); 
                        getWizardService().set("selectedfriendlymodelname", m_detectedPrinters[0]); 
                       // The endpoint is stored only when both the name and the port lookup are
                       // non-empty. Otherwise any earlier usbendpoint value stays.
                       if(m_detectedPrinters[0] != null && !m_detectedPrinters[0].isEmpty()) {                        
                          String endPoint = LSDevice.getUSBPortFromModelName(m_detectedPrinters[0]);
                          if(endPoint != null && !endPoint.isEmpty())
                              getWizardService().set("usbendpoint", endPoint);
                       }
                   }
                   else {        
                       // With several printers on WiFi, the same colour routing applies and the
                       // selection keys are left as they are.
                       if(contype.equals("WIFI")) {
                           String wifi_color = (String)getWizardService().get("wifi_color");
                           if(wifi_color.equals("orange"))
                               m_nextPageIDENTIFIER = SiteListPage.IDENTIFIER;
                           else if(wifi_color.equals("green")) {
                               m_nextPageIDENTIFIER = PrinterQueueSettings.IDENTIFIER;
                           }else if(wifi_color.equals("off")) {
                               m_nextPageIDENTIFIER = PrinterQueueSettings.IDENTIFIER;
                           }
                           else
                               m_nextPageIDENTIFIER = PrinterQueueSettings.IDENTIFIER;                           
                       }
                       else {
                           // For example, with two printers and contype "USB", the count is "2",
                           // Next is on, the page goes to PrinterSelectionUsb and the three
                           // selection keys are cleared so the user must pick again.
                           m_nextPageIDENTIFIER = PrinterSelectionUsb.IDENTIFIER;
                           
                           getWizardService().set("usbprinterselectedname", ""); 
                           getWizardService().set("selectedfriendlymodelname", "");  
                           getWizardService().set("usbendpoint", "");  
                       }
                   }
               }
               else
               {
                   // When the result is null or empty, the count is "0" and Next is disabled,
                   // while m_nextPageIDENTIFIER keeps its last value.
                   getWizardService().set("attached_count", "0");
                   getWizardService().setNextButtonEnable(false);
               }

            }
        }
    }

    public ConnectUsbCable() {
        super(IDENTIFIER);
    }



    @Override
    public void onNext() {
        // The join waits for the current pass to end, so the watchdog's last writes to the wizard
        // service and the next page are done before navigation.
        m_bRunWatchdog = false;
        try {
            m_watchdog.join();
        } catch (InterruptedException ex) {}
        // This key is "connectionType" with the value "usb", separate from the "contype" key read
        // by the watchdog.
        getWizardService().set("connectionType", "usb");
    }

    @Override
    public void onBack() {
        m_bRunWatchdog = false;
        try {
            m_watchdog.join();
        } catch (InterruptedException ex) {}
    }



    @Override
    public void onWizardPageActivate() {
        if (!bActivated) {
            bActivated = true;
            mainPanel = new ConnectUsbCablePanel(this);
            mainPanel.myinitcomponents();
            add(mainPanel);
            if (GlobalState.getInstance().isSimulation()) {
                getWizardService().setBackButtonEnable(false);
                getWizardService().setNextButtonEnable(false);
            }
        }
        if (GlobalState.getInstance().isSimulation()) {
            getWizardService().setBackButtonEnable(false);
            getWizardService().setNextButtonEnable(false);
        }
                
           
        // The flag is set before start so the new thread enters its loop.
        m_bRunWatchdog = true;
        m_watchdog = new Thread(new PrinterAttachWatchdog());
        m_watchdog.start();
    }
    
    @Override
    public Object getWizardPageIdentifier() {
        return IDENTIFIER;
    }


    public Object getNextWizardPage() {
        // This returns whatever page the watchdog chose last, or the default if it has not chosen
        // one yet.
        return m_nextPageIDENTIFIER;
    }


    public Object getBackWizardPage() {
        return SelectConnectionType.IDENTIFIER;
    }


    public boolean isNextButtonEnabled() {
        // Next starts disabled, and the watchdog enables it through setNextButtonEnable once a
        // printer is detected.
        return false;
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
        return WizardPageAdapter.BACK_BUTTON;
    }
}
