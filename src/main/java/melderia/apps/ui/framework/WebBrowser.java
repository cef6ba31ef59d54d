package melderia.apps.ui.framework;

import javax.swing.JFrame;

import melderia.apps.core.device.util.RunProcess;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.os.PathFinder;

/**
 * Opens a web page in the first browser that PathFinder finds, without waiting for it. The page
 * opens in the browser's own window, so the parent frame and modal flag are not used.
 */
public class WebBrowser {

	public WebBrowser(JFrame parent, boolean modal, String url) {
		String[] browsers = PathFinder.findBrowsers();
		if (browsers == null) {
			LogFactory.getDefault().warning("no web browser found for " + url);
			return;
		}
		new RunProcess().launchBrowser(browsers[0], url);
	}
}
