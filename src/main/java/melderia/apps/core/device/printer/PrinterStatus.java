package melderia.apps.core.device.printer;

/**
 * The state of a printer as last read from the device.
 */
public enum PrinterStatus {
	IDLE, BUSY, BUSYERROR, ERROR, CANT_COMMUNICATE, UNKNOWN
}
