/*
 * Drives the printer Toolbox window end to end against real CUPS queues made with lpadmin, the
 * printer properties file named by hdc.printer, and the logs written by the commands in stubs/bin.
 * printer() sets the system properties and rewrites the properties file for each scenario. The
 * code under test appends one line per printer command to printer.log, and the tests wait on that
 * log, on the stub logs and on window state. Queues made in the tests and in @BeforeAll are
 * removed in @AfterAll. Windows, the repaint manager and the wsu property are reset after each
 * test.
 */
package melderia.apps.maintenance.ui;

import static melderia.apps.SwingFixture.click;
import static melderia.apps.SwingFixture.disposeWindows;
import static melderia.apps.SwingFixture.edt;
import static melderia.apps.SwingFixture.find;
import static melderia.apps.SwingFixture.onEdt;
import static melderia.apps.SwingFixture.showing;
import static melderia.apps.SwingFixture.showingOrNull;
import static melderia.apps.SwingFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import melderia.apps.applistmanager.AppListManager;

/**
 * The Toolbox's jobs against CUPS (a running cupsd), the printer stand-in and the stand-ins of
 * stubs/bin, which must come first on PATH. Queue tbxJobA is a network printer of "Vendor Series
 * Model1", tbxJobB a USB printer of "Vendor Series Model2".
 */
class ToolBoxTest {

	/**
	 * The queue list test shows these two cartridge lines as the "COLOR 45%" tricolor tank and the
	 * "BLACK 80%" mono tank.
	 */
	static final String TRICOLOR = "status=IDLE\nalignmentMethod=2\ncolorCartType=0\n"
			+ "cartridge.0=2 0 45 0 1\ncartridge.1=1 0 80 0 2\n";
	/**
	 * The trailing space is trimmed for lpadmin but kept for log matching, so URI_A plus a command
	 * and a newline matches the address, a space and the command.
	 */
	static final String URI_A = "mlnet://0021B74D10AA ";
	static final Properties SETTINGS = new Properties();

	@TempDir
	static Path dir;

	@BeforeAll
	static void queues() throws Exception {
		SETTINGS.putAll(System.getProperties());
		cups("lpadmin", "-p", "tbxJobA", "-E", "-v", URI_A.trim(), "-P", "driver/ppd/Vendor Series Model1.ppd");
		cups("lpadmin", "-p", "tbxJobB", "-E", "-v", "usb://Vendor/Series%20Model2", "-P", "driver/ppd/Vendor Series Model2.ppd");
	}

	@AfterAll
	static void removeQueues() throws Exception {
		for (String queue : new String[] { "tbxJobA", "tbxJobB", "tbxJobC", "tbxJobD" }) {
			cups("lpadmin", "-x", queue);
		}
		System.setProperties(SETTINGS);
	}

	@AfterEach
	void closeWindows() {
		System.clearProperty("wirelessSetupUtilityPackage");
		// Passing null restores the default repaint manager after repaintsOffEdt has replaced it.
		RepaintManager.setCurrentManager(null);
		disposeWindows();
	}

	static int cups(String... command) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		builder.environment().put("LC_ALL", "C");
		// Returns the exit code; the tests read lpstat's code to tell whether a queue exists.
		return builder.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
	}

	/** The settings of a checkout, as the README gives them, and the simulated printer. */
	static void printer(String properties) throws Exception {
		System.setProperty("driverRootPath", new File("driver").getAbsolutePath() + "/");
		System.setProperty("readMePath", new File("driver/docs").getAbsolutePath() + "/");
		System.setProperty("sysfs.root", new File("stubs/sys").getAbsolutePath());
		System.setProperty("hdc.printer", dir.resolve("printer.properties").toString());
		// user.home points into the temporary folder, so files written under home land there.
		System.setProperty("user.home", dir.toString());
		Files.writeString(dir.resolve("printer.properties"), properties);
	}

	static String log() throws Exception {
		Path log = dir.resolve("printer.log");
		return Files.exists(log) ? Files.readString(log) : "";
	}

	/** The lines a stand-in of stubs/bin has logged, from the given line on. */
	static List<String> stubLog(String name, int from) throws Exception {
		// Stub logs live in TMPDIR, or in /tmp when it is unset; a missing log reads as having no
		// lines.
		Path log = Path.of(System.getenv().getOrDefault("TMPDIR", "/tmp"), name);
		List<String> lines = Files.exists(log) ? Files.readAllLines(log) : new ArrayList<String>();
		// from is capped at the line count, so an offset past the end gives an empty list.
		return lines.subList(Math.min(from, lines.size()), lines.size());
	}

	static Component named(Container c, String name) {
		return find(c, Component.class, name);
	}

	static String icon(Container c, String label) {
		return ((ImageIcon) ((JLabel) named(c, label)).getIcon()).getDescription();
	}

	static JComboBox<?> queues(LxkPrinterToolBox toolbox) {
		return (JComboBox<?>) named(toolbox, "jComboBoxManagePrinters");
	}

	static int indexOf(LxkPrinterToolBox toolbox, String queue) {
		// getIndexOf gives -1 for a queue that is not in the list.
		return ((DefaultComboBoxModel<?>) queues(toolbox).getModel()).getIndexOf(queue);
	}

	/** Waits until the Toolbox has the queue selected and may print to it. */
	static LxkPrinterToolBox ready(LxkPrinterToolBox toolbox, String queue) throws Exception {
		// Both must hold before a test clicks: the queue is selected and its Print Test button is
		// enabled.
		waitUntil(() -> queue.equals(queues(toolbox).getSelectedItem()) && named(toolbox, "printTestButton").isEnabled());
		return toolbox;
	}

	/** Opens the Toolbox with the queue preselected, as its first argument does. */
	static LxkPrinterToolBox open(String queue) throws Exception {
		// The window is built, preselected and shown in one event-thread task, so the preselection
		// is set before the window appears.
		return ready(edt(() -> {
			LxkPrinterToolBox t = new LxkPrinterToolBox();
			t.setDefaultSelected(queue);
			t.setVisible(true);
			return t;
		}), queue);
	}

	static void tab(LxkPrinterToolBox toolbox, int index) {
		onEdt(() -> ((JTabbedPane) named(toolbox, "toolboxTabbedPane")).setSelectedIndex(index));
	}

	/** From now on, the names of the window's shown components that ask for a repaint off the event thread. */
	static List<String> repaintsOffEdt(Window window) {
		List<String> asked = new CopyOnWriteArrayList<String>();
		// Records only calls made off the event thread for showing components of this window;
		// every call still passes to super, so painting goes on. A copy-on-write list is used
		// because other threads add to it while the test reads it.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (!EventQueue.isDispatchThread() && c.isShowing() && SwingUtilities.getWindowAncestor(c) == window) {
					asked.add(c.getName());
				}
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		return asked;
	}

	@Test
	void queueListHoldsTheSuitesQueuesAndShowsTheChosenOnesInk() throws Exception {
		printer(TRICOLOR);
		// main given a queue name selects that queue, in a list that also holds tbxJobA.
		ToolBoxApplication.main(new String[] { "tbxJobB" });
		LxkPrinterToolBox toolbox = ready(showing(LxkPrinterToolBox.class, null), "tbxJobB");
		onEdt(() -> {
			assertTrue(indexOf(toolbox, "tbxJobA") >= 0);
			assertTrue(named(toolbox, "tricolorTankPanel").isVisible());
			assertEquals("COLOR 45%", icon(toolbox, "tricolorTank"));
			assertEquals("BLACK 80%", icon(toolbox, "monoTank2"));
		});
	}

	@Test
	void addQueueWizardCreatesTheQueueAndSelectsIt() throws Exception {
		printer(TRICOLOR);
		LxkPrinterToolBox toolbox = open("tbxJobA");
		click(named(toolbox, "addQueueButton"));
		AbstractButton usb = showing(AbstractButton.class, "<html>USB cable</html>");
		click(usb);
		click(showing(AbstractButton.class, "Next >"));
		// The first page must be gone before the next Next is looked up, so that the second click
		// goes to the following page.
		waitUntil(() -> !usb.isShowing());
		click(showing(AbstractButton.class, "Next >"));
		JTextField name = showing(JTextField.class, null);
		onEdt(() -> name.setText("tbxJobD"));
		click(showing(AbstractButton.class, "Next >"));
		waitUntil(() -> "tbxJobD".equals(queues(toolbox).getSelectedItem()));
		// lpstat's exit code 0 confirms that CUPS now has the queue.
		assertEquals(0, cups("lpstat", "-v", "tbxJobD"));
	}

	@Test
	void removeQueueDeletesTheQueueAfterYesOnly() throws Exception {
		printer(TRICOLOR);
		// A queue of its own is made so the removal leaves tbxJobA to the other tests.
		cups("lpadmin", "-p", "tbxJobC", "-E", "-v", "mlnet://0021B74D10CC", "-P", "driver/ppd/Vendor Series Model1.ppd");
		LxkPrinterToolBox toolbox = open("tbxJobC");

		click(named(toolbox, "removeQueueButton"));
		RemoveQueue question = showing(RemoveQueue.class, null);
		// No closes the question and keeps the queue.
		click(named(question, "noButton"));
		waitUntil(() -> !question.isShowing());
		assertEquals(0, cups("lpstat", "-v", "tbxJobC"));

		click(named(toolbox, "removeQueueButton"));
		click(named(showing(RemoveQueue.class, null), "yesButton"));
		// After Yes, the list reloads without tbxJobC but still holds tbxJobA, and lpstat no
		// longer finds the queue.
		waitUntil(() -> indexOf(toolbox, "tbxJobA") >= 0 && indexOf(toolbox, "tbxJobC") < 0);
		assertNotEquals(0, cups("lpstat", "-v", "tbxJobC"));
	}

	@Test
	void wirelessIconOpensTheWsuWizardOnlyWhenItsPackageIsInstalled() throws Exception {
		printer(TRICOLOR);
		LxkPrinterToolBox toolbox = open("tbxJobA");
		click(named(toolbox, "wsuLink"));
		Dialog box = showing(Dialog.class, null);
		// Without the package property, a message box titled with the queue name appears; the test
		// waits for the link to be enabled again after OK.
		assertEquals("tbxJobA", box.getTitle());
		click(named(box, "OK"));
		waitUntil(() -> !box.isShowing() && named(toolbox, "wsuLink").isEnabled());

		// Any installed package stands for the wireless setup utility's.
		System.setProperty("wirelessSetupUtilityPackage", "cups-client");
		click(named(toolbox, "wsuLink"));
		// With a package installed the wizard opens; Cancel closes it and the link is enabled
		// again.
		click(showing(AbstractButton.class, "Cancel"));
		waitUntil(() -> named(toolbox, "wsuLink").isEnabled() && showingOrNull(AbstractButton.class, "Cancel") == null);
	}

	@Test
	void wirelessIconWithNoPrinterSaysTheWsuIsNotInstalled() throws Exception {
		printer(TRICOLOR);
		// The Toolbox has no printer, as with no queue, until its queue list selects one through
		// the event thread, which this click holds for two seconds.
		LxkPrinterToolBox toolbox = edt(() -> {
			LxkPrinterToolBox t = new LxkPrinterToolBox();
			t.setVisible(true);
			named(t, "wsuLink").dispatchEvent(new MouseEvent(named(t, "wsuLink"), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			Thread.sleep(2000);
			return t;
		});
		// The message titled "Printer Toolbox" is answered once the event thread is free again.
		click(named(showing(Dialog.class, "Printer Toolbox"), "OK"));
		waitUntil(() -> named(toolbox, "wsuLink").isEnabled());
	}

	@Test
	void maintenanceCommandsReachThePrinter() throws Exception {
		printer(TRICOLOR);
		LxkPrinterToolBox toolbox = open("tbxJobA");

		click(named(toolbox, "printTestButton"));
		// Each maintenance command is confirmed by its own line in printer.log.
		waitUntil(() -> log().contains(URI_A + "printTestPage\n"));

		waitUntil(() -> named(toolbox, "installInkButton").isEnabled());
		click(named(toolbox, "installInkButton"));
		click(named(showing(InstallCartridge.class, null), "installCartridgeCloseButton"));

		waitUntil(() -> named(toolbox, "cleanInkButton").isEnabled());
		click(named(toolbox, "cleanInkButton"));
		CleanAndTestNozzle clean = showing(CleanAndTestNozzle.class, null);
		// Recording starts once the clean dialog is showing; through print, clean again and page
		// three, every repaint of its showing components must come from the event thread.
		List<String> offEdt = repaintsOffEdt(clean);
		click(named(clean, "cleanAndTestNozzleOnePrintButton"));
		waitUntil(() -> log().contains(URI_A + "cleanNozzle\n"));
		click(named(clean, "cleanAndTestNozzleTwoCleanAgainLink"));
		// Clean again sends the deep clean and moves to page three.
		waitUntil(() -> log().contains(URI_A + "deepCleanNozzle\n") && named(clean, "jPanelCleanAndTestNozzlePageThree").isShowing());
		assertEquals(List.of(), offEdt);
		click(named(clean, "cleanAndTestNozzleThreeCloseButton"));

		waitUntil(() -> named(toolbox, "alignInkButton").isEnabled());
		click(named(toolbox, "alignInkButton"));
		click(named(showing(AutoAlign.class, null), "jButtonPrint1"));
		waitUntil(() -> log().contains(URI_A + "alignCartridges\n"));

		waitUntil(() -> named(toolbox, "printTestButton").isEnabled());
		// The properties are rewritten to CANT_COMMUNICATE before the click, so Print Test shows a
		// message titled with the queue name and adds nothing to the log.
		printer("status=CANT_COMMUNICATE\n");
		String before = log();
		click(named(toolbox, "printTestButton"));
		Dialog box = showing(Dialog.class, null);
		assertEquals("tbxJobA", box.getTitle());
		click(named(box, "OK"));
		assertEquals(before, log());
	}

	@Test
	void alignmentMethodChoosesManualScanbackOrAuto() throws Exception {
		printer(TRICOLOR.replace("alignmentMethod=2", "alignmentMethod=0"));
		LxkPrinterToolBox toolbox = open("tbxJobA");
		// The xdg-open lines already logged are counted, so only the new ones are searched.
		int opened = stubLog("xdg-open.log", 0).size();
		click(named(toolbox, "alignInkButton"));
		click(named(showing(ManualAlign.class, null), "jButtonPrint1"));
		waitUntil(() -> log().contains(URI_A + "alignCartridges\n"));
		// Method 0 leads to ManualAlign, which prints and then opens manualalign.html from the
		// readMePath folder; method 2 in TRICOLOR leads to AutoAlign in the maintenance test.
		waitUntil(() -> stubLog("xdg-open.log", opened).contains(new File("driver/docs/manualalign.html").getAbsolutePath()));
		// The manual alignment dialogs are closed before the method is switched.
		onEdt(toolbox::disposeTopLevelDialogs);

		printer(TRICOLOR.replace("alignmentMethod=2", "alignmentMethod=1"));
		waitUntil(() -> named(toolbox, "alignInkButton").isEnabled());
		click(named(toolbox, "alignInkButton"));
		// Method 1 leads to Scanback, whose dialog is only found and disposed.
		showing(Scanback.class, null).dispose();
	}

	@Test
	void refreshShowsTheIndividualTanksAndDefaultIconsForMissingOnes() throws Exception {
		printer(TRICOLOR);
		LxkPrinterToolBox toolbox = open("tbxJobA");
		printer("status=IDLE\nalignmentMethod=2\ncolorCartType=1\ncartridge.0=4 0 10 0 1\n"
				+ "cartridge.1=1 0 80 0 2\ncartridge.2=5 1 0 0 3\ncartridge.3=6 0 30 1 4\n");
		click(named(toolbox, "refreshButton"));
		// The refresh rereads the file, and with colorCartType=1 the individual tanks panel
		// becomes visible.
		waitUntil(() -> named(toolbox, "individualTanksPanel").isVisible());
		onEdt(() -> {
			assertEquals("CYAN 10%", icon(toolbox, "cyanTank"));
			assertEquals("BLACK 80%", icon(toolbox, "monoTank1"));
			// The magenta and yellow labels must show their default picture files rather than a
			// percentage description.
			assertTrue(icon(toolbox, "magentaTank").endsWith("cartridge_magenta.png"));
			assertTrue(icon(toolbox, "yellowTank").endsWith("cartridge_yellow.png"));
		});
	}

	/**
	 * Clicks the links on a tab of the Toolbox for tbxJobA; the browser and the opener stand-ins
	 * must log the given lines.
	 */
	static void clickLinks(int index, List<String> browsed, List<String> opened, String... links) throws Exception {
		printer(TRICOLOR);
		LxkPrinterToolBox toolbox = open("tbxJobA");
		// Lines already in both logs are counted so that only the lines from this click run are
		// compared.
		int browsedBefore = stubLog("firefox.log", 0).size();
		int openedBefore = stubLog("xdg-open.log", 0).size();
		tab(toolbox, index);
		for (String link : links) {
			click(named(toolbox, link));
		}
		// Waits for exact counts, so a missing or extra line fails the test; the sets below also
		// merge repeated lines.
		waitUntil(() -> stubLog("firefox.log", browsedBefore).size() == browsed.size()
				&& stubLog("xdg-open.log", openedBefore).size() == opened.size());
		// each stand-in runs as a process of its own, so the lines may come in any order
		assertEquals(new TreeSet<String>(browsed), new TreeSet<String>(stubLog("firefox.log", browsedBefore)));
		assertEquals(new TreeSet<String>(opened), new TreeSet<String>(stubLog("xdg-open.log", openedBefore)));
	}

	@Test
	void webLinksOpenTheProductsPages() throws Exception {
		// Tab 1: three links go to the browser, and the WEEE link opens weee.pdf with the opener.
		clickLinks(1, Arrays.asList("http://www.vendor.example/supplies/model1", "http://www.vendor.example/register/model1",
				"http://www.vendor.example/support/model1"), Arrays.asList(new File("driver/docs/weee.pdf").getAbsolutePath()),
				"orderInkLink", "registrationLink", "supportLink", "WEEELink");
		assertTrue(new File("driver/docs/weee.pdf").isFile());
	}

	@Test
	void advancedLinksOpenReadMeApplicationListAndToolbar() throws Exception {
		clickLinks(2, Arrays.asList("http://www.vendor.example/toolbar"),
				Arrays.asList(new File("driver/docs/readme.txt").getAbsolutePath()), "readMeLabel", "toolbarLabel", "appListLabel");
		showing(AppListManager.class, null);
	}

	@Test
	void launcherAllowsOneToolboxAndCloseEndsIt() throws Exception {
		printer(TRICOLOR);
		String launcher = new File("driver/bin/xPTtoolbox").getAbsolutePath();
		// RUN holds the java command with this test's class path and the same driver and printer
		// properties; the launcher path goes in as a property too.
		String run = "java -cp " + System.getProperty("java.class.path") + " -DxPT_launcherscript=" + launcher
				+ " -DdriverRootPath=" + System.getProperty("driverRootPath") + " -Dhdc.printer=" + System.getProperty("hdc.printer");
		ProcessBuilder builder = new ProcessBuilder(launcher, "tbxJobA").redirectErrorStream(true);
		builder.environment().put("RUN", run);
		Process first = builder.start();
		Process second = null;
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(first.getInputStream()));
			String line;
			// Reads the launcher's output up to the line starting "tbxJobA (", so the first
			// Toolbox is up before the second starts; null means the process ended first.
			do {
				line = out.readLine();
				assertNotNull(line, "the Toolbox ended before it listed tbxJobA");
			} while (!line.startsWith("tbxJobA ("));
			second = builder.start();
			// The second start must end within 60 seconds with the refusal message.
			assertTrue(second.waitFor(60, TimeUnit.SECONDS));
			assertTrue(new String(second.getInputStream().readAllBytes()).contains("Another Toolbox instance is active."));

			// The Toolbox centres its 700 x 491 window and puts Close at (515, 418), 160 x 35 pixels.
			// The click is repeated until the window has taken it and the Toolbox has ended.
			Robot robot = new Robot();
			java.awt.Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// 595 is 515 plus half of 160, and 435 is 418 plus half of 35 rounded down, which puts
			// the pointer in the middle of Close in the centred window.
			robot.mouseMove((screen.width - 700) / 2 + 595, (screen.height - 491) / 2 + 435);
			// Clicks up to 30 times, one second apart, stopping as soon as the first process ends.
			for (int i = 0; i < 30 && first.isAlive(); i++) {
				robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
				first.waitFor(1, TimeUnit.SECONDS);
			}
			assertFalse(first.isAlive());
		} finally {
			// Descendants are destroyed first, because destroying the launcher alone would leave
			// its child processes running.
			first.descendants().forEach(ProcessHandle::destroy);
			first.destroy();
			if (second != null) {
				second.destroy();
			}
		}
	}

	@Test
	void dialogMainsOpenTheirDialogs() throws Exception {
		printer(TRICOLOR);
		// Each dialog's main is called with null arguments, and the dialog it shows is disposed at
		// once.
		AutoAlign.main(null);
		showing(AutoAlign.class, null).dispose();
		CleanAndTestNozzle.main(null);
		showing(CleanAndTestNozzle.class, null).dispose();
		InstallCartridge.main(null);
		showing(InstallCartridge.class, null).dispose();
		RemoveQueue.main(null);
		showing(RemoveQueue.class, null).dispose();
		Scanback.main(null);
		showing(Scanback.class, null).dispose();
	}
}
