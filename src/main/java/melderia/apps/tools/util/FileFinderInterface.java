package melderia.apps.tools.util;

/**
 * Tells whether an application or folder is present on this system.
 */
public interface FileFinderInterface {

	/**
	 * True when the file or folder appName exists in the directory path.
	 */
	boolean find(String appName, String path);
}
