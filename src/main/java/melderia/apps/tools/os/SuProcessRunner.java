package melderia.apps.tools.os;

/**
 * Runs a command as root with su, which reads the root password from a terminal: su runs under
 * script, which gives it a pseudo-terminal, and the password is typed in at su's prompt. As root,
 * su asks for no password.
 */
public class SuProcessRunner extends ProcessRunner {

	/**
	 * True when su accepts the password as root's.
	 */
	public boolean isRootPassword(String password) {
		return run("true", password) == ProcessStatus.EXECUTE_COMPLETED;
	}

	/**
	 * Runs the command line as root; EXECUTE_COMPLETED when su accepted the password and the
	 * command exited with 0.
	 */
	public ProcessStatus run(String command, String password) {
		String su = "su -c '" + command.replace("'", "'\\''") + "'";
		return run(new String[] { "script", "-qec", su, "/dev/null" }, password);
	}
}
