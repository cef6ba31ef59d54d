package melderia.apps.tools.os;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import melderia.apps.tools.log.LogFactory;

/**
 * Runs a command directly, without a shell, waits for it to end and keeps the lines it printed
 * on its standard output. Standard error is dropped.
 */
public class ProcessRunner {

	/**
	 * EXECUTE_COMPLETED: the command ran and exited with 0. EXECUTE_FAILED: it could not be
	 * started, was interrupted or exited with another code.
	 */
	public enum ProcessStatus {
		EXECUTE_COMPLETED, EXECUTE_FAILED
	}

	private List<String> outputLines = new ArrayList<String>();

	public ProcessStatus run(String[] command) {
		return run(command, null);
	}

	/**
	 * Runs the command; when password is not null it is typed in once the command prints the
	 * prompt "Password: ". Standard input stays open until the command ends.
	 */
	protected ProcessStatus run(String[] command, String password) {
		outputLines = new ArrayList<String>();
		try {
			ProcessBuilder builder = new ProcessBuilder(command);
			builder.redirectError(ProcessBuilder.Redirect.DISCARD);
			builder.environment().put("LC_ALL", "C");
			Process process = builder.start();
			OutputStream input = process.getOutputStream();
			if (password == null) {
				input.close();
			}
			Reader output = new InputStreamReader(process.getInputStream());
			StringBuilder line = new StringBuilder();
			int c;
			while ((c = output.read()) != -1) {
				if (c == '\n') {
					outputLines.add(line.toString());
					line.setLength(0);
				} else if (c != '\r') {
					line.append((char) c);
					if (password != null && line.toString().endsWith("Password: ")) {
						input.write((password + "\n").getBytes());
						input.flush();
						password = null;
					}
				}
			}
			if (line.length() > 0) {
				outputLines.add(line.toString());
			}
			input.close();
			return process.waitFor() == 0 ? ProcessStatus.EXECUTE_COMPLETED : ProcessStatus.EXECUTE_FAILED;
		} catch (IOException e) {
			LogFactory.getDefault().warning(e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return ProcessStatus.EXECUTE_FAILED;
	}

	public boolean hasOutputLines() {
		return !outputLines.isEmpty();
	}

	/**
	 * The lines the last run printed, without line ends; the caller may change the list.
	 */
	public List<String> getOutputLines() {
		return outputLines;
	}
}
