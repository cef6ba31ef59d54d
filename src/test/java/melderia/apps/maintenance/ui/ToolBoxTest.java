package melderia.apps.maintenance.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Toolbox's jobs against CUPS (a running cupsd) and the printer stand-in. Queue tbxJobA is a
 * network printer of "Vendor Series Model1", tbxJobB a USB printer of "Vendor Series Model2".
 */
class ToolBoxTest {

	static final String TRICOLOR = "status=IDLE\nalignmentMethod=2\ncolorCartType=0\n"
			+ "cartridge.0=2 0 45 0 1\ncartridge.1=1 0 80 0 2\n";

	@TempDir
	static Path dir;

	@BeforeAll
	static void queues() throws Exception {
		cups("lpadmin", "-p", "tbxJobA", "-E", "-v", "mlnet://0021B74D10AA", "-P", "driver/ppd/Vendor Series Model1.ppd");
		cups("lpadmin", "-p", "tbxJobB", "-E", "-v", "usb://Vendor/Series%20Model2", "-P", "driver/ppd/Vendor Series Model2.ppd");
	}

	@AfterAll
	static void removeQueues() throws Exception {
		cups("lpadmin", "-x", "tbxJobA");
		cups("lpadmin", "-x", "tbxJobB");
		cups("lpadmin", "-x", "tbxJobC");
	}

	@AfterEach
	void closeWindows() {
		for (Window w : Window.getWindows()) {
			edt(() -> {
				w.dispose();
				return null;
			});
		}
	}

	static int cups(String... command) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		builder.environment().put("LC_ALL", "C");
		return builder.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
	}

	static void printer(String properties) throws Exception {
		System.setProperty("driverRootPath", "driver/");
		System.setProperty("readMePath", "driver/docs/");
		System.setProperty("hdc.printer", dir.resolve("printer.properties").toString());
		Files.writeString(dir.resolve("printer.properties"), properties);
	}

	static String log() throws Exception {
		Path log = dir.resolve("printer.log");
		return Files.exists(log) ? Files.readString(log) : "";
	}

	static <T> T edt(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		EventQueue.invokeLater(task);
		try {
			return task.get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			if (edt(condition)) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	static <T extends Window> T shown(Class<T> type) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The first component of that name, or a button with that text. */
	@SuppressWarnings("unchecked")
	static <T extends Component> T named(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (name.equals(child.getName()) || child instanceof AbstractButton && name.equals(((AbstractButton) child).getText())) {
				return (T) child;
			}
			if (child instanceof Container && named((Container) child, name) != null) {
				return named((Container) child, name);
			}
		}
		return null;
	}

	/** Clicks later, as a user does, so that a modal dialog it opens does not hold the test. */
	static void click(Component c) {
		EventQueue.invokeLater(() -> {
			if (c instanceof AbstractButton) {
				((AbstractButton) c).doClick();
			} else {
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		});
	}

	static String icon(Container c, String label) {
		return ((ImageIcon) ((JLabel) named(c, label)).getIcon()).getDescription();
	}

	/** Opens the Toolbox with the queue preselected, as its first argument does. */
	static LxkPrinterToolBox open(String queue) throws Exception {
		LxkPrinterToolBox toolbox = edt(() -> {
			LxkPrinterToolBox t = new LxkPrinterToolBox();
			t.setDefaultSelected(queue);
			t.setVisible(true);
			return t;
		});
		waitUntil(() -> queue.equals(((JComboBox<?>) named(toolbox, "jComboBoxManagePrinters")).getSelectedItem())
				&& named(toolbox, "printTestButton").isEnabled());
		return toolbox;
	}

	@Test
	void queueListHoldsTheSuitesQueuesAndShowsTheChosenOnesInk() throws Exception {
		printer(TRICOLOR);
		ToolBoxApplication.main(new String[] { "tbxJobB" });
		LxkPrinterToolBox toolbox = shown(LxkPrinterToolBox.class);
		JComboBox<?> combo = named(toolbox, "jComboBoxManagePrinters");
		waitUntil(() -> "tbxJobB".equals(combo.getSelectedItem()) && named(toolbox, "printTestButton").isEnabled());
		edt(() -> {
			assertTrue(((javax.swing.DefaultComboBoxModel<?>) combo.getModel()).getIndexOf("tbxJobA") >= 0);
			assertTrue(named(toolbox, "tricolorTankPanel").isVisible());
			assertEquals("COLOR 45%", icon(toolbox, "tricolorTank"));
			assertEquals("BLACK 80%", icon(toolbox, "monoTank2"));
			return null;
		});
	}

	@Test
	void removeQueueDeletesTheQueueAfterYesOnly() throws Exception {
		printer(TRICOLOR);
		cups("lpadmin", "-p", "tbxJobC", "-E", "-v", "mlnet://0021B74D10CC", "-P", "driver/ppd/Vendor Series Model1.ppd");
		LxkPrinterToolBox toolbox = open("tbxJobC");

		click(named(toolbox, "removeQueueButton"));
		RemoveQueue question = shown(RemoveQueue.class);
		click(named(question, "noButton"));
		waitUntil(() -> !question.isShowing());
		assertEquals(0, cups("lpstat", "-v", "tbxJobC"));

		click(named(toolbox, "removeQueueButton"));
		click(named(shown(RemoveQueue.class), "yesButton"));
		waitUntil(() -> ((javax.swing.DefaultComboBoxModel<?>) ((JComboBox<?>) named(toolbox, "jComboBoxManagePrinters"))
				.getModel()).getIndexOf("tbxJobA") >= 0
				&& ((javax.swing.DefaultComboBoxModel<?>) ((JComboBox<?>) named(toolbox, "jComboBoxManagePrinters"))
						.getModel()).getIndexOf("tbxJobC") < 0);
		assertNotEquals(0, cups("lpstat", "-v", "tbxJobC"));
	}

	@Test
	void maintenanceCommandsReachThePrinter() throws Exception {
		printer(TRICOLOR);
		LxkPrinterToolBox toolbox = open("tbxJobA");
		String uri = "mlnet://0021B74D10AA ";

		click(named(toolbox, "printTestButton"));
		waitUntil(() -> log().contains(uri + "printTestPage\n"));

		waitUntil(() -> named(toolbox, "installInkButton").isEnabled());
		click(named(toolbox, "installInkButton"));
		click(named(shown(InstallCartridge.class), "installCartridgeCloseButton"));

		waitUntil(() -> named(toolbox, "cleanInkButton").isEnabled());
		click(named(toolbox, "cleanInkButton"));
		CleanAndTestNozzle clean = shown(CleanAndTestNozzle.class);
		click(named(clean, "cleanAndTestNozzleOnePrintButton"));
		waitUntil(() -> log().contains(uri + "cleanNozzle\n"));
		click(named(clean, "cleanAndTestNozzleTwoCleanAgainLink"));
		waitUntil(() -> log().contains(uri + "deepCleanNozzle\n"));
		click(named(clean, "cleanAndTestNozzleThreeCloseButton"));

		waitUntil(() -> named(toolbox, "alignInkButton").isEnabled());
		click(named(toolbox, "alignInkButton"));
		click(named(shown(AutoAlign.class), "jButtonPrint1"));
		waitUntil(() -> log().contains(uri + "alignCartridges\n"));

		waitUntil(() -> named(toolbox, "printTestButton").isEnabled());
		printer("status=CANT_COMMUNICATE\n");
		String before = log();
		click(named(toolbox, "printTestButton"));
		Dialog box = shown(Dialog.class);
		assertEquals("tbxJobA", box.getTitle());
		click(named(box, "OK"));
		assertEquals(before, log());
	}

	@Test
	void alignmentMethodChoosesManualScanbackOrAuto() throws Exception {
		printer(TRICOLOR.replace("alignmentMethod=2", "alignmentMethod=0"));
		LxkPrinterToolBox toolbox = open("tbxJobA");
		click(named(toolbox, "alignInkButton"));
		ManualAlign manual = shown(ManualAlign.class);
		click(named(manual, "jButtonPrint1"));
		waitUntil(() -> log().contains("mlnet://0021B74D10AA alignCartridges\n"));
		edt(() -> {
			toolbox.disposeTopLevelDialogs();
			return null;
		});

		printer(TRICOLOR.replace("alignmentMethod=2", "alignmentMethod=1"));
		waitUntil(() -> named(toolbox, "alignInkButton").isEnabled());
		click(named(toolbox, "alignInkButton"));
		shown(Scanback.class).dispose();
	}

	@Test
	void refreshShowsTheIndividualTanksAndDefaultIconsForMissingOnes() throws Exception {
		printer(TRICOLOR);
		LxkPrinterToolBox toolbox = open("tbxJobA");
		printer("status=IDLE\nalignmentMethod=2\ncolorCartType=1\ncartridge.0=4 0 10 0 1\n"
				+ "cartridge.1=1 0 80 0 2\ncartridge.2=5 1 0 0 3\ncartridge.3=6 0 30 1 4\n");
		click(named(toolbox, "refreshButton"));
		waitUntil(() -> named(toolbox, "individualTanksPanel").isVisible());
		edt(() -> {
			assertEquals("CYAN 10%", icon(toolbox, "cyanTank"));
			assertEquals("BLACK 80%", icon(toolbox, "monoTank1"));
			assertTrue(icon(toolbox, "magentaTank").endsWith("cartridge_magenta.png"));
			assertTrue(icon(toolbox, "yellowTank").endsWith("cartridge_yellow.png"));
			return null;
		});
	}

	@Test
	void dialogMainsOpenTheirDialogs() throws Exception {
		printer(TRICOLOR);
		AutoAlign.main(null);
		shown(AutoAlign.class).dispose();
		CleanAndTestNozzle.main(null);
		shown(CleanAndTestNozzle.class).dispose();
		InstallCartridge.main(null);
		shown(InstallCartridge.class).dispose();
		RemoveQueue.main(null);
		shown(RemoveQueue.class).dispose();
		Scanback.main(null);
		shown(Scanback.class).dispose();
	}
}
