package melderia.apps.core.device.util;

import java.io.IOException;
import java.util.logging.Level;

import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.os.PathFinder;

/**
 * Starts desktop programs (browser, editor, PDF viewer, the Toolbox launcher), most on a file or
 * URL, without waiting for them.
 */
public class RunProcess {

	/**
	 * PDF viewers in order of preference; xdg-open hands the file to the desktop's default.
	 */
	private static final String[] PDF_VIEWERS = { "evince", "okular", "atril", "xpdf", "acroread", "xdg-open" };

	/**
	 * Starts the command, such as "program target", and returns at once; null when it cannot be
	 * started.
	 */
	public Process launchBrowser(String... command) {
		try {
			return new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD)
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		} catch (IOException e) {
			LogFactory.getDefault().log(Level.WARNING, "Cannot start " + command[0], e);
			return null;
		}
	}

	/**
	 * The first PDF viewer found on the PATH, "" when there is none.
	 */
	public String getPDFViewer() {
		for (String viewer : PDF_VIEWERS) {
			if (PathFinder.find(viewer) != null) {
				return viewer;
			}
		}
		return "";
	}
}
