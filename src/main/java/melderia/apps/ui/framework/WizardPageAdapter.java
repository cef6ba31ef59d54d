package melderia.apps.ui.framework;

import javax.swing.JPanel;

/**
 * A wizard page: a panel with the calls a Wizard makes on it, each with a default that a page
 * overrides as it needs. The wizard hands the page its service when the page is added.
 */
@SuppressWarnings("serial")
public class WizardPageAdapter extends JPanel {

	public static final int BACK_BUTTON = 1;
	public static final int NEXT_BUTTON = 2;

	private final Object identifier;
	private IWizardService wizardService;

	public WizardPageAdapter(Object identifier) {
		this.identifier = identifier;
	}

	/**
	 * Returns the service of the wizard this page was added to; null before that.
	 */
	public IWizardService getWizardService() {
		return wizardService;
	}

	void setWizardService(IWizardService service) {
		wizardService = service;
	}

	public Object getWizardPageIdentifier() {
		return identifier;
	}

	/**
	 * Null ends the wizard when Next is pressed.
	 */
	public Object getNextWizardPage() {
		return null;
	}

	/**
	 * Null keeps Back on this page.
	 */
	public Object getBackWizardPage() {
		return null;
	}

	/**
	 * Called each time the page becomes current, after its button states were applied.
	 */
	public void onWizardPageActivate() {
	}

	/**
	 * Called after onNext; false keeps the wizard on this page.
	 */
	public boolean onWizardPageValidate() {
		return true;
	}

	public void onNext() {
	}

	public void onBack() {
	}

	/**
	 * Called when Next is pressed on a page that has no next page, before the wizard closes.
	 */
	public void onFinish() {
	}

	public boolean isNextButtonEnabled() {
		return true;
	}

	public boolean isBackButtonEnabled() {
		return true;
	}

	public boolean isBackButtonVisible() {
		return true;
	}

	public boolean isHelpButtonVisible() {
		return true;
	}

	public boolean isHelpButtonEnabled() {
		return true;
	}

	/**
	 * Called when Help is pressed; a page opens its help here.
	 */
	public Object getHelp() {
		return null;
	}

	public int getButtonFocus() {
		return NEXT_BUTTON;
	}
}
