package melderia.apps.tools.cups;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import melderia.apps.tools.log.LogFactory;

/**
 * The PPD of a CUPS queue. It is read from the local CUPS server, which hands it to any user
 * (the copy under /etc/cups/ppd is readable by root and lp only).
 */
public class CupsPPD {

	private static final String PPD_URL = "http://localhost:631/printers/%s.ppd";

	private final String queueName;

	public CupsPPD(String queueName) {
		this.queueName = queueName;
	}

	/**
	 * The value of a main keyword without its quotes, such as "Vendor Series Model1" for
	 * *ModelName: "Vendor Series Model1"; null when the PPD lacks it or the queue has no PPD.
	 */
	public String getAttribute(String keyword) {
		String prefix = "*" + keyword + ":";
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				new URL(String.format(PPD_URL, queueName)).openStream(), StandardCharsets.ISO_8859_1))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith(prefix)) {
					return line.substring(prefix.length()).trim().replaceAll("^\"|\"$", "");
				}
			}
		}
		catch (IOException ex) {
			LogFactory.getDefault().log(Level.WARNING, "no PPD for queue " + queueName + ": " + ex);
		}
		return null;
	}
}
