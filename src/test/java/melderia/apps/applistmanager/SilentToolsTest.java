/*
 * Runs the two command-line tools through main with no arguments against Fixture's temporary tree,
 * then checks the files they leave. SilentAppListManager writes the user list from the installed
 * defaults only when no user list exists. SilentUnregistration reads NetScanConfig.xml and writes
 * one unregistration line per printer address into printer.log.
 */
package melderia.apps.applistmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * SilentAppListManager and SilentUnregistration, run through their main methods.
 */
class SilentToolsTest extends Fixture {
	@Test
	void silentAppListManagerBuildsAMissingListAndLeavesAnExistingOne() throws Exception {
		SilentAppListManager.main(new String[0]);
		String built = Files.readString(userList());
		// The built file is passed as the failure message, so a failing run shows its content.
		assertTrue(built.contains("<appName>scanapp</appName>") && built.contains("<appName>scans</appName>")
				&& !built.contains("missingapp"), built);

		String own = "<list>\n" + app("gone", "Gone", 1) + "</list>\n";
		// An existing list is kept byte for byte, even though its Gone entry is not installed.
		Files.writeString(userList(), own);
		SilentAppListManager.main(new String[0]);
		assertEquals(own, Files.readString(userList()));
	}

	@Test
	void silentAppListManagerWritesAnEmptyListWithoutTheDefaults() throws Exception {
		Files.delete(driver.resolve("etc/DefaultApplicationList.xml"));
		SilentAppListManager.main(new String[0]);
		// Without the defaults, the tool still writes an empty list.
		assertTrue(Files.readString(userList()).endsWith("<list>\n</list>"));
	}

	@Test
	void silentUnregistrationRemovesTheHostFromEveryPrinter() throws Exception {
		// The config lists two addresses with a null entry between them. The log must hold exactly
		// two lines, so the null entry yields none. Each line ends in 0, where the registration in
		// AppListManagerTest ends in 1.
		Files.writeString(driver.resolve("etc/NetScanConfig.xml"),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<NetConfig>\n  <hostName>scanhost</hostName>\n"
						+ "  <pin>1234</pin>\n  <hostAddress>001a2b3c4d5e</hostAddress>\n  <ipAddress>\n"
						+ "    <string>00:11:22:33:44:55</string>\n    <null/>\n    <string>00:11:22:33:44:66</string>\n"
						+ "  </ipAddress>\n</NetConfig>\n");
		SilentUnregistration.main(new String[0]);
		assertEquals(List.of("001a2b3c4d5e addRemoveHostName scanhost 1234 00:11:22:33:44:55 001a2b3c4d5e 0",
				"001a2b3c4d5e addRemoveHostName scanhost 1234 00:11:22:33:44:66 001a2b3c4d5e 0"),
				Files.readAllLines(tmp.resolve("printer.log")));
	}
}
