package melderia.apps.tools.os;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds programs on the PATH of this process.
 */
public class PathFinder {

	private static final String[] BROWSERS = { "firefox", "chromium", "google-chrome", "konqueror" };

	/**
	 * Returns the full paths of the web browsers found, in the order above and the PATH's order,
	 * or null when there is none.
	 */
	public static String[] findBrowsers() {
		List<String> found = new ArrayList<String>();
		for (String browser : BROWSERS) {
			for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
				File file = new File(dir, browser);
				if (!dir.isEmpty() && file.isFile() && file.canExecute()) {
					found.add(file.getPath());
				}
			}
		}
		return found.isEmpty() ? null : found.toArray(new String[0]);
	}
}
