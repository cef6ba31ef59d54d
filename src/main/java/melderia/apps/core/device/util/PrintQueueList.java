package melderia.apps.core.device.util;

import java.util.ArrayList;
import java.util.List;

import melderia.apps.tools.config.ProductConfig;
import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.cups.CupsPPD;
import melderia.apps.tools.os.ProcessRunner;

/**
 * The CUPS print queues of this suite's printers: the queues "lpstat -v" lists whose PPD model
 * name is one of the products of the release configuration.
 */
public class PrintQueueList {

	private static final String[] LPSTAT_COMMAND = { "lpstat", "-v" };
	private static final String DEVICE_FOR = "device for ";

	private List<PrintQueue> queues = new ArrayList<PrintQueue>();

	/**
	 * Reads the queues again; none when CUPS cannot be asked.
	 */
	public void setAttachedPrinters() {
		List<PrintQueue> found = new ArrayList<PrintQueue>();
		ProcessRunner runner = new ProcessRunner();
		if (runner.run(LPSTAT_COMMAND) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED) {
			for (String line : runner.getOutputLines()) {
				int colon = line.indexOf(": ");
				if (line.startsWith(DEVICE_FOR) && colon > 0) {
					String queueName = line.substring(DEVICE_FOR.length(), colon);
					String modelName = new CupsPPD(queueName).getAttribute("ModelName");
					if (isProduct(modelName)) {
						found.add(new PrintQueue(queueName, line.substring(colon + 2).trim(), modelName));
					}
				}
			}
		}
		queues = found;
	}

	private static boolean isProduct(String modelName) {
		for (ProductConfig product : ReleaseConfig.getProducts()) {
			if (product.getFriendlyName().equals(modelName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The queues of the last setAttachedPrinters, in lpstat's order; never null.
	 */
	public List<PrintQueue> get() {
		return queues;
	}
}
