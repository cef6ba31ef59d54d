/*
 * Runs the messaging service end to end. start() points user.home at a fresh temporary directory,
 * creates a CUPS queue with lpadmin, registers DBusProxy and fetches a remote proxy for it from
 * the session bus. Each test sends XML messages through show, update, query, dismiss and
 * deleteTicket. It then finds the resulting Swing windows by the title "queue - job" and presses
 * their buttons through SwingFixture. Because the service and the windows outlive single tests,
 * each test uses its own job number, so titles do not collide. stop() removes the queue and puts
 * the original user.home back.
 */
package melderia.apps.umframework;

import static melderia.apps.SwingFixture.all;
import static melderia.apps.SwingFixture.find;
import static melderia.apps.SwingFixture.onEdt;
import static melderia.apps.SwingFixture.press;
import static melderia.apps.SwingFixture.showing;
import static melderia.apps.SwingFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.UInt32;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import melderia.apps.tools.config.PrintProgressConfig;
import melderia.apps.ui.framework.JobStatus;
import melderia.apps.ui.framework.MessageDialog;

/**
 * The service as UserMessagingFramework starts it: DBusProxy registered on the session bus and
 * called through D-Bus, its pop-ups clicked as a user would, against a CUPS queue of its own.
 */
class UmfServiceTest {

	/**
	 * Name of the CUPS printer, also the first part of every window title.
	 */
	private static final String QUEUE = "umftest";
	/**
	 * Remote D-Bus proxy shared by all tests; each call goes over the session bus to the DBusProxy
	 * registered in start().
	 */
	private static DBusProxyInterface umf;
	/**
	 * Starts at 100, so job numbers taken from it stay clear of the fixed jobs 7, 8 and 9 and of
	 * job 0 used elsewhere.
	 */
	private static int nextJob = 100;
	/**
	 * The real home directory, kept so that stop() can restore it.
	 */
	private static String home;

	@BeforeAll
	static void start() throws Exception {
		home = System.getProperty("user.home");
		// Gives the run an empty home directory; anything the service saves there starts fresh and
		// stays out of the real home.
		System.setProperty("user.home", Files.createTempDirectory("umfhome").toString());
		// The queue is enabled with -E, sends its output to /dev/null and uses a model PPD from
		// the driver tree.
		run("lpadmin", "-p", QUEUE, "-E", "-v", "file:///dev/null", "-P", "driver/ppd/Vendor Series Model1.ppd");
		// register() must succeed before the lookup below, which reaches the object under this bus
		// name and object path.
		assertTrue(new DBusProxy().register());
		umf = DBusConnection.getConnection(DBusConnection.SESSION).getRemoteObject("melderia.apps.umframework.DBusProxy",
				"/melderia/apps/umframework/DBusProxy", DBusProxyInterface.class);
	}

	@AfterAll
	static void stop() throws Exception {
		run("lpadmin", "-x", QUEUE);
		System.setProperty("user.home", home);
	}

	@Test
	void showOpensTheErrorDialogTitledQueueAndJob() throws Exception {
		// Message type 1 shows an error dialog. A ticket above zero means a window was opened.
		UInt32 ticket = umf.show(new UInt32(1), error("0x0101", 7));
		assertTrue(ticket.longValue() > 0);
		assertTrue(window(QUEUE + " - 7") instanceof MessageDialog);
		// An unknown dialog id opens nothing and returns ticket 0.
		assertEquals(0, umf.show(new UInt32(1), error("0x0999", 8)).longValue());
		// Dismissed so that the window does not linger into later tests.
		umf.dismiss(ticket);
	}

	@ParameterizedTest
	@CsvSource({ "0x0103, OK, 2", "0x0103, Cancel, 3", "0x0101, Retry, 4", "0x0101, Cancel Job, 3" })
	void queryReportsTheButtonClicked(String dialogId, String button, int status) throws Exception {
		int job = nextJob++;
		UInt32 ticket = umf.show(new UInt32(1), error(dialogId, job));
		Window w = window(QUEUE + " - " + job);
		// Before any click the ticket reports STATUS_SHOWING.
		assertEquals(Ticket.STATUS_SHOWING, umf.query(ticket).intValue());
		click(w, button);
		// The status changes after the click is handled, so it is polled rather than read once.
		waitFor(() -> umf.query(ticket).intValue() == status);
		assertFalse(w.isShowing());
	}

	@Test
	void showAndUpdateMoveTheProgressWindow() throws Exception {
		int job = nextJob++;
		long uid = System.nanoTime();
		// Type 2 opens the progress window, here with two cartridges given distinct cartUIDs. Bar
		// 0 follows the page percent and bar 1 the first cartridge's ink level.
		UInt32 ticket = umf.show(new UInt32(2), progress(job, 1, 10, 0, ink(1, 60, uid) + ink(2, 40, uid + 1)));
		Window w = window(QUEUE + " - " + job);
		assertTrue(w instanceof JobStatus);
		assertTrue(texts(w).contains("Document: report.pdf"));
		assertTrue(texts(w).contains("Page: 1"));
		// The percent reaches the bar later than the window itself, so the test waits for it.
		waitFor(() -> bars(w).get(0).getValue() == 10);
		assertEquals(60, bars(w).get(1).getValue());

		// The update moves to page 2 at 50 percent and drops ink type 1 from 60 to 8. The window
		// follows all three values and adds the black very-low warning.
		umf.update(ticket, progress(job, 2, 50, 0, ink(1, 8, uid) + ink(2, 40, uid + 1)));
		waitFor(() -> texts(w).contains("Page: 2") && bars(w).get(0).getValue() == 50 && bars(w).get(1).getValue() == 8);
		waitFor(() -> texts(w).contains("<html>The black cartridge is very low on ink</html>"));
		// waitForComplete set to 1 switches the page bar to indeterminate mode.
		umf.update(ticket, progress(job, 2, 50, 1, ink(1, 8, uid) + ink(2, 40, uid + 1)));
		waitFor(() -> bars(w).get(0).isIndeterminate());
		umf.dismiss(ticket);
	}

	/**
	 * The waits DialogManager makes after showing and closing a dialog report the status reached.
	 */
	@Test
	void waitForStatusReportsTheStatusReached() {
		// Uses the dialog class directly, without D-Bus: startDialog, then showDialog. Each
		// waitForStatus must return true within 5000 ms.
		PrintProgressConfig cfg = new PrintProgressConfig();
		cfg.setQueueName(QUEUE);
		cfg.setTitle(QUEUE + " - 0");
		UMPrintProgress dlg = new UMPrintProgress(cfg);
		dlg.startDialog();
		dlg.showDialog();
		assertTrue(dlg.waitForStatus(UMDialogStatus.SHOWING, 5000));
		dlg.close();
		assertTrue(dlg.waitForStatus(UMDialogStatus.CLOSED, 5000));
	}

	@Test
	void dismissClosesAndOnlyATicketNotShowingIsDeleted() throws Exception {
		UInt32 ticket = umf.show(new UInt32(1), error("0x0104", 9));
		Window w = window(QUEUE + " - 9");
		// A ticket whose window is showing cannot be deleted, so delete returns 0. dismiss returns
		// STATUS_DISMISSED. Once the window has closed, delete returns 1, and query on the removed
		// ticket gives 0.
		assertEquals(0, umf.deleteTicket(ticket).intValue());
		assertEquals(Ticket.STATUS_DISMISSED, umf.dismiss(ticket).intValue());
		waitFor(() -> !w.isShowing());
		assertEquals(1, umf.deleteTicket(ticket).intValue());
		assertEquals(0, umf.query(ticket).intValue());
	}

	@Test
	void simpleMessageJoinsMessageAndResolution() {
		// The text is the dialog's message and resolution joined by a space. An unknown id gives
		// an empty string.
		assertEquals("The printer cover is open. Close the printer cover to continue printing.",
				umf.getSimpleMessage(new UInt32(0x0104)));
		assertEquals("", umf.getSimpleMessage(new UInt32(0x0999)));
	}

	@Test
	void cancelInTheProgressWindowCancelsTheHeldJob() throws Exception {
		// The one-page file is submitted with -H hold, so the job stays queued until the window
		// cancels it.
		Path page = Files.writeString(Files.createTempFile("umf", ".txt"), "page");
		String out = run("lp", "-d", QUEUE, "-H", "hold", page.toString());
		// Takes the digits that follow "umftest-" in lp's output. run() sets LC_ALL=C so that this
		// output is not translated.
		int job = Integer.parseInt(out.replaceAll("(?s).*" + QUEUE + "-(\\d+).*", "$1"));
		UInt32 ticket = umf.show(new UInt32(2), progress(job, 1, 5, 0, ink(1, 90, System.nanoTime())));
		click(window(QUEUE + " - " + job), "Cancel Printing");
		// Cancel Printing closes the ticket with STATUS_CLOSED_CANCEL. The job is then expected to
		// vanish from lpstat -o for the queue.
		waitFor(() -> umf.query(ticket).intValue() == Ticket.STATUS_CLOSED_CANCEL);
		waitFor(() -> !run("lpstat", "-o", QUEUE).contains(QUEUE + "-" + job + " "));
	}

	/**
	 * A rule other than "0" is reported once per cartridge: the next window for the same
	 * cartridge, after the first saved the preferences, stays silent.
	 */
	@Test
	void lowInkIsReportedOncePerCartridge() throws Exception {
		// A fresh cartUID, never seen in an earlier run, used by both passes of the loop. So the
		// first pass shows the warning and the second shows a label holding a single space.
		long uid = System.nanoTime();
		for (String expected : new String[] { "<html>The yellow cartridge is low on ink</html>", " " }) {
			int job = nextJob++;
			// Cartridge type 6 at 15 percent, the level that yields the yellow low-ink text.
			UInt32 ticket = umf.show(new UInt32(2), progress(job, 1, 10, 0, ink(6, 15, uid)));
			Window w = window(QUEUE + " - " + job);
			waitFor(() -> umf.query(ticket).intValue() == Ticket.STATUS_SHOWING);
			// An empty task on the event thread runs after the label updates queued before it, so
			// the texts are read after they are set.
			onEdt(() -> { });
			assertTrue(texts(w).contains(expected));
			umf.dismiss(ticket);
			waitFor(() -> !w.isShowing());
		}
	}

	/**
	 * Error dialog message for the test queue and the given job, with override 0.
	 */
	private static String error(String dialogId, int job) {
		return "<message><dialogId>" + dialogId + "</dialogId><queueName>" + QUEUE + "</queueName><jobId>" + job
				+ "</jobId><override>0</override></message>";
	}

	/**
	 * Progress message: page becomes pageCount, percent becomes pagePercent and wait becomes
	 * waitForComplete. The inks string is placed as-is inside inkLevels.
	 */
	private static String progress(int job, int page, int percent, int wait, String inks) {
		return "<message><dialogId>0x0201</dialogId><queueName>" + QUEUE + "</queueName><jobId>" + job
				+ "</jobId><jobName>report.pdf</jobName><pageCount>" + page + "</pageCount><pagePercent>" + percent
				+ "</pagePercent><waitForComplete>" + wait + "</waitForComplete><printheadTech>0</printheadTech><inkLevels>"
				+ inks + "</inkLevels></message>";
	}

	/**
	 * One cartridge element; its Id attribute carries the cartridge type.
	 */
	private static String ink(int type, int percent, long uid) {
		return "<ink Id=\"" + type + "\"><inkPercent>" + percent + "</inkPercent><cartUID>" + uid + "</cartUID></ink>";
	}

	/**
	 * Merges stderr into stdout and reads all output before waitFor, so a full pipe cannot stall
	 * the child. The exit code is not checked, and checked exceptions become
	 * IllegalStateException.
	 */
	private static String run(String... command) {
		try {
			ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true);
			pb.environment().put("LC_ALL", "C");
			Process p = pb.start();
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			p.waitFor();
			return out;
		}
		catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Waits through SwingFixture until a Dialog with exactly this title is showing.
	 */
	private static Window window(String title) throws Exception {
		return showing(Dialog.class, title);
	}

	/**
	 * A user's click activates the window first; its window listener reads the click only once
	 * the active window is hidden.
	 */
	private static void click(Window w, String label) throws Exception {
		// toFront runs on the event thread. isActive is then polled, because activation arrives
		// later from the window system.
		onEdt(w::toFront);
		waitFor(w::isActive);
		press(find(w, AbstractButton.class, label));
	}

	private static List<String> texts(Window w) {
		return all(w, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList());
	}

	/**
	 * In the progress window, index 0 is the page bar and index 1 the first cartridge's ink bar.
	 */
	private static List<JProgressBar> bars(Window w) {
		return all(w, JProgressBar.class);
	}
}
