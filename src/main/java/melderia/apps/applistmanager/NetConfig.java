package melderia.apps.applistmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import melderia.apps.tools.log.LogFactory;

/**
 *
 * This class contains the printer and wireless network card setup information
 *
 */
public class NetConfig {
	private static Logger logger = LogFactory.getDefault();
	
    private String hostName;
    private String pin;
    private String hostAddress;
    /**
     * Initialised here so that adding an address works after either constructor.
     */
    private List<String> ipAddress = new ArrayList<String>();
    
    /**
     * Constructor
     * 
     */
    public NetConfig(String hostName, String pin, String ipAddress, String hostAddress) {
	this.hostName = hostName;
	this.pin = pin;
	this.hostAddress = hostAddress;
	// Goes through the duplicate check, so the list starts with exactly this one address.
	setPrinterAddress(ipAddress);
    }

    /**
     * Constructor
     * 
     */
    public NetConfig() {
    }
    
    /**
     * Set the hostName
     *
     * @param hostName	java String
     */
    public void setHostName(String hostName) {
	this.hostName = hostName;
    }

    /**
     * Get the hostName
     *
     * @return String	java String
     */
    public String getHostName() {
	return hostName;
    }
    
    /**
     * Set the hostAddress
     *
     * @param hostAddress java String
     */
    public void setHostAddress(String hostAddress) {
	this.hostAddress = hostAddress;
    }

    /**
     * Get the hostAddress
     *
     * @return String	java String
     */
    public String getHostAddress() {
	return hostAddress;
    }
    
    /**
     * Set the PIN
     *
     * @param pin	java String
     */
    public void setPin(String pin) {
	this.pin = pin;
    }
    
    /**
     * Get the PIN
     *
     * @return String	java String
     */
    public String getPin() {
	return pin;
    }

    /**
     * Add an ipAddress if it is not already present
     *
     * @param address java String
     */
    public void setPrinterAddress(String address) {
       // indexOf compares with equals, so an address equal to one already stored is ignored.
       if (ipAddress.indexOf(address) == -1) {
    	   ipAddress.add(address);
    	   }
    }
    
    /**
     * Set the ipAddress list
     *
     * @param address java List
     */
    public void setPrinterAddress(List<String> address) {
    	// Stores the given list itself, so later single-address adds go into the caller's list.
    	// Duplicates already in it are not removed.
    	ipAddress = address;
    }

    /**
     * Get the ipAddress for Network card
     *
     * @return List	java List
     */
    public List<String> getPrinterMacIPAddress() {

	// Returns the stored list itself, not a copy, so changes made by the caller affect this
	// object.
	return ipAddress;
    }
}
