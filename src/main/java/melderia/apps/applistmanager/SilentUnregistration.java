/*
 * Loads the network scan settings through NetScanReader and then, for each non-null printer
 * address in them, builds an HDC for the host address and calls addRemoveHostName with the host
 * name, its length, the PIN, the printer address, the host address and HDC_REMOVEFLAG. main must
 * call loadNetConfig first, because netConfig stays null unless the load succeeds. Each printer is
 * handled inside its own try block, so a failure is logged and the loop goes on to the next
 * printer.
 */
package melderia.apps.applistmanager;

import java.util.logging.Level;
import java.util.logging.Logger;

import melderia.apps.core.device.jni.HDC;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.util.FileHandler;

/**
 * 
 * @description      : Unregisters previously registered printers
 * 
 */
public class SilentUnregistration {
	private final int   HDC_REMOVEFLAG = 0;
	private NetConfig netConfig;
	private static Logger logger = LogFactory.getDefault();
	
	/**
	 * Returns true only when NetScanReader.load succeeds; on failure netConfig is left unset and
	 * main skips unregistration.
	 */
	private boolean loadNetConfig() {
		FileHandler fileHandler = new FileHandler();
		boolean retValue = false;
		
		NetScanReader netScanReader = new NetScanReader(fileHandler);
		if (netScanReader.load()) {
			netConfig = netScanReader.getNetScanInfo();
			retValue = true;
		}
		
		return retValue;
	}
	
	private void unregisterPrinters() {
    	for (int counter = 0; counter < netConfig.getPrinterMacIPAddress().size(); counter++) {
    		try {
    			
    		// Null entries in the address list are skipped without any HDC call.
    		if (netConfig.getPrinterMacIPAddress().get(counter) != null) {
    			logger.severe("Invoking HDC");
    			logger.severe("Host MAC/IP Address Value: " +  netConfig.getHostAddress());     			
    			logger.severe("Printer MAC/IP Address Value: " +  netConfig.getPrinterMacIPAddress().get(counter));
                HDC hdc = new HDC(netConfig.getHostAddress());
                int hdcValue = hdc.addRemoveHostName(netConfig.getHostName(), netConfig.getHostName().length(),
                                                      netConfig.getPin(), netConfig.getPrinterMacIPAddress().get(counter),
                                                      netConfig.getHostAddress(), HDC_REMOVEFLAG);
                logger.severe("HDC Return Value: " + hdcValue); 
                logger.severe("Done Invoking HDC"); 
    		}
            
    	} catch (Exception ex) {
            // The exception is logged and the loop continues with the next printer address.
            java.util.logging.Logger.getLogger(SilentUnregistration.class.getName()).log(Level.SEVERE, null, ex);
    		}
    	}

	}
	
	/**
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
		SilentUnregistration silentUnregistration = new SilentUnregistration();
		if (silentUnregistration.loadNetConfig()) {
	    	silentUnregistration.unregisterPrinters();
		}
	}
}
