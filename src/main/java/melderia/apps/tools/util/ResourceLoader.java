package melderia.apps.tools.util;

import java.io.InputStream;
import java.util.ResourceBundle;

/**
 * Loads classpath resources and resource bundles by their absolute path, such as
 * "/melderia/apps/config/dialogfactory.xml".
 */
public class ResourceLoader {

	/**
	 * Opens a classpath resource; null when there is none.
	 */
	public static InputStream getResourceAsStream(String path) {
		return ResourceLoader.class.getResourceAsStream(path);
	}

	/**
	 * Loads a resource bundle given as a path with a leading "/" and slashes, as
	 * "/melderia/apps/umframework/localize/umf_strings".
	 */
	public static ResourceBundle getBundle(String name) {
		String baseName = name.startsWith("/") ? name.substring(1) : name;
		return ResourceBundle.getBundle(baseName.replace('/', '.'));
	}
}
