package melderia.apps.core.device.util;

/**
 * One CUPS print queue of this suite: its name, device URI and printer model.
 */
public class PrintQueue {

	private final String queueName;
	private final String deviceUri;
	private final String modelName;

	public PrintQueue(String queueName, String deviceUri, String modelName) {
		this.queueName = queueName;
		this.deviceUri = deviceUri;
		this.modelName = modelName;
	}

	public String getQueueName() {
		return queueName;
	}

	public String getDeviceUri() {
		return deviceUri;
	}

	/**
	 * The PPD's ModelName, a product's friendly name.
	 */
	public String getModelName() {
		return modelName;
	}
}
