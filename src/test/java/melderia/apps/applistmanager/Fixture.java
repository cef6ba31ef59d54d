/*
 * Gives each test its own temporary tree and its own system properties. The tree holds a home
 * folder for user.home, a driver root with a default application list and the MAC address script,
 * and a bin folder with scanapp and the folder scans installed; missingapp is listed but not
 * installed. The properties that point the code at these paths are set before each test. After
 * each test the whole earlier property set is restored and all windows are disposed.
 */
package melderia.apps.applistmanager;

import static melderia.apps.SwingFixture.disposeWindows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Set-up for each test: a home directory, a driver root with a default application list, and a
 * bin folder in which scanapp and the folder scans are installed but missingapp is not.
 */
abstract class Fixture {
	@TempDir
	Path tmp;
	Path home;
	Path driver;
	Path bin;
	/**
	 * Cloned when the test instance is created, before setUp changes user.home, driverRootPath and
	 * hdc.printer, so restore puts back the values from before the test.
	 */
	private final Properties saved = (Properties) System.getProperties().clone();

	@BeforeEach
	void setUp() throws Exception {
		home = Files.createDirectories(tmp.resolve("home"));
		// createDirectories returns driver/etc, and getParent of that gives the driver root.
		driver = Files.createDirectories(tmp.resolve("driver/etc")).getParent();
		bin = Files.createDirectories(tmp.resolve("bin"));
		// The script is copied from the driver folder of the working directory; COPY_ATTRIBUTES
		// keeps its file permissions on the copy.
		Files.copy(Path.of("driver/bin/.scripts/getMACAddress.sh"),
				Files.createDirectories(driver.resolve("bin/.scripts")).resolve("getMACAddress.sh"),
				StandardCopyOption.COPY_ATTRIBUTES);
		Files.createFile(bin.resolve("scanapp"));
		Files.createDirectories(bin.resolve("scans"));
		Files.writeString(driver.resolve("etc/DefaultApplicationList.xml"), "<linked-list>\n"
				+ app("scanapp", "Scan App", 1) + app("missingapp", "Missing App", 1) + app("scans", "Scans", 0)
				+ "</linked-list>\n");
		System.setProperty("user.home", home.toString());
		System.setProperty("driverRootPath", driver + "/");
		System.setProperty("hdc.printer", tmp.resolve("printer.properties").toString());
	}

	/**
	 * Builds one Application element whose path is bin plus "/" and whose deviceName repeats the
	 * alias.
	 */
	String app(String name, String alias, int folderOrApp) {
		return "<Application><appName>" + name + "</appName><path>" + bin + "/</path><fileType>PDF</fileType><alias>"
				+ alias + "</alias><folderOrApp>" + folderOrApp + "</folderOrApp><deviceName>" + alias
				+ "</deviceName></Application>\n";
	}

	Path userList() {
		return home.resolve(".melderia/SelectedApplicationList.xml");
	}

	@AfterEach
	void restore() {
		// Restoring the clone undoes every property this test set or changed.
		System.setProperties(saved);
		disposeWindows();
	}
}
