package melderia.apps.tools.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import melderia.apps.tools.util.ResourceLoader;

/**
 * The settings of this release, read once from the classpath file
 * /melderia/apps/config/releaseconfig.xml. A Java system property of the same name as a scalar
 * setting overrides it, so that a checkout can point the driver root at its own driver/ folder.
 */
public class ReleaseConfig {

	private static final String CONFIG_FILE = "/melderia/apps/config/releaseconfig.xml";

	private static ReleaseConfig config;

	private String driverRootPath;
	private String defaultApplicationList;
	private String userApplicationList;
	private String applicationListPath;
	private String netScanConfig;
	private String readMePath;
	private String firmwareUpdaterPackage;
	private String wirelessSetupUtilityPackage;
	private String appListSupported;
	private String xPT_launcherscript;
	private String netbackend;
	private List<ProductConfig> products;

	private static synchronized ReleaseConfig config() {
		if (config == null) {
			XStream xstream = new XStream();
			xstream.addPermission(NoTypePermission.NONE);
			xstream.addPermission(NullPermission.NULL);
			xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
			xstream.allowTypes(new Class[] { ReleaseConfig.class, ProductConfig.class, String.class, ArrayList.class });
			xstream.alias("releaseconfig", ReleaseConfig.class);
			xstream.alias("product", ProductConfig.class);
			InputStream in = ResourceLoader.getResourceAsStream(CONFIG_FILE);
			config = (ReleaseConfig) xstream.fromXML(in);
		}
		return config;
	}

	/**
	 * A scalar setting: the system property of that name, else the file's value.
	 */
	private static String setting(String name, String value) {
		return System.getProperty(name, value);
	}

	/**
	 * Root directory of the installed driver, ending with "/".
	 */
	public static String getDriverRootPath() {
		return setting("driverRootPath", config().driverRootPath);
	}

	public static String getDefaultApplicationList() {
		return setting("defaultApplicationList", config().defaultApplicationList);
	}

	public static String getUserApplicationList() {
		return setting("userApplicationList", config().userApplicationList);
	}

	/**
	 * Directory of the user's application list under the home directory, starting and ending
	 * with "/".
	 */
	public static String getApplicationListPath() {
		return setting("applicationListPath", config().applicationListPath);
	}

	public static String getNetScanConfig() {
		return setting("netScanConfig", config().netScanConfig);
	}

	/**
	 * Directory of the read-me files, ending with "/".
	 */
	public static String getReadMePath() {
		return setting("readMePath", config().readMePath);
	}

	public static String getFirmwareUpdaterPackage() {
		return setting("firmwareUpdaterPackage", config().firmwareUpdaterPackage);
	}

	public static String getWirelessSetupUtilityPackage() {
		return setting("wirelessSetupUtilityPackage", config().wirelessSetupUtilityPackage);
	}

	/**
	 * 0 when the application list is not supported.
	 */
	public static int getAppListSupported() {
		return Integer.parseInt(setting("appListSupported", config().appListSupported));
	}

	public static String getxPT_launcherscript() {
		return setting("xPT_launcherscript", config().xPT_launcherscript);
	}

	/**
	 * Scheme of the CUPS backend for network printers.
	 */
	public static String getnetbackend() {
		return setting("netbackend", config().netbackend);
	}

	/**
	 * The supported products, in configuration order; the "Default" entry is not a product.
	 */
	public static List<ProductConfig> getProducts() {
		List<ProductConfig> supported = new ArrayList<ProductConfig>();
		for (ProductConfig product : config().products) {
			if (!product.getFriendlyName().equals("Default")) {
				supported.add(product);
			}
		}
		return supported;
	}

	/**
	 * The product configuration of the given friendly name, or null when there is none.
	 */
	public static ProductConfig getProductConfig(String name) {
		for (ProductConfig product : config().products) {
			if (product.getFriendlyName().equals(name)) {
				return product;
			}
		}
		return null;
	}
}
