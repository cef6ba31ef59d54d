package melderia.apps.tools.config;

/**
 * A printer error pop-up as dialogfactory.xml describes it: message, action resolution, optional
 * details (a URL, a file under the driver's docs or "URL_CUSTOMER_SUPPORT"), the MessageDialog
 * icon and the set of buttons (option).
 */
public class ErrorDialogConfig extends DialogConfig {

	private final Long dialogId;
	private final String errorMessage;
	private final String actionResolution;
	private final String details;
	private final int icon;
	private final int option;

	public ErrorDialogConfig(Long dialogId, String errorMessage, String actionResolution, String details, int icon, int option) {
		this.dialogId = dialogId;
		this.errorMessage = errorMessage;
		this.actionResolution = actionResolution;
		this.details = details;
		this.icon = icon;
		this.option = option;
	}

	public Long getDialogId() {
		return dialogId;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getActionResolution() {
		return actionResolution;
	}

	public String getDetails() {
		return details;
	}

	public int getIcon() {
		return icon;
	}

	public int getOption() {
		return option;
	}
}
