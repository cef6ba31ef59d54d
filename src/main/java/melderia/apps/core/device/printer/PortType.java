package melderia.apps.core.device.printer;

/**
 * How a print queue reaches its printer. Every type other than USB counts as network attached.
 */
public enum PortType {
	USB, NETWORK
}
