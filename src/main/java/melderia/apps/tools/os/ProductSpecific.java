package melderia.apps.tools.os;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.logging.Level;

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
		try {
			new ProcessBuilder(ReleaseConfig.getxPT_launcherscript()).start();
		} catch (IOException e) {
			LogFactory.getDefault().log(Level.WARNING, "cannot start the Toolbox", e);
		}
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
	 * The Windows locale id (LCID) of the default locale's language, such as 1033 (0x409) for
	 * English; English for a language the driver does not ship.
	 */
	public static int getLanguageCode() {
		switch (Locale.getDefault().getLanguage()) {
		case "fr":
			return 0x40c;
		case "de":
			return 0x407;
		case "it":
			return 0x410;
		case "es":
			return 0x40a;
		default:
			return 0x409;
		}
	}
}
