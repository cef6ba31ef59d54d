/*
 * Loads and stores a NetConfig as XML through XStream and the injected file handler. load reads
 * the file under the driver root's etc directory and replaces the held NetConfig. initialize fills
 * it from system queries and writes a copy under the user's home directory. save(NetConfig) writes
 * straight to etc when no home copy exists; otherwise it rewrites the home copy and moves it to
 * etc as root after an admin password prompt. The netConfig field is the shared state: load and
 * save(NetConfig) replace it, and createXML serializes it into the XML field just before each save
 * reads that field.
 */
package melderia.apps.applistmanager;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JFrame;

import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.os.ProcessRunner;
import melderia.apps.tools.os.SuProcessRunner;
import melderia.apps.tools.util.FileHandlerInterface;
import melderia.apps.ui.framework.AbortInstallation;
import melderia.apps.ui.framework.AdminPasswordDialog;

/**
 *
 * This class populates the printer and wireless network card setup
 *
 */
public class NetScanReader {
	private NetConfig netConfig;

    private FileHandlerInterface fileHandler;
    /**
     * Output of the last process run. It is read only at index 0 and cleared afterwards.
     */
    private List<String> szProcessOutputLines;
	private String XML = null;
	private JFrame parent = null;
	/**
	 * Set by launchAuthenticationDialog and then passed by copyToEtc to run the move as root.
	 */
	private String password = null;	
	private final String ETC_PATH = "etc/";	
	private final String MAC_ADDRESS_SCRIPT = ReleaseConfig.getDriverRootPath() 
			+ "bin/.scripts/getMACAddress.sh";

    	/**
     	 * Constructor
     	 * 
     	 */
    	public NetScanReader(FileHandlerInterface fileHandler, JFrame parent) {
        	netConfig = new NetConfig();
        	this.fileHandler = fileHandler;
        	this.parent = parent;
	}
    /**
     * Constructor
     * 
     */	
	public NetScanReader(FileHandlerInterface fileHandler) {
		netConfig = new NetConfig();
		this.fileHandler = fileHandler;
	}
	
	    /**
     * Get the Net Scan Info
     * 
     * @return NetConfig
     */
	NetConfig getNetScanInfo() {
		return netConfig;
	}    
    
    /**
     * Load the NetConfig XML data file.
     *
     */ 
    public boolean load() {
		boolean returnValue = false;
		// If open faults, false is returned and netConfig is left unchanged. Otherwise each line
		// is joined with a newline until read returns null or a fault occurs.
		fileHandler.open(getFileName());
		if (fileHandler.fault() == false) {
			String xml = "";
			String line = "";
			while (((line = fileHandler.read()) != null) && (fileHandler.fault() == false)) {
				xml += line + '\n';
			}
			fileHandler.close();
			returnValue = constructNetConfig(xml);
		}
		return returnValue;
	}

   /**
     * Query system for data.
     * 
     * @param macIPAddress printer address
     * @return NetConfig	NetConfig
     */
	public NetConfig initialize(String macIPAddress) {
		
		netConfig.setHostName(queryHostName());
        netConfig.setPin("0000");
        netConfig.setHostAddress(getHostMACAddress());
        // The single-address setter skips an address already in the list, so repeating initialize
        // with the same address adds no duplicate.
        netConfig.setPrinterAddress(macIPAddress);
        // This save writes only the home copy, and its result is ignored.
        save();
        return netConfig;
	}
	
	private boolean constructNetConfig(String xml) {
		boolean returnValue = false;
		XStream xstream = new XStream();
		// All types are denied first, then null, primitives and the three listed classes are
		// allowed. XML naming any other type makes fromXML throw.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[] { NetConfig.class, String.class, ArrayList.class });
		// Must match the alias used in createXML, or a saved file no longer maps its root element
		// back to NetConfig.
		xstream.alias("NetConfig", NetConfig.class);
		netConfig = (NetConfig) xstream.fromXML(xml);
		// A null host name marks incomplete data and gives false, though netConfig has already
		// been replaced.
		if (netConfig.getHostName() != null) {
			returnValue = true;
		}
		return returnValue;
	}

	private void createXML() {
		XML = "";
		XStream xstream = new XStream();
		xstream.alias("NetConfig", NetConfig.class);
		XML = xstream.toXML(netConfig);
	}

	private String getFileName() {
		String filePath = ReleaseConfig.getDriverRootPath() + ETC_PATH
		    + ReleaseConfig.getNetScanConfig();
		return filePath;
	}

	private String getHomeFileName() {
		String filePath = getHomeDir() + ReleaseConfig.getNetScanConfig();
		return filePath;
	}

	private String getHomeDir() {
		String path = System.getProperty("user.home")
		    + ReleaseConfig.getApplicationListPath();
		return path;
	}

	private String getDir() {
		String path = ReleaseConfig.getDriverRootPath() + ETC_PATH;
		return path;
	}

	private boolean launchAuthenticationDialog() {
		boolean isInitialLaunch = true;
		boolean passwordAccepted = false;
		AdminPasswordDialog passwordDialog = new AdminPasswordDialog(parent, true);
		SuProcessRunner runner = new SuProcessRunner();
		// Loops until a root password is accepted or the user confirms the abort. An empty or
		// cancelled entry that is not confirmed as an abort restarts the dialog in its initial
		// state. A wrong password reshows it with isInitialLaunch false.
		while (true) {
			password = passwordDialog.showIt(isInitialLaunch);
			
			if (password == null || password.isEmpty()) {
				AbortInstallation abortDialog = new AbortInstallation(null, true);
				if (abortDialog.isAbortInstallation() == false) {
					isInitialLaunch = true;
				} else {
					passwordAccepted = false;
					break;
				}
			} else if(runner.isRootPassword(password) == false) {
				isInitialLaunch = false;
			} else {
				passwordAccepted = true;
				break;
			}
		}
		return passwordAccepted;		
	}	
	
	private String queryHostName() {
	    String[] command = {"hostname"};
	    String hostName = "";
		ProcessRunner runner = new ProcessRunner();
		if (runner.run(command) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED && runner.hasOutputLines() == true) {
				szProcessOutputLines = runner.getOutputLines();	
			}
		else {
			// No host name printed: the empty name is returned.
			return hostName;
		}
		hostName = szProcessOutputLines.get(0);
		szProcessOutputLines.clear();		
		// Only the first 14 characters are kept, e.g. "workstation-lab-01" becomes
		// "workstation-la".
		if (hostName.length() > 14) {
			hostName = hostName.substring(0,14);
		}
		return hostName;
	}
	
	private boolean save() {
		boolean returnValue = false;
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		createXML();
		xml += XML;
		fileHandler.create(getHomeDir(), getHomeFileName());
		if (fileHandler.fault() == false) {
			fileHandler.write(xml);
			if (fileHandler.fault() == false) {
				returnValue = true;
			}
			fileHandler.close();
		}
		return returnValue;
	}
	
	/**
     * Store the NetConfig XML data file.
     *
     */ 	
	public boolean save(NetConfig netConfig) {
		boolean returnValue = false;
		// The existence check picks the target: with no home copy the file is written directly
		// under etc, and otherwise the home copy is rewritten for the root move.
		File file = new File(getHomeFileName());
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		this.netConfig = netConfig;
		createXML();
		xml += XML;
		if (file.exists() == false) {
			fileHandler.create(getDir(), getFileName());
		}
		else {
			fileHandler.create(getHomeDir(), getHomeFileName());
		}
		if (fileHandler.fault() == false) {
			fileHandler.write(xml);
			if (fileHandler.fault() == false) {
				// Succeeds only if the write had no fault and, for a home copy, the move as root
				// completed. A file written straight under etc needs no move.
				returnValue = (file.exists() == false) || copyToEtc();
			}
			fileHandler.close();
		}
		return returnValue;
	}
	
	private boolean copyToEtc() {
		boolean returnValue = false;
		ProcessRunner.ProcessStatus processStatus = null;
		SuProcessRunner runner = new SuProcessRunner();
		// The -f flag lets the move overwrite an existing file in etc without prompting.
		String command = "mv -f " + getHomeFileName() + " " + ReleaseConfig.getDriverRootPath() 
				+ ETC_PATH;		
		if(launchAuthenticationDialog() == true) {
			processStatus = runner.run(command,password);
			returnValue = (processStatus == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED);
		}
		return returnValue;
	}
	
    /**
     * Get host MAC address
     * 
     * @return String	java String
     */
    public String getHostMACAddress() {
        String macAddress = "";
        String[] command = {MAC_ADDRESS_SCRIPT};
		ProcessRunner runner = new ProcessRunner();
		if (runner.run(command) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED && runner.hasOutputLines() == true) {
				szProcessOutputLines = runner.getOutputLines();	
			}		
		else {
			// The script is missing, failed or printed nothing: no address, "" is returned.
			return macAddress;
		}
		// Takes the first whitespace-separated token of the first output line and drops its
		// colons, e.g. "00:1a:2b:3c:4d:5e eth0" gives "001a2b3c4d5e".
		StringTokenizer result = new StringTokenizer(szProcessOutputLines.get(0));
		StringTokenizer colonMACAddress = new StringTokenizer(result.nextToken(),":");
		int tokenCounter = colonMACAddress.countTokens();
		
		for (int i = 0; i < tokenCounter; i++) {
			macAddress += colonMACAddress.nextToken();
			}
		szProcessOutputLines.clear();
		
        return macAddress;
    }
}
