package melderia.apps.core.user.prefs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import melderia.apps.tools.log.LogFactory;

/**
 * A user's device preferences, kept in a plain file with one CartPref a line: the ink-level
 * rules already reported for each cartridge, so that each is reported once.
 */
public class DevicePrefs {

	private final Path path;
	private final Map<CartPref, CartPref> cartPrefs = new LinkedHashMap<CartPref, CartPref>();

	private DevicePrefs(Path path) {
		this.path = path;
	}

	/**
	 * A missing file gives an empty store that save creates.
	 */
	public static DevicePrefs load(String path) {
		DevicePrefs prefs = new DevicePrefs(Paths.get(path));
		try {
			for (String line : Files.readAllLines(prefs.path, StandardCharsets.UTF_8)) {
				CartPref p = CartPref.parse(line);
				prefs.cartPrefs.put(p, p);
			}
		}
		catch (NoSuchFileException ex) {
			// first use
		}
		catch (IOException ex) {
			LogFactory.getDefault().log(Level.WARNING, "cannot read " + path, ex);
		}
		return prefs;
	}

	/**
	 * Lookup or insert: the stored pref equal to p, or p itself after storing it.
	 */
	public synchronized CartPref getCartPref(CartPref p) {
		CartPref stored = cartPrefs.putIfAbsent(p, p);
		return stored == null ? p : stored;
	}

	public synchronized void save() {
		List<String> lines = new ArrayList<String>();
		for (CartPref p : cartPrefs.keySet()) {
			lines.add(p.toString());
		}
		try {
			Files.write(path, lines, StandardCharsets.UTF_8);
		}
		catch (IOException ex) {
			LogFactory.getDefault().log(Level.WARNING, "cannot write " + path, ex);
		}
	}
}
