package melderia.apps.core.device.jni;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the product's native device layer (the real class wraps a JNI library); it loads
 * no native code. It keeps one simulated printer: its status, alignment method and cartridges are
 * read from a plain properties file, whose path is the setting "hdc.printer" (default
 * stubs/printer.properties), and every command it receives is appended as a line
 * "<address> <command>" to printer.log beside that file, so a run can be checked.
 */
public class HDC {

	private String address;

	/**
	 * Opens the device layer for one address: a printer's device URI, or the host's address when
	 * host names are registered on network printers.
	 */
	public HDC(String address) {
		this.address = address;
	}

	private static File printerFile() {
		return new File(System.getProperty("hdc.printer", "stubs/printer.properties"));
	}

	/**
	 * Reads the simulated printer; fails as a real device does when it cannot be reached.
	 */
	private Properties readPrinter() throws IOException {
		Properties printer = new Properties();
		InputStream in = new FileInputStream(printerFile());
		try {
			printer.load(in);
		} finally {
			in.close();
		}
		return printer;
	}

	private int record(String command) throws IOException {
		FileWriter log = new FileWriter(new File(printerFile().getAbsoluteFile().getParentFile(), "printer.log"), true);
		try {
			log.write(address + " " + command + "\n");
		} finally {
			log.close();
		}
		return 0;
	}

	/**
	 * The printer's status, as the name of a PrinterStatus constant.
	 */
	public String getStatus() throws IOException {
		return readPrinter().getProperty("status", "UNKNOWN").trim();
	}

	/**
	 * 0 manual, 1 scanner, 2 auto.
	 */
	public int getAlignmentMethod() throws IOException {
		return Integer.parseInt(readPrinter().getProperty("alignmentMethod", "2").trim());
	}

	/**
	 * 0 or 2 a tricolour cartridge, anything else individual ink tanks.
	 */
	public int getColorCartType() throws IOException {
		return Integer.parseInt(readPrinter().getProperty("colorCartType", "0").trim());
	}

	/**
	 * The status record of each slot in slot order, from the keys cartridge.0, cartridge.1, ...:
	 * type id, missing flag, ink percent, fault flag and unique id.
	 */
	public List<long[]> getCartridges() throws IOException {
		Properties printer = readPrinter();
		List<long[]> records = new ArrayList<long[]>();
		for (int slot = 0; printer.getProperty("cartridge." + slot) != null; slot++) {
			String[] fields = printer.getProperty("cartridge." + slot).trim().split("\\s+");
			long[] record = new long[fields.length];
			for (int i = 0; i < fields.length; i++) {
				record[i] = Long.parseLong(fields[i]);
			}
			records.add(record);
		}
		return records;
	}

	/**
	 * Sends a maintenance command (such as "printTestPage" or "cleanNozzle"); 0 when it was taken.
	 */
	public int sendCommand(String command) throws IOException {
		readPrinter();
		return record(command);
	}

	/**
	 * Adds (flag 1) or removes (flag 0) this host's name on a network printer; 0 on success.
	 */
	public int addRemoveHostName(String hostName, int hostNameLength, String pin, String printerAddress,
			String hostAddress, int flag) {
		try {
			return record("addRemoveHostName " + hostName.substring(0, hostNameLength) + " " + pin + " "
					+ printerAddress + " " + hostAddress + " " + flag);
		} catch (IOException e) {
			return -1;
		}
	}
}
