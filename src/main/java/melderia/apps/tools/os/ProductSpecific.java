package melderia.apps.tools.os;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import melderia.apps.core.device.util.RunProcess;
import melderia.apps.tools.config.ProductConfig;
import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.ui.framework.WebBrowser;

/**
 * Product-specific actions of the installed driver: starting the Toolbox, opening a model's home
 * page, and the codes a registration page takes.
 */
public class ProductSpecific {

	/**
	 * Starts the Toolbox launcher script without waiting for it.
	 */
	public static void launchLPT() {
		new RunProcess().launchBrowser(ReleaseConfig.getxPT_launcherscript());
	}

	/**
	 * Opens the model's home page, its customer support page, in the browser; the "Default"
	 * product's page when the model is null or unknown.
	 */
	public static void launchProductHomePage(String friendlyName) {
		ProductConfig config = ReleaseConfig.getProductConfig(friendlyName);
		if (config == null) {
			config = ReleaseConfig.getProductConfig("Default");
		}
		new WebBrowser(null, false, config.getCustomerSupportURL());
	}

	/**
	 * The model's product code: the *cupsModelNumber of its PPD in the driver's ppd/ folder, as
	 * seven digits; null when the model has no PPD or the PPD no number.
	 */
	public static String getProductCode(String friendlyModelName) {
		try {
			for (String line : Files.readAllLines(Paths.get(ReleaseConfig.getDriverRootPath() + "ppd/"
					+ friendlyModelName + ".ppd"), StandardCharsets.ISO_8859_1)) {
				if (line.startsWith("*cupsModelNumber:")) {
					return String.format("%07d", Integer.parseInt(line.substring(17).trim()));
				}
			}
		} catch (IOException e) {
			LogFactory.getDefault().info("no PPD for " + friendlyModelName);
		}
		return null;
	}

	/**
	 * The Windows locale id (LCID) of the driver's language: English, 1033 (0x409), the only
	 * language it ships.
	 */
	public static int getLanguageCode() {
		return 0x409;
	}
}
