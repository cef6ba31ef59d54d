package melderia.apps.core.device.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import melderia.apps.core.device.cartridge.Cartridge;
import melderia.apps.core.device.util.PrintQueue;
import melderia.apps.core.device.util.PrinterInfoDefines.cartridgeName;

class SimplePrinterTest {

	@TempDir
	Path dir;

	@BeforeEach
	void settings() {
		System.setProperty("hdc.printer", dir.resolve("printer.properties").toString());
		System.setProperty("driverRootPath", "driver/");
	}

	private void printer(String... lines) throws Exception {
		Files.write(dir.resolve("printer.properties"), Arrays.asList(lines));
	}

	@Test
	void readsStatusAndCartridgesInSlotOrder() throws Exception {
		printer("status=IDLE", "alignmentMethod=1", "colorCartType=1", "cartridge.0=4 0 10 0 1", "cartridge.1=1 0 80 0 2",
				"cartridge.2=5 1 0 0 3", "cartridge.3=6 0 30 1 4");
		SimplePrinter p = new SimplePrinter("Q", PortType.USB, "usb://Vendor/Series%20Model1", -1);
		assertEquals(PrinterStatus.UNKNOWN, p.getPrinterStatus());
		assertTrue(p.getCartridges().isEmpty());

		p.updatePrinterInfo();
		assertEquals(PrinterStatus.IDLE, p.getPrinterStatus());
		assertEquals(1, p.getAlignmentMethod());
		assertEquals(1, p.getColorCartType());
		List<cartridgeName> names = new ArrayList<cartridgeName>();
		for (Cartridge c : p.getCartridges()) {
			names.add(c.getName());
		}
		assertEquals(Arrays.asList(cartridgeName.CYAN, cartridgeName.BLACK, cartridgeName.MAGENTA, cartridgeName.YELLOW), names);
		assertEquals(80, p.getCartridges().get(1).getInkLevel());
		assertTrue(p.getCartridges().get(2).isMissing());
		assertTrue(!p.getCartridges().get(3).isValid());
	}

	@Test
	void printerThatCannotBeReachedCannotCommunicateAndHasNoCartridges() throws Exception {
		printer("status=IDLE", "cartridge.0=2 0 45 0 1");
		SimplePrinter p = new SimplePrinter("Q", PortType.NETWORK, "mlnet://0021B74D1001", -1);
		p.updatePrinterInfo();
		assertEquals(1, p.getCartridges().size());

		printer("status=CANT_COMMUNICATE", "cartridge.0=2 0 45 0 1");
		p.updatePrinterInfo();
		assertEquals(PrinterStatus.CANT_COMMUNICATE, p.getPrinterStatus());
		assertTrue(p.getCartridges().isEmpty());

		printer("status=BUSYERROR");
		p.updatePrinterInfo();
		assertEquals(PrinterStatus.BUSYERROR, p.getPrinterStatus());

		Files.delete(dir.resolve("printer.properties"));
		p.updatePrinterInfo();
		assertEquals(PrinterStatus.CANT_COMMUNICATE, p.getPrinterStatus());
		p.doPrintTestPage();
		assertTrue(!Files.exists(dir.resolve("printer.log")));
	}

	@Test
	void maintenanceCommandsReachThePrinter() throws Exception {
		printer("status=IDLE");
		SimplePrinter p = new SimplePrinter("Q", PortType.NETWORK, "mlnet://0021B74D1001", -1);
		p.doPrintTestPage();
		p.doCleanNozzle();
		p.doDeepCleanNozzle();
		p.doAlignCartridges();
		assertEquals(Arrays.asList("mlnet://0021B74D1001 printTestPage", "mlnet://0021B74D1001 cleanNozzle",
				"mlnet://0021B74D1001 deepCleanNozzle", "mlnet://0021B74D1001 alignCartridges"),
				Files.readAllLines(dir.resolve("printer.log")));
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
