package melderia.apps.tools.config;

/**
 * Configuration of one supported product, read from the release configuration. The entry named
 * "Default" serves when no printer is chosen.
 */
public class ProductConfig {

	private String friendlyName;
	private String toolbarURL;
	private String WEEEURL;
	private String customerSupportURL;
	private String suppliesURL;
	private String registrationURL;
	private String communicationNotAvailableHelp;

	public String getFriendlyName() {
		return friendlyName;
	}

	public String getToolbarURL() {
		return toolbarURL;
	}

	/**
	 * Path of the WEEE PDF, its file name joined to the read-me folder; null or empty when the
	 * product has none.
	 */
	public String getWEEEURL() {
		return WEEEURL == null || WEEEURL.isEmpty() ? WEEEURL : ReleaseConfig.getReadMePath() + WEEEURL;
	}

	public String getCustomerSupportURL() {
		return customerSupportURL;
	}

	public String getSuppliesURL() {
		return suppliesURL;
	}

	public String getRegistrationURL() {
		return registrationURL;
	}

	public String getCommunicationNotAvailableHelp() {
		return communicationNotAvailableHelp;
	}
}
