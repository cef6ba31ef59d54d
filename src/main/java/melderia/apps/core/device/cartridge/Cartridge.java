package melderia.apps.core.device.cartridge;

import melderia.apps.core.device.util.PrinterInfoDefines;

/**
 * One cartridge or ink tank of a printer: its kind, ink level in percent and whether the slot
 * holds a cartridge the printer accepts. A slot that is missing or not valid shows the default
 * icon.
 */
public abstract class Cartridge {

	private final PrinterInfoDefines.cartridgeName name;
	private byte inkLevel;
	private final boolean missing;
	private final boolean valid;

	protected Cartridge(PrinterInfoDefines.cartridgeName name, byte inkLevel, boolean missing, boolean valid) {
		this.name = name;
		this.inkLevel = inkLevel;
		this.missing = missing;
		this.valid = valid;
	}

	/**
	 * Never null: a kind the printer does not name is UNKNOWN.
	 */
	public PrinterInfoDefines.cartridgeName getName() {
		return name;
	}

	public byte getInkLevel() {
		return inkLevel;
	}

	public void setInkLevel(byte level) {
		inkLevel = level;
	}

	public boolean isMissing() {
		return missing;
	}

	public boolean isValid() {
		return valid;
	}

	@Override
	public String toString() {
		return name + " " + inkLevel + "%" + (missing ? " missing" : "") + (valid ? "" : " invalid");
	}
}
