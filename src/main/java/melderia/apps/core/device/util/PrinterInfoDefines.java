package melderia.apps.core.device.util;

/**
 * Names shared by the printer classes and the dialogs that show them.
 */
public class PrinterInfoDefines {

	/**
	 * The kind of a cartridge or ink tank. The lower-case form of each name is also its key in
	 * the umf_strings bundle.
	 */
	public enum cartridgeName {
		BLACK, COLOR, PHOTO, CYAN, MAGENTA, YELLOW, UNKNOWN
	}
}
