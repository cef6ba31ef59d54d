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
	 * Returns the full paths of the web browsers found, in the order above, or null when there is
	 * none.
	 */
	public static String[] findBrowsers() {
		List<String> found = new ArrayList<String>();
		for (String browser : BROWSERS) {
			if (find(browser) != null) {
				found.add(find(browser));
			}
		}
		return found.isEmpty() ? null : found.toArray(new String[0]);
	}

	/**
	 * The full path of the program in the first PATH folder that holds it; null when none does.
	 */
	public static String find(String program) {
		for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
			File file = new File(dir, program);
			if (!dir.isEmpty() && file.isFile() && file.canExecute()) {
				return file.getPath();
			}
		}
		return null;
	}
}
