package melderia.apps.ui.framework;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import melderia.apps.core.device.cartridge.Cartridge;
import melderia.apps.core.device.util.PrinterInfoDefines.cartridgeName;

/**
 * Icons of ink cartridges. The default icon of a kind is its empty tank image,
 * /melderia/apps/maintenance/ui/resources/images/cartridge_<kind>.png; the icon of a cartridge is
 * that image filled from the bottom in the cartridge's ink colours up to its ink level. A missing
 * or invalid cartridge gets the default icon.
 */
public class CartridgeIconFactory {

	private static final String IMAGE_PATH = "/melderia/apps/maintenance/ui/resources/images/cartridge_";

	public static ImageIcon getDefaultIcon(cartridgeName name) {
		return new ImageIcon(CartridgeIconFactory.class.getResource(IMAGE_PATH + name.toString().toLowerCase() + ".png"));
	}

	public static ImageIcon getCartIcon(Cartridge cartridge) {
		ImageIcon tank = getDefaultIcon(cartridge.getName());
		if (cartridge.isMissing() || !cartridge.isValid()) {
			return tank;
		}
		int width = tank.getIconWidth();
		int height = tank.getIconHeight();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.drawImage(tank.getImage(), 0, 0, null);
		int level = Math.max(0, Math.min(100, cartridge.getInkLevel()));
		int inkHeight = (height - 2) * level / 100;
		Color[] inks = inks(cartridge.getName());
		for (int i = 0; i < inks.length; i++) {
			int x = 1 + (width - 2) * i / inks.length;
			g.setColor(inks[i]);
			g.fillRect(x, height - 1 - inkHeight, 1 + (width - 2) * (i + 1) / inks.length - x, inkHeight);
		}
		g.setColor(Color.GRAY);
		g.drawRect(0, 0, width - 1, height - 1);
		g.dispose();
		return new ImageIcon(image, cartridge.getName() + " " + level + "%");
	}

	private static Color[] inks(cartridgeName name) {
		switch (name) {
			case CYAN: return new Color[] { Color.CYAN };
			case MAGENTA: return new Color[] { Color.MAGENTA };
			case YELLOW: return new Color[] { Color.YELLOW };
			case COLOR: return new Color[] { Color.CYAN, Color.MAGENTA, Color.YELLOW };
			case PHOTO: return new Color[] { Color.DARK_GRAY, Color.CYAN, Color.MAGENTA };
			case BLACK: return new Color[] { Color.BLACK };
			default: return new Color[] { Color.LIGHT_GRAY };
		}
	}
}
