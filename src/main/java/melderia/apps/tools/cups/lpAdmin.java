package melderia.apps.tools.cups;

/**
 * Removes CUPS queues with lpadmin, as root through SuProcessRunner when a root password is set.
 */
public class lpAdmin {

	private static String rootPassword = "";

	public static void setPassword(String password) {
		rootPassword = password;
	}

	/**
	 * Removes the queue; true when lpadmin succeeded.
	 */
	public static boolean deleteQueue(String queueName) {
		return Cups.run(new String[] { "lpadmin", "-x", queueName }, rootPassword) != null;
	}
}
