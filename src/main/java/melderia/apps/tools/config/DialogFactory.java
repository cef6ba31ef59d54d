package melderia.apps.tools.config;

import java.util.Set;

/**
 * The user-messaging dialogs that dialogfactory.xml configures, by dialog id. Each get hands out
 * a fresh configuration, so tickets for the same id do not share one. An interface, so that
 * XStream reads it without extra type permissions; DialogFactoryConverter builds it.
 */
public interface DialogFactory {

	/**
	 * null when the id has no error dialog.
	 */
	public ErrorDialogConfig getErrorDialog(Long dialogId);

	/**
	 * null when the id has no print-progress dialog.
	 */
	public PrintProgressConfig getPrintProgressDialog(Long dialogId);

	public Set<Long> getErrorDialogIds();

	public Set<Long> getPrintProgressIds();
}
