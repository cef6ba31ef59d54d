package melderia.apps.umframework;

/**
 * The status returned by UMDialog.getStatus; subclasses set it in doSetStatus.
 */
public enum UMDialogStatus
{
	UNKNOWN,	// set by default
	OK,
	CANCEL,
	RETRY,
	SHOWING,
	UPDATED,
	CLOSED
}
