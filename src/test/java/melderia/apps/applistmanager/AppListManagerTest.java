/*
 * Drives the application list manager window through its buttons, dialogs and file chooser on the
 * Swing event thread. Each job is checked by reading the saved user list back from disk with a
 * fresh SelectedApplicationList. Every test starts from Fixture's temporary home and driver tree,
 * so a first window builds its list from the default list and keeps only the entries installed
 * under bin: "Scan App" and "Scans". Buttons that open another window are pressed with click and
 * the window is then found with showing; other buttons use press. The host name tests follow the
 * network scan dialog through to the printer log and the saved NetScanConfig.xml.
 */
package melderia.apps.applistmanager;

import static melderia.apps.SwingFixture.click;
import static melderia.apps.SwingFixture.edt;
import static melderia.apps.SwingFixture.find;
import static melderia.apps.SwingFixture.onEdt;
import static melderia.apps.SwingFixture.press;
import static melderia.apps.SwingFixture.showing;
import static melderia.apps.SwingFixture.type;
import static melderia.apps.SwingFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import melderia.apps.core.device.printer.PortType;
import melderia.apps.core.device.printer.SimplePrinter;
import melderia.apps.tools.os.ProcessRunner;
import melderia.apps.tools.util.FileHandler;
import melderia.apps.ui.framework.AdminPasswordDialog;
import melderia.apps.ui.framework.MessageBox;

/**
 * The jobs of the application list manager window, run through its buttons.
 */
class AppListManagerTest extends Fixture {
	/**
	 * Builds the window on the event thread and returns only once row 0 is selected, so callers
	 * start from the first row. A window with an empty list never reaches that state, which is why
	 * the test without a default list builds its first window directly.
	 */
	private AppListManager open() throws Exception {
		AppListManager frame = edt(() -> new AppListManager());
		// windowOpened selects the first row.
		waitUntil(() -> list(frame).getSelectedIndex() == 0);
		return frame;
	}

	/**
	 * Finds the list as the view of the viewport of the scroll pane named appListPane.
	 */
	private static JList<?> list(AppListManager frame) {
		return (JList<?>) find(frame, JScrollPane.class, "appListPane").getViewport().getView();
	}

	private static JButton button(java.awt.Container c, String name) {
		return find(c, JButton.class, name);
	}

	/**
	 * Returns the saved aliases in saved order. It returns an empty list when load reports false,
	 * which ListRulesTest shows also happens for a saved list with no entries.
	 */
	private List<String> saved() {
		SelectedApplicationList list = new SelectedApplicationList(new FileHandler());
		List<String> aliases = new ArrayList<String>();
		if (list.load()) {
			for (Application app : list.getAll()) {
				aliases.add(app.getAlias());
			}
		}
		return aliases;
	}

	@Test
	void firstStartBuildsTheListFromTheInstalledDefaults() throws Exception {
		AppListManager frame = open();
		// missingapp is in the default list but not installed under bin, so only two of the
		// default list's three entries are saved.
		assertEquals(List.of("Scan App", "Scans"), saved());
		JList<Integer> list = (JList<Integer>) list(frame);
		// The renderer is one label for all rows, which painting reuses: it is read on the event thread.
		onEdt(() -> {
			// Asks the renderer for row 1, the second entry, which after a first start is Scans.
			JLabel row = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, 1, 1, false, false);
			assertEquals("Scans", row.getText());
			assertNotNull(row.getIcon());
		});
	}

	@Test
	void moveDownSavesTheNewOrder() throws Exception {
		AppListManager frame = open();
		press(button(frame, "moveDownButton"));
		// Moving the first row down exchanges it with the second and saves the new order. The
		// selection follows the moved row to index 1, which is why moveUp then restores the first
		// order.
		assertEquals(List.of("Scans", "Scan App"), saved());
		assertEquals(1, (int) edt(() -> list(frame).getSelectedIndex()));
		press(button(frame, "moveUpButton"));
		assertEquals(List.of("Scan App", "Scans"), saved());
	}

	@Test
	void modifySavesTheEntry() throws Exception {
		AppListManager frame = open();
		click(button(frame, "modifyButton"));
		AddModifyDialog dialog = showing(AddModifyDialog.class, null);
		onEdt(() -> find(dialog, JTextField.class, "displayAsTextField").setText("Scanner"));
		press(button(dialog, "okButton"));
		// The save is awaited rather than assumed finished when the OK press returns; the renamed
		// entry keeps its place at row 0.
		waitUntil(() -> saved().contains("Scanner"));
		assertEquals(List.of("Scanner", "Scans"), saved());
	}

	@Test
	void addKeepsOkDisabledWhileAFieldIsEmptyThenSaves() throws Exception {
		AppListManager frame = open();
		click(button(frame, "addButton"));
		AddModifyDialog dialog = showing(AddModifyDialog.class, null);
		JButton ok = button(dialog, "okButton");
		// Folder is chosen before browsing. The chosen scans folder then supplies the name "scans"
		// and the path bin plus "/" that are asserted below.
		press(find(dialog, JRadioButton.class, "folderRadioButton"));
		click(button(dialog, "browseButton"));
		JFileChooser chooser = showing(JFileChooser.class, null);
		onEdt(() -> {
			chooser.setSelectedFile(bin.resolve("scans").toFile());
			chooser.approveSelection();
		});
		// OK is read only after the chooser has closed; the display name is still empty at this
		// point, so OK must be disabled.
		waitUntil(() -> !chooser.isShowing());
		assertFalse(edt(ok::isEnabled));
		type(find(dialog, JTextField.class, "displayAsTextField"), "My scans");
		assertTrue(edt(ok::isEnabled));
		// Eight backspaces erase the eight characters of "My scans", leaving the field empty, so
		// OK is disabled again.
		type(find(dialog, JTextField.class, "displayAsTextField"), "\b\b\b\b\b\b\b\b");
		assertFalse(edt(ok::isEnabled));
		type(find(dialog, JTextField.class, "displayAsTextField"), "Mine");
		press(ok);
		// Three entries: the two from the first start, plus the new one appended at index 2.
		waitUntil(() -> saved().size() == 3);
		SelectedApplicationList list = new SelectedApplicationList(new FileHandler());
		list.load();
		Application added = list.get(2);
		assertEquals("Mine", added.getAlias());
		assertEquals("scans", added.getAppName());
		assertEquals(bin + "/", added.getPath());
		assertEquals(AddModifyDialog.FOLDER, added.getFolderOrApp());
	}

	@Test
	void closingTheAddOrModifyWindowChangesNothing() throws Exception {
		AppListManager frame = open();
		// The same close check runs for both the add and the modify dialog; the text typed into
		// the field must not reach the saved list.
		for (String name : List.of("addButton", "modifyButton")) {
			click(button(frame, name));
			AddModifyDialog dialog = showing(AddModifyDialog.class, null);
			onEdt(() -> {
				find(dialog, JTextField.class, "displayAsTextField").setText("Mine");
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			});
			// Waits for the dialog to be disposed, then runs an empty task on the event thread so
			// the closing work has run before the next button is clicked.
			waitUntil(() -> !dialog.isDisplayable());
			onEdt(() -> { });
		}
		assertEquals(List.of("Scan App", "Scans"), saved());
	}

	@Test
	void removeAndModifyNeedASelection() throws Exception {
		Files.createDirectories(userList().getParent());
		// gone and gone2 are not installed under bin, while scans is.
		Files.writeString(userList(), "<list>\n" + app("gone", "Gone", 1) + app("gone2", "Gone 2", 1)
				+ app("scans", "Scans", 0) + "</list>\n");
		AppListManager frame = open();
		onEdt(() -> list(frame).setSelectedIndex(2));
		// Two entries are left, so row 2 is gone and nothing is selected.
		click(find(frame, JLabel.class, "findAppsLabel"));
		onEdt(() -> { });
		// Find drops the two uninstalled entries and appends the installed default Scan App after
		// the kept Scans.
		assertEquals(List.of("Scans", "Scan App"), saved());
		assertFalse(edt(button(frame, "removeButton")::isEnabled));
		onEdt(() -> list(frame).setSelectedIndex(0));
		click(button(frame, "removeButton"));
		// Remove asks first; OK in the message box confirms the removal of row 0.
		press(button(showing(MessageBox.class, null), "OK"));
		waitUntil(() -> saved().size() == 1);
		// With the selection cleared, both remove and modify must be disabled.
		onEdt(() -> list(frame).clearSelection());
		assertFalse(edt(button(frame, "removeButton")::isEnabled));
		assertFalse(edt(button(frame, "modifyButton")::isEnabled));
	}

	@Test
	void removeAsksFirstAndCancelKeepsTheEntry() throws Exception {
		AppListManager frame = open();
		click(button(frame, "removeButton"));
		// Cancel leaves the saved list as it was. The second attempt, confirmed with OK, removes
		// the selected first row, Scan App.
		press(button(showing(MessageBox.class, null), "Cancel"));
		assertEquals(List.of("Scan App", "Scans"), saved());
		click(button(frame, "removeButton"));
		press(button(showing(MessageBox.class, null), "OK"));
		waitUntil(() -> saved().size() == 1);
		assertEquals(List.of("Scans"), saved());
	}

	@Test
	void findApplicationsMergesTheDefaultsAndKeepsTheInstalledOnes() throws Exception {
		Files.createDirectories(userList().getParent());
		Files.writeString(userList(), "<list>\n" + app("scans", "Scans", 0)
				+ app("gone", "Gone", 1) + "</list>\n");
		AppListManager frame = open();
		click(find(frame, JLabel.class, "findAppsLabel"));
		onEdt(() -> { });
		// Gone is dropped and the default Scan App is added after Scans. Neither missingapp nor a
		// second Scans is added, which leaves two rows.
		assertEquals(List.of("Scans", "Scan App"), saved());
		assertEquals(2, (int) edt(() -> list(frame).getModel().getSize()));
	}

	@Test
	void withoutTheDefaultListTheWindowOpensEmptyAndFindStillSearches() throws Exception {
		Files.delete(driver.resolve("etc/DefaultApplicationList.xml"));
		// Without a default list the window opens with zero rows. It is built directly because
		// open() would wait for a selected first row that never comes.
		AppListManager first = edt(() -> new AppListManager());
		assertEquals(0, (int) edt(() -> list(first).getModel().getSize()));
		Files.writeString(userList(), "<list>\n" + app("scans", "Scans", 0) + app("gone", "Gone", 1) + "</list>\n");
		AppListManager frame = open();
		click(find(frame, JLabel.class, "findAppsLabel"));
		onEdt(() -> { });
		// Only Scans survives: Gone is not installed, and there are no defaults to merge.
		assertEquals(List.of("Scans"), saved());
	}

	@Test
	void hostNameIsCheckedSavedAsRootAndRegisteredOnThePrinter() throws Exception {
		String mac = "00:11:22:33:44:55";
		SimplePrinter printer = new SimplePrinter("Q", PortType.NETWORK, "mlnet://" + mac, -1);
		// The window is given a network printer whose address the host name dialog registers.
		AppListManager frame = edt(() -> new AppListManager(printer, mac));
		click(button(frame, "hostNameButton"));
		NetworkScanDialog dialog = showing(NetworkScanDialog.class, null);
		JTextField hostName = find(dialog, JTextField.class, "hostNameTextField");
		ProcessRunner hostname = new ProcessRunner();
		hostname.run(new String[] { "hostname" });
		String expected = hostname.getOutputLines().get(0);
		// The suggested host name is the machine's name cut to at most 14 characters; for example,
		// "workstation-alpha-7" becomes "workstation-al". The PIN starts as "0000".
		assertEquals(expected.substring(0, Math.min(14, expected.length())), edt(hostName::getText));
		assertEquals("0000", edt(find(dialog, JTextField.class, "pinTextField")::getText));

		// A name with a space brings up the unsupported character warning, and the network scan
		// dialog stays open after it.
		onEdt(() -> hostName.setText("bad name"));
		click(button(dialog, "okButton"));
		press(button(showing(UnsupportedCharacterDialog.class, null), "okButton"));
		assertTrue(edt(dialog::isShowing));

		onEdt(() -> hostName.setText("scanhost"));
		click(button(dialog, "okButton"));
		// A valid name asks for the admin password; the predicate that is always true takes the
		// first password field in the dialog.
		AdminPasswordDialog password = showing(AdminPasswordDialog.class, null);
		onEdt(() -> find(password, JPasswordField.class, p -> true).setText("secret"));
		press(button(password, "OK"));
		File log = tmp.resolve("printer.log").toFile();
		// Registration is awaited through printer.log, which lies in tmp next to the printer
		// properties file named by hdc.printer.
		waitUntil(() -> log.exists());
		String hostMac = new NetScanReader(new FileHandler()).getHostMACAddress();
		// The expected line is: host MAC, the command, host name, PIN, printer address, host MAC
		// again, and 1.
		assertEquals(List.of(hostMac + " addRemoveHostName scanhost 0000 " + mac + " " + hostMac + " 1"),
				Files.readAllLines(log.toPath()));
		// The configuration holding the printer address is saved under the driver's etc, with no
		// copy in the home folder.
		assertTrue(Files.readString(driver.resolve("etc/NetScanConfig.xml")).contains(mac));
		assertFalse(Files.exists(home.resolve(".melderia/NetScanConfig.xml")));
	}

	@Test
	void hostNameWithoutAddressScriptOrHomeFolderIsSavedUnderEtcAndRegistered() throws Exception {
		// Without the script the host MAC is empty, which gives the leading space and the double
		// space in the expected line below.
		Files.delete(driver.resolve("bin/.scripts/getMACAddress.sh"));
		// A file where the folder of the home copy would go.
		Files.writeString(home.resolve(".melderia"), "");
		String mac = "00:11:22:33:44:55";
		SimplePrinter printer = new SimplePrinter("Q", PortType.NETWORK, "mlnet://" + mac, -1);
		AppListManager frame = edt(() -> new AppListManager(printer, mac));
		click(button(frame, "hostNameButton"));
		NetworkScanDialog dialog = showing(NetworkScanDialog.class, null);
		onEdt(() -> find(dialog, JTextField.class, "hostNameTextField").setText("scanhost"));
		// No password dialog is answered in this test; the OK click leads straight to the
		// registration logged below.
		click(button(dialog, "okButton"));
		File log = tmp.resolve("printer.log").toFile();
		waitUntil(() -> log.exists());
		assertEquals(List.of(" addRemoveHostName scanhost 0000 " + mac + "  1"), Files.readAllLines(log.toPath()));
		assertTrue(Files.readString(driver.resolve("etc/NetScanConfig.xml")).contains(mac));
	}

	@Test
	void closeDisposesTheWindow() throws Exception {
		AppListManager frame = open();
		// Close disposes the window, so it is no longer displayable.
		press(button(frame, "closeButton"));
		assertFalse(edt(frame::isDisplayable));
	}
}
