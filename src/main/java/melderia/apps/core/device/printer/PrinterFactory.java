package melderia.apps.core.device.printer;

import java.util.List;

import melderia.apps.core.device.util.PrintQueue;
import melderia.apps.tools.config.ProductConfig;
import melderia.apps.tools.config.ReleaseConfig;

/**
 * Builds the printer of a print queue: a queue with a usb: device URI reaches its printer
 * through USB, any other through the network; its product is the one named by the queue's
 * model. The printer is read once before it is returned.
 */
public class PrinterFactory {

	public static SimplePrinter getSimplePrinter(PrintQueue queue) {
		String uri = queue.getDeviceUri();
		PortType portType = uri.startsWith("usb:") ? PortType.USB : PortType.NETWORK;
		int productIndex = -1;
		List<ProductConfig> products = ReleaseConfig.getProducts();
		for (int i = 0; i < products.size(); i++) {
			if (products.get(i).getFriendlyName().equals(queue.getModelName())) {
				productIndex = i;
			}
		}
		SimplePrinter printer = new SimplePrinter(queue.getQueueName(), portType, uri, productIndex);
		printer.updatePrinterInfo();
		return printer;
	}
}
