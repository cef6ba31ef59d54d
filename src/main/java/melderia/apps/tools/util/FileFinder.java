package melderia.apps.tools.util;

import java.io.File;

/**
 * Looks an application or folder up in the file system, in the directory given with it.
 */
public class FileFinder implements FileFinderInterface {

	public boolean find(String appName, String path) {
		return new File(path, appName).exists();
	}
}
