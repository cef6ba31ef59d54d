package melderia.apps.tools.help;

import java.io.File;

import melderia.apps.tools.config.ReleaseConfig;

/**
 * Turns the details of an error dialog into the URL its Details button opens: a URL stays as it
 * is, any other value names a file under the driver's docs folder.
 */
public class DetailFactory {

	public static String getURLAsString(String details) {
		if (details.contains("://")) {
			return details;
		}
		return new File(ReleaseConfig.getReadMePath(), details).toURI().toString();
	}
}
