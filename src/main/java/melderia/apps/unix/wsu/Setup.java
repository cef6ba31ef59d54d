/*
 * Runs the printer network setup as a timed sequence of steps, on its own thread through run or
 * directly through configure, and reports each stage to the Connecting parent. It waits, runs the
 * configuration command given to the constructor, then uses wsuconfig with the parent's USB
 * endpoint to read a trouble code and an IP address, and finally tests whether that address
 * answers. Progress advances through fixed values between steps. A failing command stops the
 * sequence after showerror, while an unreachable address is reported through showerror2 and still
 * reaches the final progress value.
 */
package melderia.apps.unix.wsu;

import java.net.InetAddress;
import java.util.Vector;

/**
 * The Setup.
 */
public class Setup implements Runnable {
	
	private String conf_cmd;
	private String troublecode;
	private String ipaddress;
	private String transmitted;
    private String ping_cmd;
	
    private Vector conf_ret;
	private Vector ping_ret;
	private Vector reset_ret;
	private Vector getip_ret;
	private Vector troublecode_ret;
	private Vector ip_ret;	
	private Connecting parent;
	/**
	 * Stays false if the host lookup or reachability test throws, so that case is reported as
	 * unreachable.
	 */
	private boolean status;
	
    private WsuConfig config;
	
	public Setup(String cmd, Connecting parent) {
		conf_cmd = cmd;
		this.parent = parent;
    	config = new WsuConfig();
}
	
	public void run() {
		configure(); 
	}
   
	/**
	 * Configure
	 * @return Always 0; failures are reported through the parent.
	 */
	public int configure() {
		SystemAction sys = new SystemAction();
		System.out.println("Resetting printer....");
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
			System.out.println("[ERROR]:");
			e.printStackTrace();
			System.exit(-1);
		}
		parent.setProgress(1001L);
		System.out.println("Printer INA now ready....");
		try {
			Thread.sleep(5000);
		} catch (Exception e) {
			System.out.println("[ERROR]:");
			e.printStackTrace();
			System.exit(-1);
		}
		parent.setProgress(2001L);
                // Configure SSID
                System.out.println("Configuring printer....");
		conf_ret = sys.execute(conf_cmd,false);
		// getExitValue reflects the most recent execute call on the same SystemAction.
		if (sys.getExitValue()!=0) {
			System.out.println("Unable to configure printer");
			// The configuration step reports the fixed code 7; the two later steps pass the
			// command's own exit value instead.
			parent.showerror(7);
			return 0;
		}
		parent.setProgress(3001L);
		System.out.println("config=" + sys.getExitValue());
		try {
			Thread.sleep(30000);  
		} catch (Exception e) {
			System.out.println("[ERROR]:");
			e.printStackTrace();
			System.exit(-1);
		}
                System.out.println("Getting trouble code....");
		troublecode_ret = sys.execute(config.getString("wsu.bin") + "wsuconfig -t " + parent.getUsb(),false);
		if (sys.getExitValue()!=0) {
			System.out.println("Unable to get trouble code");
			parent.showerror(sys.getExitValue());
			return 0;
		}
		parent.setProgress(4001L);
		System.out.println("trouble code=" + sys.getExitValue());
		try {
			Thread.sleep(30000);
		} catch (Exception e) {
			System.out.println("[ERROR]:");
			e.printStackTrace();
			System.exit(-1);
		}

		// Get IP
                System.out.println("Getting ip address....");
                ip_ret = sys.execute(config.getString("wsu.bin") + "wsuconfig -ip " + parent.getUsb(),false);
		if (sys.getExitValue()!=0) {
			System.out.println("Unable to get ip address");			
			parent.showerror(sys.getExitValue());
			return 0;
		}
		System.out.println("ip=" + sys.getExitValue());
		// The address is taken from the first line of the command's output.
		ipaddress = (String)ip_ret.elementAt(0);

		// Ping to test connection
		try {
			InetAddress address = InetAddress.getByName(ipaddress);
			// Waits up to 5000 ms for the host to answer.
			status = address.isReachable(5000);
		} catch (Exception e) {
			System.out.println("Unknown host : " + ipaddress);
		}
		if (!status) {
                	parent.showerror2();
		}
		parent.setProgress(5001L);
		return 0;
   }
   
}
