package melderia.apps.ui.framework;

/**
 * A panel shown in a PopupDialog; it is told which button closed the dialog.
 */
public interface IPopupPage {

	void onOk();

	void onCancel();

	void onRetry();
}
