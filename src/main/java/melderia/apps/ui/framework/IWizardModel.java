package melderia.apps.ui.framework;

/**
 * The state of a wizard that its caller reads once the wizard has closed.
 */
public interface IWizardModel {

	/**
	 * Returns the page the wizard shows, or closed on; null before any page was made current.
	 */
	WizardPageAdapter getCurrentWizardPage();
}
