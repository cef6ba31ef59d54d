package melderia.apps.ui.framework;

/**
 * A wizard as the code that builds and opens it sees it.
 */
public interface IWizardView {

	/**
	 * Registers a page under its identifier, so other pages can name it as next or back page.
	 */
	void addWizardPage(WizardPageAdapter page);

	/**
	 * Names a page that takes part in the wizard's notifications.
	 */
	void setPageToNotify(WizardPageAdapter page);

	/**
	 * Sets the picture shown beside the pages, given as a classpath path.
	 */
	void setPageIcon(String resourcePath);

	/**
	 * Makes the registered page of that identifier current and activates it.
	 */
	void setCurrentWizardPage(Object identifier);

	/**
	 * Opens the wizard and returns once it is closed.
	 */
	void show();

	IWizardModel getModel();
}
