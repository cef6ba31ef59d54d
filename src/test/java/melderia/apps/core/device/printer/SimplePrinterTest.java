/*
 * Checks SimplePrinter and PrinterFactory against the printer properties file named by
 * hdc.printer, which is rewritten at each step to set the printer's state. updatePrinterInfo is
 * called after each rewrite, and one printer object is taken through the states in order.
 * driverRootPath is set to the working directory's driver folder for each test.
 */
package melderia.apps.core.device.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import melderia.apps.core.device.util.PrintQueue;

class SimplePrinterTest {

	/**
	 * A copy of the system properties is taken once before any test and put back after all tests.
	 */
	private static final Properties SETTINGS = new Properties();

	@TempDir
	Path dir;

	@BeforeAll
	static void saveSettings() {
		SETTINGS.putAll(System.getProperties());
	}

	@AfterAll
	static void restoreSettings() {
		System.setProperties(SETTINGS);
	}

	@BeforeEach
	void settings() {
		System.setProperty("hdc.printer", dir.resolve("printer.properties").toString());
		System.setProperty("driverRootPath", "driver/");
	}

	private void printer(String... lines) throws Exception {
		Files.write(dir.resolve("printer.properties"), Arrays.asList(lines));
	}

	@Test
	void printerThatCannotBeReachedCannotCommunicateAndHasNoCartridges() throws Exception {
		// A reachable printer reports its single cartridge line.
		printer("status=IDLE", "cartridge.0=2 0 45 0 1");
		SimplePrinter p = new SimplePrinter("Q", PortType.NETWORK, "mlnet://0021B74D1001", -1);
		p.updatePrinterInfo();
		assertEquals(1, p.getCartridges().size());

		// CANT_COMMUNICATE leaves no cartridges, even though the cartridge line is still in the
		// file.
		printer("status=CANT_COMMUNICATE", "cartridge.0=2 0 45 0 1");
		p.updatePrinterInfo();
		assertEquals(PrinterStatus.CANT_COMMUNICATE, p.getPrinterStatus());
		assertTrue(p.getCartridges().isEmpty());

		printer("status=BUSYERROR");
		p.updatePrinterInfo();
		assertEquals(PrinterStatus.BUSYERROR, p.getPrinterStatus());

		// A missing file also counts as CANT_COMMUNICATE, and a test page printed then writes no
		// log.
		Files.delete(dir.resolve("printer.properties"));
		p.updatePrinterInfo();
		assertEquals(PrinterStatus.CANT_COMMUNICATE, p.getPrinterStatus());
		p.doPrintTestPage();
		assertTrue(!Files.exists(dir.resolve("printer.log")));
	}

	@Test
	void factoryTakesPortTypeFromTheUriAndProductFromTheModel() throws Exception {
		printer("status=IDLE", "cartridge.0=2 0 45 0 1");
		SimplePrinter usb = PrinterFactory.getSimplePrinter(
				new PrintQueue("A", "usb://Vendor/Series%20Model2", "Vendor Series Model2"));
		assertEquals(PortType.USB, usb.getPortType());
		assertEquals("Vendor Series Model2", usb.getPrinterConfig().getFriendlyName());
		assertEquals("4100002", usb.getProductCode());
		assertEquals(PrinterStatus.IDLE, usb.getPrinterStatus());
		assertEquals(1, usb.getCartridges().size());

		SimplePrinter net = PrinterFactory.getSimplePrinter(new PrintQueue("B", "mlnet://0021B74D1001", "Other Model"));
		assertEquals(PortType.NETWORK, net.getPortType());
		assertEquals("Default", net.getPrinterConfig().getFriendlyName());
		assertNull(net.getProductCode());
	}
}
