/*
 * Checks SelectedApplicationList and DefaultApplicationList directly, with no window: merging,
 * swapping, saving and loading. It also checks FileHandler's fault flag across open, create, write
 * and read. Each test runs inside Fixture's temporary home, so save writes the file that userList
 * points to.
 */
package melderia.apps.applistmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import melderia.apps.tools.util.FileHandler;

/**
 * The rules the jobs rest on: merge, purge and swap of the list, the XML round trip and the file
 * handler's fault flag.
 */
class ListRulesTest extends Fixture {
	/**
	 * Every entry made here has file type PDF and folderOrApp 1, and its alias doubles as its
	 * deviceName.
	 */
	private static Application app(String name, String path, String alias) {
		return new Application(name, path, "PDF", alias, 1, alias);
	}

	private static List<String> aliases(SelectedApplicationList list) {
		List<String> aliases = new ArrayList<String>();
		for (Application app : list.getAll()) {
			aliases.add(app.getAlias());
		}
		return aliases;
	}

	@Test
	void mergePurgesDuplicatesKeepingTheFirstAndSwapExchanges() {
		SelectedApplicationList list = new SelectedApplicationList(new FileHandler());
		list.add(app("a", "/bin/", "mine"));
		list.add(app("b", "/bin/", "b"));
		// Merge appends only entries whose name and path pair is new. a on /bin/ and both b
		// entries are already present, so they are dropped and "mine" and "b" are kept. a on
		// /usr/bin/ has a new path and is appended as "other path".
		list.merge(List.of(app("a", "/bin/", "default a"), app("a", "/usr/bin/", "other path"), app("b", "/bin/", "b2"),
				app("b", "/bin/", "b3")));
		assertEquals(List.of("mine", "b", "other path"), aliases(list));
		// swap(0, 2) exchanges the first and last entries and leaves the middle one in place.
		list.swap(0, 2);
		assertEquals(List.of("other path", "b", "mine"), aliases(list));
	}

	@Test
	void savedListLoadsBackAndAnEmptyListLoadsAsNone() throws Exception {
		SelectedApplicationList list = new SelectedApplicationList(new FileHandler());
		list.add(app("a", "/bin/", "A"));
		list.add(new Application("docs", "/home/", "ODT", "Docs", 0, "Documents"));
		// A second instance reads the saved file back, with every field of the folder entry docs
		// kept.
		assertTrue(list.save());
		SelectedApplicationList loaded = new SelectedApplicationList(new FileHandler());
		assertTrue(loaded.load());
		Application docs = loaded.get(1);
		assertEquals(List.of("A", "Docs"), aliases(loaded));
		assertEquals("docs", docs.getAppName());
		assertEquals("/home/", docs.getPath());
		assertEquals("ODT", docs.getFileType());
		assertEquals(0, docs.getFolderOrApp());
		assertEquals("Documents", docs.getDeviceName());

		// An emptied list still saves as an empty list element, but loading that file returns
		// false.
		list.removeAll();
		assertTrue(list.save());
		assertTrue(Files.readString(userList()).endsWith("<list>\n</list>"));
		assertFalse(new SelectedApplicationList(new FileHandler()).load());
	}

	@Test
	void faultIsSetByAFailedOpenOrCreateAndClearedByTheNext() throws Exception {
		FileHandler handler = new FileHandler();
		// Opening a missing file sets fault.
		handler.open(tmp.resolve("missing.xml").toString());
		assertTrue(handler.fault());
		Files.writeString(tmp.resolve("blocker"), "");
		// blocker is a plain file, so no directory can be made under it, and fault is set again.
		handler.create(tmp.resolve("blocker").toString(), tmp.resolve("blocker/x.xml").toString());
		assertTrue(handler.fault());

		// A successful create clears fault. The handle is written and closed before the file is
		// reopened for reading.
		handler.create(tmp.resolve("new/dir").toString(), tmp.resolve("new/dir/x.txt").toString());
		assertFalse(handler.fault());
		handler.write("one\ntwo\n");
		handler.close();
		handler.open(tmp.resolve("new/dir/x.txt").toString());
		assertFalse(handler.fault());
		assertEquals("one", handler.read());
		assertEquals("two", handler.read());
		// read gives one line per call without its line end, and null past the last line.
		assertNull(handler.read());
		handler.close();
	}

	@Test
	void missingDefaultListGivesNone() throws Exception {
		Files.delete(driver.resolve("etc/DefaultApplicationList.xml"));
		// Without the default file, loadDefaultApplications gives null rather than an empty list.
		assertNull(new DefaultApplicationList(new FileHandler()).loadDefaultApplications());
	}
}
