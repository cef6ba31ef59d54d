package melderia.apps.applistmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * Test set-up: a home directory, a driver root with a default application list, and a bin
 * folder in which scanapp and the folder scans are installed but missingapp is not. Also small
 * helpers to drive Swing windows from the test thread.
 */
class Fixture {
	final Path home;
	final Path driver;
	final Path bin;
	private final Map<String, String> saved = new HashMap<String, String>();

	Fixture(Path tmp) throws Exception {
		home = Files.createDirectories(tmp.resolve("home"));
		driver = Files.createDirectories(tmp.resolve("driver/etc")).getParent();
		bin = Files.createDirectories(tmp.resolve("bin"));
		Files.copy(Path.of("driver/bin/.scripts/getMACAddress.sh"),
				Files.createDirectories(driver.resolve("bin/.scripts")).resolve("getMACAddress.sh"),
				StandardCopyOption.COPY_ATTRIBUTES);
		Files.createFile(bin.resolve("scanapp"));
		Files.createDirectories(bin.resolve("scans"));
		Files.writeString(driver.resolve("etc/DefaultApplicationList.xml"), "<linked-list>\n"
				+ app("scanapp", "Scan App", 1) + app("missingapp", "Missing App", 1) + app("scans", "Scans", 0)
				+ "</linked-list>\n");
		for (String setting : new String[] { "user.home", "driverRootPath", "hdc.printer" }) {
			saved.put(setting, System.getProperty(setting));
		}
		System.setProperty("user.home", home.toString());
		System.setProperty("driverRootPath", driver + "/");
		System.setProperty("hdc.printer", tmp.resolve("printer.properties").toString());
	}

	String app(String name, String alias, int folderOrApp) {
		return "<Application><appName>" + name + "</appName><path>" + bin + "/</path><fileType>PDF</fileType><alias>"
				+ alias + "</alias><folderOrApp>" + folderOrApp + "</folderOrApp><deviceName>" + alias
				+ "</deviceName></Application>\n";
	}

	Path userList() {
		return home.resolve(".melderia/SelectedApplicationList.xml");
	}

	void restore() {
		saved.forEach((setting, value) -> System.getProperties().compute(setting, (k, v) -> value));
		for (Window w : Window.getWindows()) {
			edt(() -> {
				w.dispose();
				return null;
			});
		}
	}

	static <T> T edt(Callable<T> call) {
		AtomicReference<T> result = new AtomicReference<T>();
		try {
			EventQueue.invokeAndWait(() -> {
				try {
					result.set(call.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result.get();
	}

	/** Types the text as keystrokes: pressed, typed, released; '\b' is backspace. */
	static void type(JTextField field, String text) {
		edt(() -> {
			for (char c : text.toCharArray()) {
				int code = KeyEvent.getExtendedKeyCodeForChar(c);
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, code, c));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, code, c));
			}
			return null;
		});
	}

	/** Clicks without waiting, for buttons that open a modal dialog. */
	static void clickLater(AbstractButton button) {
		EventQueue.invokeLater(button::doClick);
	}

	static void click(AbstractButton button) {
		edt(() -> {
			button.doClick();
			return null;
		});
	}

	/** Waits for a showing window of the type, other than the one given. */
	static <T extends Window> T waitFor(Class<T> type, Window not) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && w != not) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	static void waitUntil(Callable<Boolean> condition) throws InterruptedException {
		for (int i = 0; i < 200 && !edt(condition); i++) {
			Thread.sleep(50);
		}
	}

	/** The component with the given name, or the button with the given text; any with null. */
	static <T extends Component> T find(Container c, Class<T> type, String nameOrText) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (nameOrText == null || nameOrText.equals(child.getName())
					|| child instanceof AbstractButton && nameOrText.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, nameOrText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
