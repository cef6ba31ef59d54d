package melderia.apps.applistmanager;

import static melderia.apps.applistmanager.Fixture.click;
import static melderia.apps.applistmanager.Fixture.clickLater;
import static melderia.apps.applistmanager.Fixture.edt;
import static melderia.apps.applistmanager.Fixture.find;
import static melderia.apps.applistmanager.Fixture.type;
import static melderia.apps.applistmanager.Fixture.waitFor;
import static melderia.apps.applistmanager.Fixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import melderia.apps.core.device.printer.PortType;
import melderia.apps.core.device.printer.SimplePrinter;
import melderia.apps.tools.os.ProcessRunner;
import melderia.apps.tools.util.FileHandler;
import melderia.apps.ui.framework.AdminPasswordDialog;
import melderia.apps.ui.framework.MessageBox;

/**
 * The jobs of the application list manager window, run through its buttons.
 */
class AppListManagerTest {
	@TempDir
	Path tmp;
	Fixture fixture;

	@BeforeEach
	void setUp() throws Exception {
		fixture = new Fixture(tmp);
	}

	@AfterEach
	void tearDown() {
		fixture.restore();
	}

	private AppListManager open() throws Exception {
		AppListManager frame = edt(() -> new AppListManager());
		// windowOpened selects the first row.
		waitUntil(() -> list(frame).getSelectedIndex() == 0);
		return frame;
	}

	private static JList<?> list(AppListManager frame) {
		return (JList<?>) find(frame, JScrollPane.class, "appListPane").getViewport().getView();
	}

	private static JButton button(java.awt.Container c, String name) {
		return find(c, JButton.class, name);
	}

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
		assertEquals(List.of("Scan App", "Scans"), saved());
		JList<Integer> list = (JList<Integer>) list(frame);
		JLabel row = (JLabel) edt(() -> list.getCellRenderer().getListCellRendererComponent(list, 1, 1, false, false));
		assertEquals("Scans", row.getText());
		assertNotNull(row.getIcon());
	}

	@Test
	void moveDownSavesTheNewOrder() throws Exception {
		AppListManager frame = open();
		click(button(frame, "moveDownButton"));
		assertEquals(List.of("Scans", "Scan App"), saved());
		assertEquals(1, (int) edt(() -> list(frame).getSelectedIndex()));
		click(button(frame, "moveUpButton"));
		assertEquals(List.of("Scan App", "Scans"), saved());
	}

	@Test
	void modifySavesTheEntry() throws Exception {
		AppListManager frame = open();
		clickLater(button(frame, "modifyButton"));
		AddModifyDialog dialog = waitFor(AddModifyDialog.class, null);
		edt(() -> {
			find(dialog, JTextField.class, "displayAsTextField").setText("Scanner");
			return null;
		});
		click(button(dialog, "okButton"));
		waitUntil(() -> saved().contains("Scanner"));
		assertEquals(List.of("Scanner", "Scans"), saved());
	}

	@Test
	void addKeepsOkDisabledWhileAFieldIsEmptyThenSaves() throws Exception {
		AppListManager frame = open();
		clickLater(button(frame, "addButton"));
		AddModifyDialog dialog = waitFor(AddModifyDialog.class, null);
		JButton ok = button(dialog, "okButton");
		click(find(dialog, JRadioButton.class, "folderRadioButton"));
		clickLater(button(dialog, "browseButton"));
		JDialog chooserDialog = waitFor(JDialog.class, dialog);
		edt(() -> {
			JFileChooser chooser = find(chooserDialog, JFileChooser.class, null);
			chooser.setSelectedFile(fixture.bin.resolve("scans").toFile());
			chooser.approveSelection();
			return null;
		});
		waitUntil(() -> !chooserDialog.isShowing());
		assertFalse(edt(ok::isEnabled));
		type(find(dialog, JTextField.class, "displayAsTextField"), "My scans");
		assertTrue(edt(ok::isEnabled));
		type(find(dialog, JTextField.class, "displayAsTextField"), "\b\b\b\b\b\b\b\b");
		assertFalse(edt(ok::isEnabled));
		type(find(dialog, JTextField.class, "displayAsTextField"), "Mine");
		click(ok);
		waitUntil(() -> saved().size() == 3);
		SelectedApplicationList list = new SelectedApplicationList(new FileHandler());
		list.load();
		Application added = list.get(2);
		assertEquals("Mine", added.getAlias());
		assertEquals("scans", added.getAppName());
		assertEquals(fixture.bin + "/", added.getPath());
		assertEquals(AddModifyDialog.FOLDER, added.getFolderOrApp());
	}

	@Test
	void removeAsksFirstAndCancelKeepsTheEntry() throws Exception {
		AppListManager frame = open();
		clickLater(button(frame, "removeButton"));
		click(button(waitFor(MessageBox.class, null), "Cancel"));
		assertEquals(List.of("Scan App", "Scans"), saved());
		clickLater(button(frame, "removeButton"));
		click(button(waitFor(MessageBox.class, null), "OK"));
		waitUntil(() -> saved().size() == 1);
		assertEquals(List.of("Scans"), saved());
	}

	@Test
	void findApplicationsMergesTheDefaultsAndKeepsTheInstalledOnes() throws Exception {
		Files.createDirectories(fixture.userList().getParent());
		Files.writeString(fixture.userList(), "<list>\n" + fixture.app("scans", "Scans", 0)
				+ fixture.app("gone", "Gone", 1) + "</list>\n");
		AppListManager frame = open();
		JLabel link = find(frame, JLabel.class, "findAppsLabel");
		edt(() -> {
			link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			return null;
		});
		assertEquals(List.of("Scans", "Scan App"), saved());
		assertEquals(2, (int) edt(() -> list(frame).getModel().getSize()));
	}

	@Test
	void hostNameIsCheckedSavedAsRootAndRegisteredOnThePrinter() throws Exception {
		String mac = "00:11:22:33:44:55";
		SimplePrinter printer = new SimplePrinter("Q", PortType.NETWORK, "mlnet://" + mac, -1);
		AppListManager frame = edt(() -> new AppListManager(printer, mac));
		clickLater(button(frame, "hostNameButton"));
		NetworkScanDialog dialog = waitFor(NetworkScanDialog.class, null);
		JTextField hostName = find(dialog, JTextField.class, "hostNameTextField");
		ProcessRunner hostname = new ProcessRunner();
		hostname.run(new String[] { "hostname" });
		String expected = hostname.getOutputLines().get(0);
		assertEquals(expected.substring(0, Math.min(14, expected.length())), edt(hostName::getText));
		assertEquals("0000", edt(find(dialog, JTextField.class, "pinTextField")::getText));

		edt(() -> {
			hostName.setText("bad name");
			return null;
		});
		clickLater(button(dialog, "okButton"));
		UnsupportedCharacterDialog refused = waitFor(UnsupportedCharacterDialog.class, null);
		click(button(refused, "okButton"));
		assertTrue(edt(dialog::isShowing));

		edt(() -> {
			hostName.setText("scanhost");
			return null;
		});
		clickLater(button(dialog, "okButton"));
		AdminPasswordDialog password = waitFor(AdminPasswordDialog.class, null);
		edt(() -> {
			find(password, JPasswordField.class, null).setText("secret");
			return null;
		});
		click(button(password, "OK"));
		File log = tmp.resolve("printer.log").toFile();
		waitUntil(() -> log.exists());
		String hostMac = new NetScanReader(new FileHandler()).getHostMACAddress();
		assertEquals(List.of(hostMac + " addRemoveHostName scanhost 0000 " + mac + " " + hostMac + " 1"),
				Files.readAllLines(log.toPath()));
		assertTrue(Files.readString(fixture.driver.resolve("etc/NetScanConfig.xml")).contains(mac));
		assertFalse(Files.exists(fixture.home.resolve(".melderia/NetScanConfig.xml")));
	}

	@Test
	void closeDisposesTheWindow() throws Exception {
		AppListManager frame = open();
		click(button(frame, "closeButton"));
		assertFalse(edt(frame::isDisplayable));
	}
}
