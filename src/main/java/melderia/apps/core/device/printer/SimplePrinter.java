package melderia.apps.core.device.printer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import melderia.apps.core.device.cartridge.Cartridge;
import melderia.apps.core.device.cartridge.Newman;
import melderia.apps.core.device.jni.HDC;
import melderia.apps.tools.config.ProductConfig;
import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.os.ProductSpecific;

/**
 * A printer reached through one print queue. Status, cartridges, alignment method and colour
 * cartridge type are read from the device by updatePrinterInfo and kept until the next call;
 * the maintenance commands go to the device through HDC. Every member is synchronized, since the
 * toolbox's timer and worker threads use the same printer.
 */
public class SimplePrinter {

	private static Logger logger = LogFactory.getDefault();

	private final String printerName;
	private final PortType portType;
	private final String deviceUri;
	private final int productIndex;
	private final HDC hdc;

	private PrinterStatus printerStatus = PrinterStatus.UNKNOWN;
	private List<Cartridge> cartridges = new ArrayList<Cartridge>();
	private int alignmentMethod = -1;
	private int colorCartType = 0;

	/**
	 * @param printerName the CUPS queue name
	 * @param deviceUri the queue's device URI; null for a printer without a queue
	 * @param productIndex position of the printer's product in ReleaseConfig.getProducts(), -1
	 *            for none
	 */
	public SimplePrinter(String printerName, PortType portType, String deviceUri, int productIndex) {
		this.printerName = printerName;
		this.portType = portType;
		this.deviceUri = deviceUri;
		this.productIndex = productIndex;
		this.hdc = new HDC(deviceUri);
	}

	/**
	 * Reads status and cartridges from the printer. A printer that cannot be reached gets
	 * CANT_COMMUNICATE and an empty cartridge list.
	 */
	public synchronized void updatePrinterInfo() {
		try {
			printerStatus = PrinterStatus.valueOf(hdc.getStatus());
			alignmentMethod = hdc.getAlignmentMethod();
			colorCartType = hdc.getColorCartType();
			List<Cartridge> read = new ArrayList<Cartridge>();
			for (long[] r : hdc.getCartridges()) {
				read.add(new Newman((int) r[0], (byte) r[1], (byte) r[2], (byte) r[3], (byte) 0, (byte) 0, r[4]));
			}
			cartridges = read;
		} catch (IOException | IllegalArgumentException e) {
			logger.warning("Printer " + printerName + " not readable: " + e);
			printerStatus = PrinterStatus.CANT_COMMUNICATE;
		}
		if (printerStatus == PrinterStatus.CANT_COMMUNICATE) {
			cartridges = new ArrayList<Cartridge>();
		}
	}

	public synchronized PrinterStatus getPrinterStatus() {
		return printerStatus;
	}

	public String getPrinterName() {
		return printerName;
	}

	/**
	 * The configuration of the printer's product, or the "Default" one when it has none.
	 */
	public ProductConfig getPrinterConfig() {
		if (productIndex < 0) {
			return ReleaseConfig.getProductConfig("Default");
		}
		return ReleaseConfig.getProducts().get(productIndex);
	}

	/**
	 * The product code of the printer's product; null when it has none.
	 */
	public String getProductCode() {
		return productIndex < 0 ? null : ProductSpecific.getProductCode(getPrinterConfig().getFriendlyName());
	}

	public PortType getPortType() {
		return portType;
	}

	/**
	 * 0 manual, 1 scanner, 2 auto; -1 before the first update.
	 */
	public synchronized int getAlignmentMethod() {
		return alignmentMethod;
	}

	/**
	 * 0 or 2 a tricolour cartridge, anything else individual ink tanks.
	 */
	public synchronized int getColorCartType() {
		return colorCartType;
	}

	/**
	 * The cartridges in slot order as of the last update; empty when none were read.
	 */
	public synchronized List<Cartridge> getCartridges() {
		return cartridges;
	}

	private synchronized void send(String command) {
		try {
			hdc.sendCommand(command);
		} catch (IOException e) {
			logger.warning("Printer " + printerName + " did not take " + command + ": " + e);
			printerStatus = PrinterStatus.CANT_COMMUNICATE;
		}
	}

	public void doPrintTestPage() {
		send("printTestPage");
	}

	/**
	 * Cleans the nozzles and prints a nozzle check page.
	 */
	public void doCleanNozzle() {
		send("cleanNozzle");
	}

	public void doDeepCleanNozzle() {
		send("deepCleanNozzle");
	}

	/**
	 * Prints the alignment page.
	 */
	public void doAlignCartridges() {
		send("alignCartridges");
	}

	@Override
	public synchronized String toString() {
		return printerName + " (" + portType + " " + deviceUri + ") " + printerStatus + " " + cartridges;
	}
}
