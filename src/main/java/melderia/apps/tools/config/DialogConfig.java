package melderia.apps.tools.config;

/**
 * What every user-messaging dialog shows: its title and the CUPS queue the message is about.
 */
public abstract class DialogConfig {

	private String title;
	private String queueName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}
}
