package melderia.apps.tools.cups;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melderia.apps.tools.os.ProcessRunner;

/**
 * The PPD of a CUPS queue. The copy under /etc/cups/ppd is readable by root and lp only, so the
 * model is read from "lpoptions -p queue", which shows any user the PPD's *NickName as
 * printer-make-and-model; the suite's PPDs give *NickName the value of *ModelName.
 */
public class CupsPPD {

	private static final Pattern MAKE_AND_MODEL = Pattern.compile("printer-make-and-model=(?:'([^']*)'|(\\S+))");

	private final String queueName;

	public CupsPPD(String queueName) {
		this.queueName = queueName;
	}

	/**
	 * The value of a main keyword without its quotes, such as "Vendor Series Model1" for
	 * *ModelName: "Vendor Series Model1"; only ModelName can be read. Null for another keyword,
	 * or when CUPS does not know the queue.
	 */
	public String getAttribute(String keyword) {
		ProcessRunner runner = new ProcessRunner();
		if ("ModelName".equals(keyword)
				&& runner.run(new String[] { "lpoptions", "-p", queueName }) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED) {
			for (String line : runner.getOutputLines()) {
				Matcher m = MAKE_AND_MODEL.matcher(line);
				if (m.find()) {
					return m.group(1) != null ? m.group(1) : m.group(2);
				}
			}
		}
		return null;
	}
}
