package melderia.apps.core.device.cartridge;

import melderia.apps.core.device.util.PrinterInfoDefines.cartridgeName;

/**
 * A cartridge built from the status record the printer reports for one slot: the cartridge
 * type id, a missing flag, the ink percent, a fault flag, two bytes kept as reported, and the
 * cartridge's unique id. All flags zero means a cartridge that is present and valid.
 * Type ids: 1 black, 2 color, 3 photo, 4 cyan, 5 magenta, 6 yellow; any other is UNKNOWN and
 * not valid.
 */
public class Newman extends Cartridge {

	private final int cartridgeID;
	private final long cartUID;

	public Newman(int cartridgeID, byte missing, byte inkLevel, byte fault, byte reserved1, byte reserved2, long cartUID) {
		super(nameOf(cartridgeID), inkLevel, missing != 0, fault == 0 && nameOf(cartridgeID) != cartridgeName.UNKNOWN);
		this.cartridgeID = cartridgeID;
		this.cartUID = cartUID;
	}

	private static cartridgeName nameOf(int id) {
		switch (id) {
			case 1: return cartridgeName.BLACK;
			case 2: return cartridgeName.COLOR;
			case 3: return cartridgeName.PHOTO;
			case 4: return cartridgeName.CYAN;
			case 5: return cartridgeName.MAGENTA;
			case 6: return cartridgeName.YELLOW;
			default: return cartridgeName.UNKNOWN;
		}
	}

	public int getCartridgeID() {
		return cartridgeID;
	}

	public long getCartUID() {
		return cartUID;
	}

	@Override
	public String toString() {
		return super.toString() + " uid=" + cartUID;
	}
}
