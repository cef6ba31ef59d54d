/*
 * Drives the post-install and add-queue wizards end to end through their Swing windows, then
 * checks the CUPS queues they leave behind with lpstat and lpoptions. Each test builds a wizard
 * and shows it on its own thread with open. It then walks the wizard with next, back, click, type
 * and select, which press or fill a component on the current page and, where the page should
 * change, wait until the wizard reports the expected page. System properties set once before all
 * tests point the code at the driver, sysfs and tool directories under the working directory, and
 * at a launcher script that touches a marker file. After each test the queue names the tests use
 * are removed and the static Wi-Fi utility flag is set back, so one test's leftovers do not steer
 * the next.
 */
package melderia.apps.postinstall;

import static melderia.apps.SwingFixture.find;
import static melderia.apps.SwingFixture.onEdt;
import static melderia.apps.SwingFixture.press;
import static melderia.apps.SwingFixture.showing;
import static melderia.apps.SwingFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import melderia.apps.SwingFixture;
import melderia.apps.tools.os.ProcessRunner;
import melderia.apps.ui.framework.MessageBox;
import melderia.apps.ui.framework.Wizard;
import melderia.apps.ui.framework.WizardPageAdapter;
import melderia.apps.unix.wsu.UsbConnectPage;

/**
 * Runs the post-install and add-queue wizards against CUPS, the mlnet backend stand-in and the
 * simulated USB printer, clicking their buttons as a user would.
 */
class PostInstallWizardTest {

    /**
     * Marker path that exists only once the launcher script has run.
     */
    private static Path launched;
    /**
     * Copy of the system properties taken before any are changed, put back after all tests.
     */
    private static Properties saved;

    @BeforeAll
    static void settings() throws Exception {
        // getProperties returns the live object, so without the clone the later setProperty calls
        // would also change the saved copy.
        saved = (Properties) System.getProperties().clone();
        // The relative paths resolve against the working directory, so the tests must start in the
        // directory that holds driver and stubs.
        System.setProperty("driverRootPath", new File("driver").getAbsolutePath() + "/");
        System.setProperty("sysfs.root", new File("stubs/sys").getAbsolutePath());
        System.setProperty("wsu.bin", new File("stubs/bin").getAbsolutePath() + "/");
        // The temp file is created and then deleted at once, to get a unique path with no file at
        // it; only the launcher's touch brings it back.
        launched = Files.createTempFile("launched", "");
        Files.delete(launched);
        Path launcher = Files.createTempFile("xPTtoolbox", "");
        Files.writeString(launcher, "#!/bin/sh\ntouch " + launched + "\n");
        // Marked executable so the script can be run directly; its first line hands it to /bin/sh.
        launcher.toFile().setExecutable(true);
        System.setProperty("xPT_launcherscript", launcher.toString());
    }

    @AfterAll
    static void restoreSettings() {
        System.setProperties(saved);
    }

    @AfterEach
    void removeQueues() {
        // The flag is static and shared by every wizard built in this JVM, so a value left by one
        // test would carry into the next.
        SelectConnectionType.wsuInstalled = true;
        for (String queue : new String[] { "pi_usb", "pi_eth", "pi_ip", "pi_all", "pi_nowsu", "pi_del", "pi_fail" }) {
            // Runs for every name, whether or not this test created that queue; the outcome is not
            // checked.
            new ProcessRunner().run(new String[] { "lpadmin", "-x", queue });
        }
    }

    /**
     * The USB pages of the post-install wizard, at the connection type page.
     */
    static Wizard postInstall() {
        // Post-install mode is chosen through static flags, so they are set here each time rather
        // than left from another test's wizard.
        SelectConnectionType.mAddQueue = false;
        PrinterQueueSettings.m_isPostInstall = true;
        Wizard w = new Wizard("post-install");
        SelectConnectionType first = new SelectConnectionType();
        first.setPassword("");
        for (WizardPageAdapter page : new WizardPageAdapter[] { first, new ConnectUsbCable(), new PrinterSelectionUsb(),
                new PrinterQueueSettings(), new ProductRegistration(), new Congratulations() }) {
            w.addWizardPage(page);
        }
        // Shown from the connection type page, which is the first page registered.
        w.setCurrentWizardPage(SelectConnectionType.IDENTIFIER);
        return w;
    }

    @Test
    void usbPostInstallCreatesTheQueueAndLaunchesTheToolbox() throws Exception {
        Wizard w = postInstall();
        Thread shown = open(w);
        click(w, b -> b.getText().contains("USB cable"));
        // Back at once after the cable page started polling (the buttons' actions, one right after
        // the other, as two quick clicks): the wizard goes back and goes on.
        JButton next = nextButton(w);
        JButton back = find(SwingUtilities.getWindowAncestor(next), JButton.class, b -> b.getText().contains("Back"));
        // All ten Next/Back pairs run in one event-thread task, so no other event or repaint runs
        // between them; the loop ends on Back, leaving the wizard on the connection type page.
        FutureTask<Object> quickBack = new FutureTask<Object>(() -> {
            for (int i = 0; i < 10; i++) {
                next.getActionListeners()[0].actionPerformed(null);
                back.getActionListeners()[0].actionPerformed(null);
            }
            return null;
        });
        EventQueue.invokeLater(quickBack);
        // get waits up to 20 seconds and rethrows, wrapped, any exception a listener threw, which
        // fails the test.
        quickBack.get(20, TimeUnit.SECONDS);
        // USB is still the chosen connection type, so Next reaches the cable page again.
        next(w, ConnectUsbCable.IDENTIFIER);
        // From the cable page Next lands on queue settings; the USB printer selection page is not
        // shown on this route.
        next(w, PrinterQueueSettings.IDENTIFIER);
        // The space is cleaned into an underscore, so the queue is created as pi_usb, the name
        // checked below.
        type(w, 0, "pi usb");
        type(w, 1, "Office printer");
        next(w, ProductRegistration.IDENTIFIER);
        next(w, Congratulations.IDENTIFIER);
        // Ticks the option that makes the wizard run the launcher script when it finishes.
        click(w, b -> b.getText().contains("maintenance utility"));
        next(w, null);
        // The join only bounds the wait; it does not assert that the thread ended.
        shown.join(5000);
        // The space in the model name appears as %20 in the device URI.
        assertTrue(lpstat().contains("device for pi_usb: usb://Vendor/Series%20Model1"));
        assertTrue(run("lpoptions", "-p", "pi_usb").contains("printer-make-and-model='Vendor Series Model1'"));
        // Waited for rather than checked once, since the script may still be running after the
        // wizard has closed.
        waitFor(() -> Files.exists(launched));
    }

    @Test
    void ethernetQueueAtTheDiscoveredMacOrTypedAddress() throws Exception {
        Wizard w = AddQueueFactory.getWizardInstance();
        Thread shown = open(w);
        click(w, b -> b.getText().contains("Ethernet connection"));
        next(w, ConnectEthernetCable.IDENTIFIER);
        next(w, PrinterSelectionNetwork.IDENTIFIER);
        // The first table on the page; discovery fills it after the page shows, hence the wait for
        // two rows.
        JTable table = find(w.getCurrentWizardPage(), JTable.class, t -> true);
        waitFor(() -> table.getRowCount() == 2);
        // Row 0's hardware identifier becomes the mlnet device URI checked below.
        select(table, 0);
        next(w, PrinterQueueSettings.IDENTIFIER);
        type(w, 0, "pi_eth");
        next(w, null);
        shown.join(5000);
        assertTrue(lpstat().contains("device for pi_eth: mlnet://0021b74d1001"));
        assertEquals("pi_eth", w.get("addedqueue"));

        // Second pass: a wizard for a printer reached by a typed IP address.
        w = AddQueueFactory.getWizardInstance();
        shown = open(w);
        click(w, b -> b.getText().contains("Ethernet connection"));
        next(w, ConnectEthernetCable.IDENTIFIER);
        next(w, PrinterSelectionNetwork.IDENTIFIER);
        click(w, b -> b.getText().contains("IP address"));
        // List index 1 is the model that ends up in the queue, shown below by lpoptions as Vendor
        // Series Model2.
        select(find(w.getCurrentWizardPage(), JList.class, l -> true), 1);
        // A table row picked in between, then IP again: the model still selected in the list counts.
        click(w, b -> b.getText().contains("IP address"));
        JTable again = find(w.getCurrentWizardPage(), JTable.class, t -> true);
        waitFor(() -> again.getRowCount() == 2);
        select(again, 0);
        click(w, b -> b.getText().contains("IP address"));
        next(w, PrinterQueueSettings.IDENTIFIER);
        type(w, 0, "pi_ip");
        // The third text field on the page is the address; an octet above 255 leaves Next
        // disabled.
        type(w, 2, "300.1.2.3");
        assertFalse(nextButton(w).isEnabled());
        type(w, 2, "127.0.0.1");
        next(w, null);
        shown.join(5000);
        assertTrue(lpstat().contains("device for pi_ip: mlnet://127.0.0.1"));
        assertTrue(run("lpoptions", "-p", "pi_ip").contains("printer-make-and-model='Vendor Series Model2'"));
    }

    @Test
    void wirelessIndicatorColourPicksTheRoute() throws Exception {
        Wizard w = AddQueueFactory.getWizardInstance();
        // The show thread is not kept; the wizard is closed at the end instead.
        open(w);
        // Next with no button clicked leads to the indicator page, so the wireless route is the
        // one preselected in this wizard.
        next(w, MatchWifiIndicator.IDENTIFIER);
        click(w, b -> b.getText().contains("Green"));
        next(w, PrinterSelectionNetwork.IDENTIFIER);
        // Green leads to network printer selection; Off goes through OffWiFiIndicator to the USB
        // connect page; Orange goes there directly. Back from the USB connect page returns to the
        // connection type page, not the indicator page.
        back(w, MatchWifiIndicator.IDENTIFIER);
        click(w, b -> b.getText().contains("Off"));
        next(w, OffWiFiIndicator.IDENTIFIER);
        next(w, UsbConnectPage.IDENTIFIER);
        back(w, SelectConnectionType.IDENTIFIER);
        next(w, MatchWifiIndicator.IDENTIFIER);
        click(w, b -> b.getText().contains("Orange"));
        next(w, UsbConnectPage.IDENTIFIER);
        // What ConnectingPage stores once the wireless setup worked: Green is then chosen.
        w.set("ISCONFIGURED", "true");
        back(w, SelectConnectionType.IDENTIFIER);
        next(w, MatchWifiIndicator.IDENTIFIER);
        // With ISCONFIGURED set, the indicator page opens with Green already selected.
        assertTrue(find(w.getCurrentWizardPage(), AbstractButton.class, b -> b.getText().contains("Green")).isSelected());
        next(w, PrinterSelectionNetwork.IDENTIFIER);
        w.close();
    }

    @Test
    void queueNameCleaningToNothingKeepsThePage() throws Exception {
        Wizard w = AddQueueFactory.getWizardInstance();
        Thread shown = open(w);
        click(w, b -> b.getText().contains("USB cable"));
        next(w, ConnectUsbCable.IDENTIFIER);
        next(w, PrinterQueueSettings.IDENTIFIER);
        // No letter, digit or underscore, so the name cleans to nothing.
        type(w, 0, "#!?");
        // Pressed directly rather than through next, which would wait for a page change that must
        // not happen.
        press(nextButton(w));
        assertEquals(PrinterQueueSettings.IDENTIFIER, w.getCurrentWizardPage().getWizardPageIdentifier());
        // The field is emptied to the cleaned value, and the wizard stores no queue name.
        assertEquals("", find(w.getCurrentWizardPage(), JTextField.class, f -> true).getText());
        assertNull(w.get("addedqueue"));
        w.close();
        shown.join(5000);
    }

    @Test
    void maintenanceAddQueueListsAllPrintersAndDeleteQueueWizardIsEmpty() throws Exception {
        // The maintenance wizard opens on a page listing USB and network printers together: the
        // USB printer in row 0, network printers with their identifier in parentheses after the
        // model.
        Wizard w = PostInstallFactory.getWizardInstance(PostInstallFactory.AddQueueWizard);
        Thread shown = open(w);
        JTable table = find(w.getCurrentWizardPage(), JTable.class, t -> true);
        waitFor(() -> table.getRowCount() == 3);
        assertEquals("Vendor Series Model1", table.getValueAt(0, 0));
        assertEquals("Vendor Series Model2 (0021b74d1002)", table.getValueAt(2, 0));
        // Row 2's identifier becomes the device URI of the new queue.
        select(table, 2);
        next(w, PrinterQueueSettings.IDENTIFIER);
        type(w, 0, "pi_all");
        next(w, null);
        shown.join(5000);
        assertTrue(lpstat().contains("device for pi_all: mlnet://0021b74d1002"));

        // The remove-queue wizard is only opened and closed; its blocking show must return within
        // the join.
        Wizard empty = PostInstallFactory.getWizardInstance(PostInstallFactory.RemoveQueueWizard);
        shown = open(empty);
        empty.close();
        shown.join(5000);
        assertFalse(shown.isAlive());
    }

    @Test
    void addQueueWithoutWsuLeadsWirelessToNotInstalled() throws Exception {
        // Built for systems without the Wi-Fi utility: the preselected wireless choice leads to a
        // page where Next stays disabled.
        Wizard w = AddQueueNoWSUFactory.getWizardInstance();
        Thread shown = open(w);
        next(w, NoWSUInstalled.IDENTIFIER);
        assertFalse(nextButton(w).isEnabled());
        back(w, SelectConnectionType.IDENTIFIER);
        click(w, b -> b.getText().contains("USB cable"));
        next(w, ConnectUsbCable.IDENTIFIER);
        next(w, PrinterQueueSettings.IDENTIFIER);
        type(w, 0, "pi_nowsu");
        // The slash is turned into a space, giving the description Room 2 north checked below.
        type(w, 1, "Room 2/north");
        next(w, null);
        shown.join(5000);
        assertEquals("pi_nowsu", w.get("addedqueue"));
        assertEquals("Room 2 north", w.get("queuedesc"));
        assertTrue(lpstat().contains("device for pi_nowsu: usb://Vendor/Series%20Model1"));

        // The full wizard built next leads Wi-Fi to the wireless pages again.
        w = AddQueueFactory.getWizardInstance();
        shown = open(w);
        next(w, MatchWifiIndicator.IDENTIFIER);
        w.close();
        shown.join(5000);
    }

    @Test
    void queueThatCannotBeCreatedIsReported() throws Exception {
        // A USB printer of a model that the driver has no PPD for.
        Path sys = Files.createTempDirectory("sys");
        // A sysfs tree holding one lp0 device whose IEEE 1284 id names that model.
        Path id = Files.createDirectories(sys.resolve("class/usbmisc/lp0/device")).resolve("ieee1284_id");
        Files.writeString(id, "MFG:Vendor;MDL:Series Model9;");
        // Only this test uses that tree; the finally block puts back the path set before all
        // tests.
        System.setProperty("sysfs.root", sys.toString());
        try {
            for (int i = 0; i < 2; i++) {
                // Pass 0 uses the post-install wizard, pass 1 the add-queue wizard.
                Wizard w = i == 0 ? postInstall() : AddQueueFactory.getWizardInstance();
                Thread shown = open(w);
                click(w, b -> b.getText().contains("USB cable"));
                next(w, ConnectUsbCable.IDENTIFIER);
                next(w, PrinterQueueSettings.IDENTIFIER);
                type(w, 0, "pi_fail");
                // With addqueue false the queue is created only when the congratulations page
                // finishes, so the two extra pages are walked first; in add-queue mode Next on
                // queue settings finishes at once.
                if (w.get("addqueue").equals("false")) {
                    next(w, ProductRegistration.IDENTIFIER);
                    next(w, Congratulations.IDENTIFIER);
                }
                // Creating the queue fails, and the wizard closes only after its message box is
                // dismissed with OK.
                SwingFixture.click(nextButton(w));
                SwingFixture.click(showing(MessageBox.class, null), "OK");
                shown.join(5000);
                assertFalse(shown.isAlive());
                assertNull(w.get("addedqueue"));
            }
            // Neither pass left a queue of that name.
            assertFalse(lpstat().contains("pi_fail"));
        } finally {
            System.setProperty("sysfs.root", new File("stubs/sys").getAbsolutePath());
        }
    }

    @Test
    void simulationShowsEachPageInTurn() throws Exception {
        PostInstallerTest.initializeScreens();
        try {
            for (int i = 0; i < PostInstallerTest.getPages(); i++) {
                PostInstallerTest.showScreen(i);
                // Each page, shown on its own by index, must be the current page of the wizard it
                // belongs to.
                Object shown = PostInstallerTest.m_page[i].getWizardPageIdentifier();
                assertEquals(shown, ((Wizard) PostInstallerTest.m_page[i].getWizardService()).getCurrentWizardPage()
                        .getWizardPageIdentifier());
                PostInstallerTest.closeScreen();
            }
        } finally {
            ((ConnectUsbCable) PostInstallerTest.m_page[2]).onBack();
            GlobalState.getInstance().setSimulation(false);
        }
    }

    @Test
    void deleteQueueAndRootPasswordPrompt() throws Exception {
        // Direct calls without a wizard: create a queue from model, name, device URI and
        // description, then delete it, each returning true on success.
        assertTrue(toolsProxy.Cups_createQueue("Vendor Series Model1", "pi_del", "mlnet://127.0.0.1", "to delete"));
        assertTrue(lpstat().contains("device for pi_del:"));
        assertTrue(toolsProxy.lpAdmin_deleteQueue("pi_del"));
        assertFalse(lpstat().contains("device for pi_del:"));

        AtomicBoolean accepted = new AtomicBoolean(true);
        // isPasswordAccepted blocks while its prompt is up, so it runs on its own thread and hands
        // its answer back through the AtomicBoolean, read only after the join.
        Thread asking = new Thread(() -> accepted.set(toolsProxy.isPasswordAccepted()));
        asking.start();
        JDialog prompt = showing(JDialog.class, "Administrator Password");
        // OK with an empty field asks whether to cancel; answering No brings the password prompt
        // back.
        press(find(prompt, JButton.class, "OK"));
        JOptionPane abort = find(showing(JDialog.class, "Cancel"), JOptionPane.class, p -> true);
        // Setting the option pane's value closes its dialog with that answer.
        onEdt(() -> abort.setValue(JOptionPane.NO_OPTION));
        waitFor(() -> prompt.isShowing());
        onEdt(() -> find(prompt, JPasswordField.class, f -> true).setText("secret"));
        press(find(prompt, JButton.class, "OK"));
        asking.join(20000);
        // The tests run as root, for whom su accepts any password.
        assertTrue(accepted.get());

        asking = new Thread(() -> accepted.set(toolsProxy.isPasswordAccepted()));
        asking.start();
        JDialog again = showing(JDialog.class, "Administrator Password");
        press(find(again, JButton.class, "OK"));
        JOptionPane confirm = find(showing(JDialog.class, "Cancel"), JOptionPane.class, p -> true);
        // Answering Yes gives up the prompt, and isPasswordAccepted then returns false.
        onEdt(() -> confirm.setValue(JOptionPane.YES_OPTION));
        asking.join(20000);
        assertFalse(accepted.get());
    }

    static String lpstat() {
        // Lists one device for NAME: URI line per queue, which the tests search for the queue and
        // URI they expect.
        return run("lpstat", "-v");
    }

    static String run(String... command) {
        ProcessRunner runner = new ProcessRunner();
        runner.run(command);
        // Output lines joined with newlines; the exit status is not looked at.
        return String.join("\n", runner.getOutputLines());
    }

    /**
     * Shows the wizard on its own thread, as its program does, and waits for its window.
     */
    static Thread open(Wizard w) throws Exception {
        // show blocks until the wizard closes, so it gets its own thread; the thread is returned
        // for the caller to join.
        Thread shown = new Thread(w::show);
        shown.start();
        // With no current page yet, the dialog is found by its title; otherwise the current page
        // must be showing.
        if (w.getCurrentWizardPage() == null) {
            showing(JDialog.class, "Linux Printer Installer");
        } else {
            waitFor(() -> w.getCurrentWizardPage().isShowing());
        }
        return shown;
    }

    /**
     * Matches labels starting with Next, such as Next >.
     */
    static JButton nextButton(Wizard w) {
        return find(SwingUtilities.getWindowAncestor(w.getCurrentWizardPage()), JButton.class,
                b -> b.getText().startsWith("Next"));
    }

    /**
     * Presses Next once it is enabled; waits for the page of that identifier, or for the wizard
     * to close when it is null.
     */
    static void next(Wizard w, Object expected) throws Exception {
        // Fetched before the press because, when the wizard finishes, this same button is the one
        // that stops showing.
        JButton next = nextButton(w);
        // Waited for since pages may enable Next only after they finish work of their own.
        waitFor(next::isEnabled);
        press(next);
        if (expected == null) {
            waitFor(() -> !next.isShowing());
        } else {
            waitFor(() -> w.getCurrentWizardPage().getWizardPageIdentifier().equals(expected));
        }
    }

    static void back(Wizard w, Object expected) throws Exception {
        // Same as next, for Back, which must always lead to a named page.
        JButton back = find(SwingUtilities.getWindowAncestor(w.getCurrentWizardPage()), JButton.class,
                b -> b.getText().contains("Back"));
        waitFor(back::isEnabled);
        press(back);
        waitFor(() -> w.getCurrentWizardPage().getWizardPageIdentifier().equals(expected));
    }

    static void click(Wizard w, Predicate<AbstractButton> which) throws Exception {
        // Presses the first button on the current page that the predicate accepts.
        press(find(w.getCurrentWizardPage(), AbstractButton.class, which));
    }

    /**
     * Types the text into the current page's text field of that index.
     */
    static void type(Wizard w, int index, String text) throws Exception {
        // The counter sits in an array because the lambda cannot change a local int; each text
        // field offered to the predicate bumps it, so index counts fields in find's visiting
        // order, a JPasswordField included.
        int[] seen = { 0 };
        JTextField field = find(w.getCurrentWizardPage(), JTextField.class, f -> seen[0]++ == index);
        onEdt(() -> field.setText(text));
    }

    /**
     * Selects the row or list item, then clicks it, which is what the selection pages listen to.
     */
    static void select(Component list, int index) throws Exception {
        // The selection and the synthetic click run in one event-thread task, so no other event
        // runs between them.
        onEdt(() -> {
            if (list instanceof JTable) {
                ((JTable) list).changeSelection(index, 0, false, false);
            } else {
                ((JList<?>) list).setSelectedIndex(index);
            }
            // The click's position is fixed at (5, 5) whatever the index; the selection set just
            // before is what marks the item.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
    }
}
