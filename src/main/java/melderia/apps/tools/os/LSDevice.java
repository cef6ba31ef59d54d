package melderia.apps.tools.os;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melderia.apps.tools.config.ReleaseConfig;

/**
 * Lists the printers attached through USB, as the kernel's usblp driver shows them: each
 * <sysfs root>/class/usbmisc/lpN/device/ieee1284_id holds the printer's IEEE 1284 device id
 * ("MFG:...;MDL:...;"), and its endpoint is /dev/usb/lpN. The model name of a printer is its MFG
 * and MDL joined by a space, as the products' friendly names are. The sysfs root is the setting
 * sysfs.root (default /sys).
 */
public class LSDevice {

	/**
	 * Returns the model names of the attached USB printers, an empty array when there is none.
	 */
	public static String[] getUSBPrinterModelAttached() {
		List<String> models = new ArrayList<String>();
		for (File lp : usbPrinters()) {
			String model = modelName(deviceId(lp));
			if (model != null) {
				models.add(model);
			}
		}
		return models.toArray(new String[0]);
	}

	/**
	 * Returns the endpoint (/dev/usb/lpN) of the first attached USB printer of that model name,
	 * or null when none is attached.
	 */
	public static String getUSBPortFromModelName(String modelName) {
		File lp = attached(modelName);
		return lp == null ? null : "/dev/usb/" + lp.getName();
	}

	/**
	 * The address (MAC or IP) of a queue's network printer: what follows "<netbackend>://" in its
	 * device URI; null for a queue of another backend or no queue.
	 */
	public static String getNetworkPort(String queueName) {
		String prefix = ": " + ReleaseConfig.getnetbackend() + "://";
		ProcessRunner runner = new ProcessRunner();
		if (runner.run(new String[] { "lpstat", "-v", queueName }) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED) {
			for (String line : runner.getOutputLines()) {
				if (line.contains(prefix)) {
					return line.substring(line.indexOf(prefix) + prefix.length());
				}
			}
		}
		return null;
	}

	/**
	 * Returns the CUPS device URI usb://MFG/MDL (URL-encoded) of the first attached USB printer of
	 * that model name, or null when none is attached.
	 */
	public static String getURI(String modelName) {
		File lp = attached(modelName);
		if (lp == null) {
			return null;
		}
		Map<String, String> id = deviceId(lp);
		return "usb://" + URLEncoder.encode(id.get("MFG"), StandardCharsets.UTF_8).replace("+", "%20") + "/"
				+ URLEncoder.encode(id.get("MDL"), StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * The usblp entry of the first attached USB printer of that model name; null when none is.
	 */
	private static File attached(String modelName) {
		for (File lp : usbPrinters()) {
			if (modelName != null && modelName.equals(modelName(deviceId(lp)))) {
				return lp;
			}
		}
		return null;
	}

	/**
	 * The usblp entries, lp0 first.
	 */
	private static File[] usbPrinters() {
		File usbmisc = new File(System.getProperty("sysfs.root", "/sys"), "class/usbmisc");
		File[] lps = usbmisc.listFiles((dir, name) -> name.startsWith("lp"));
		if (lps == null) {
			return new File[0];
		}
		Arrays.sort(lps);
		return lps;
	}

	/**
	 * The fields of an entry's IEEE 1284 device id, keyed by name; empty when it cannot be read.
	 */
	private static Map<String, String> deviceId(File lp) {
		Map<String, String> fields = new HashMap<String, String>();
		try {
			String id = new String(Files.readAllBytes(new File(lp, "device/ieee1284_id").toPath()),
					StandardCharsets.ISO_8859_1);
			for (String field : id.trim().split(";")) {
				int colon = field.indexOf(':');
				if (colon > 0) {
					fields.put(field.substring(0, colon).trim(), field.substring(colon + 1).trim());
				}
			}
		} catch (IOException e) {
			// An entry without a readable id is not listed.
		}
		return fields;
	}

	private static String modelName(Map<String, String> id) {
		if (id.get("MFG") == null || id.get("MDL") == null) {
			return null;
		}
		return id.get("MFG") + " " + id.get("MDL");
	}
}
