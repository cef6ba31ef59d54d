package melderia.apps.ui.framework;

/**
 * What a wizard offers the pages it holds: one key to value store shared by all of them, and
 * the state of the wizard's buttons. Every member may be called from any thread.
 */
public interface IWizardService {

	/**
	 * Returns the value stored under key, or null when there is none.
	 */
	Object get(String key);

	/**
	 * Stores value under key; a null value is kept as null.
	 */
	void set(String key, Object value);

	void setNextButtonEnable(boolean enable);

	void setBackButtonEnable(boolean enable);

	void setBackButtonVisible(boolean visible);

	void setHelpButtonEnable(boolean enable);

	/**
	 * Gives the focus and the Enter key to WizardPageAdapter.BACK_BUTTON or NEXT_BUTTON.
	 */
	void setButtonFocus(int button);

	/**
	 * Closes the wizard without finishing it.
	 */
	void close();
}
