package melderia.apps.tools.log;

import java.util.logging.Logger;

/**
 * Hands out the process-wide default logger. A program names its logger once with
 * setDefaultAndGet; every class that asks getDefault afterwards logs through it.
 */
public class LogFactory {

	private static Logger defaultLogger = Logger.getLogger("melderia.apps");

	/**
	 * Returns the default logger: the last one set with setDefaultAndGet, or the suite's own.
	 */
	public static synchronized Logger getDefault() {
		return defaultLogger;
	}

	/**
	 * Gets the logger of the given name, makes it the default and returns it.
	 */
	public static synchronized Logger setDefaultAndGet(String name) {
		defaultLogger = Logger.getLogger(name);
		return defaultLogger;
	}
}
