package melderia.apps.tools.cups;

import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.os.ProcessRunner;
import melderia.apps.tools.os.SuProcessRunner;

/**
 * Creates CUPS queues with lpadmin, each with its model's PPD from the driver's ppd/ folder. With
 * a root password set the commands run as root through SuProcessRunner, else directly.
 */
public class Cups {

	private static String rootPassword = "";

	public static void setPassword(String password) {
		rootPassword = password;
	}

	/**
	 * Creates and enables the queue for the device URI, with the PPD
	 * <driver root>ppd/<friendlyName>.ppd; true when lpadmin succeeded.
	 */
	public static boolean createQueue(String friendlyName, String queueName, String uri, String description) {
		String ppd = ReleaseConfig.getDriverRootPath() + "ppd/" + friendlyName + ".ppd";
		return run(new String[] { "lpadmin", "-p", queueName, "-E", "-v", uri, "-D", description, "-P", ppd },
				rootPassword) != null;
	}

	/**
	 * Runs the command, as root when the password is not empty; returns the runner holding its
	 * output, or null when it did not complete.
	 */
	public static ProcessRunner run(String[] command, String password) {
		if (password == null || password.isEmpty()) {
			ProcessRunner runner = new ProcessRunner();
			return runner.run(command) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED ? runner : null;
		}
		StringBuilder line = new StringBuilder();
		for (String arg : command) {
			line.append(" '").append(arg.replace("'", "'\\''")).append("'");
		}
		SuProcessRunner runner = new SuProcessRunner();
		return runner.run(line.substring(1), password) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED ? runner : null;
	}
}
