package melderia.apps.ui.framework;

import java.util.List;

import melderia.apps.core.device.cartridge.Cartridge;

/**
 * The print job a JobStatus window shows: printer, document, page and the printer's cartridges.
 */
public class PrintJob {

	private final String modelName;
	private final String queueName;
	private final String jobName;
	private final int pageCount;
	private final List<Cartridge> cartridges;

	public PrintJob(String modelName, String queueName, String jobName, int pageCount, List<Cartridge> cartridges) {
		this.modelName = modelName;
		this.queueName = queueName;
		this.jobName = jobName;
		this.pageCount = pageCount;
		this.cartridges = cartridges;
	}

	/**
	 * The queue, followed by its model when the model is known.
	 */
	public String getPrinterName() {
		return modelName == null ? queueName : queueName + " (" + modelName + ")";
	}

	public String getJobName() {
		return jobName;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<Cartridge> getCartridges() {
		return cartridges;
	}
}
