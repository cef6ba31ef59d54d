/*
 * Drives the wireless setup wizard through its Swing buttons. settings() points wsu.bin, wsu.path
 * and sysfs.root at test directories. open() builds a WsuFactory and runs Wizard.show on its own
 * thread, which ends when the wizard closes, so tests join it. next and back press a button, wait
 * for the expected page class, then let the event thread settle. Results are read from factory
 * flags, wizard values, AdvanceSetupData and log files that the programs in wsu.bin append to
 * under TMPDIR. After each test, close() ends the wizard and disposes leftover windows.
 */
package melderia.apps.unix.wsu;

import static melderia.apps.SwingFixture.all;
import static melderia.apps.SwingFixture.click;
import static melderia.apps.SwingFixture.disposeWindows;
import static melderia.apps.SwingFixture.find;
import static melderia.apps.SwingFixture.onEdt;
import static melderia.apps.SwingFixture.showing;
import static melderia.apps.SwingFixture.showingOrNull;
import static melderia.apps.SwingFixture.type;
import static melderia.apps.SwingFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import melderia.apps.ui.framework.MessageBox;
import melderia.apps.ui.framework.Wizard;
import melderia.apps.ui.framework.WizardPageAdapter;

/**
 * The wireless setup wizard that WsuFactory builds, driven through its buttons against the
 * stand-ins in stubs/ (the firefox stand-in must be first on PATH).
 */
class WsuWizardTest {

    /**
     * Log directory, taken from TMPDIR or else /tmp. It ends in a slash because file names are
     * appended to it directly.
     */
    private static final String LOGS = System.getenv().getOrDefault("TMPDIR", "/tmp") + "/";
    /**
     * Absolute path ending in a slash, set as wsu.bin, which is used as a prefix for program
     * paths.
     */
    private static final String BIN = new File("stubs/bin").getAbsolutePath() + "/";

    private WsuFactory factory;
    private Wizard wizard;
    private Thread shown;

    /**
     * Copy of every system property, restored after all tests. That undoes all changes, including
     * those that a test's own finally block restores only to a fixed value.
     */
    private static Properties saved;

    @BeforeAll
    static void settings() {
        // Cloned because getProperties returns the live object, which later setProperty calls
        // would change.
        saved = (Properties) System.getProperties().clone();
        System.setProperty("wsu.bin", BIN);
        System.setProperty("wsu.path", new File("driver").getAbsolutePath() + "/");
        // Printer detection reads its device files under this root. The Model2 test swaps it for a
        // tree of its own.
        System.setProperty("sysfs.root", new File("stubs/sys").getAbsolutePath());
    }

    @AfterAll
    static void restoreSettings() {
        System.setProperties(saved);
    }

    @AfterEach
    void close() throws Exception {
        // wizard is still null in tests that never open one.
        if (wizard != null) {
            wizard.close();
            // The join is bounded, so a wizard that does not close cannot hang the run.
            // disposeWindows then removes any dialogs left over.
            shown.join(5000);
        }
        disposeWindows();
    }

    private void open() throws Exception {
        open(false);
    }

    private void open(boolean standAlone) throws Exception {
        factory = new WsuFactory(standAlone);
        wizard = (Wizard) factory.getWizard();
        // show blocks until the wizard ends, so it runs here while the test thread drives the
        // buttons.
        shown = new Thread(wizard::show);
        shown.start();
        waitFor(() -> page().isShowing());
    }

    private WizardPageAdapter page() {
        return wizard.getModel().getCurrentWizardPage();
    }

    private void next(Class<?> expected) throws Exception {
        click(page(), "Next >");
        // The page changes after the click is processed. The empty event-thread task then lets the
        // new page finish its own setup events before the test touches it.
        waitFor(() -> expected.isInstance(page()));
        onEdt(() -> { });
    }

    private void back(Class<?> expected) throws Exception {
        click(page(), "< Back");
        waitFor(() -> expected.isInstance(page()));
        onEdt(() -> { });
    }

    /** Goes from the welcome page to the site list and waits for the survey. */
    private JTable siteList() throws Exception {
        next(UsbConnectPage.class);
        next(PrinterSelectionPage.class);
        next(SiteListPage.class);
        // Takes the first JTable on the site list page.
        JTable table = find(page(), JTable.class, x -> true);
        // The survey fills the table later, so the test waits for at least one row.
        waitFor(() -> table.isShowing() && table.getRowCount() > 0);
        return table;
    }

    /**
     * On the event thread, selects the row whose column 1 equals ssid. With no match the selection
     * is unchanged; with duplicates the last match wins, since each call replaces the selection.
     */
    private void choose(JTable table, String ssid) throws Exception {
        onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (ssid.equals(table.getValueAt(row, 1))) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
    }

    /**
     * Returns the lines appended after byte offset size. For a 120-byte log and a size of 100,
     * that is the last 20 bytes split at newlines. A missing file gives an empty list. A file with
     * nothing new gives one empty string.
     */
    private static List<String> linesAfter(String log, long size) throws Exception {
        File file = new File(LOGS + log);
        if (!file.exists()) {
            return List.of();
        }
        byte[] all = Files.readAllBytes(file.toPath());
        // The offset is clamped to the file length, and the length to zero, so a log that shrank
        // since size was taken does not throw.
        return List.of(new String(all, (int) Math.min(size, all.length), (int) Math.max(0, all.length - size)).split("\n"));
    }

    /**
     * File.length returns 0 for a missing file, so a log first created during the test is read in
     * full.
     */
    private static long size(String log) {
        return new File(LOGS + log).length();
    }

    @Test
    void job1_wpaNetworkIsSetUpAndFinishAsksForAQueue() throws Exception {
        // The size is taken before opening, so lines from earlier tests or runs are left out.
        long logged = size("wsuconfig.log");
        open();
        choose(siteList(), "HomeNetwork");
        next(PasswordPage.class);
        type(find(page(), JPasswordField.class, x -> true), "correct horse");
        next(SummaryPage.class);
        next(ConnectingPage.class);
        // The connecting page shows five BusyLabels, and each gets an icon as its step completes.
        // The test allows up to 120 seconds for all five.
        waitFor(() -> all(page(), BusyLabel.class).stream().filter(b -> b.getIcon() != null).count() == 5, 120000);
        next(UsbRemovePage.class);
        next(FinishPage.class);
        // Ticks the queue option. The following Next on the finish page ends the wizard, and join
        // waits for show to return.
        click(page(), "Create a print queue for this printer now");
        click(page(), "Next >");
        shown.join(5000);
        // setCreateQueue is called only after the wizard thread has ended and before the flags are
        // read.
        factory.setCreateQueue();
        assertTrue(factory.getFinish());
        assertTrue(factory.getCreateQueue());
        // Exactly one new config line: the chosen SSID, mode, channel 6, WPA with the typed
        // password, and the USB device.
        assertEquals(List.of("ssid=HomeNetwork mode=Managed channel=6 security=WPA passwd=correct horse usb=/dev/usb/lp0"),
                linesAfter("wsuconfig.log", logged));
    }

    @Test
    void job2_otherNetworkWithoutSecurityGoesThroughSummaryToConnecting() throws Exception {
        open();
        wizard.set("TestMode", "true");
        siteList();
        // This option makes Next lead to the other-network page instead of a page for a listed
        // network.
        click(page(), "My network is not listed (other network)");
        next(OtherNetworkPage.class);
        type(find(page(), JTextField.class, x -> true), "Guest");
        next(SummaryPage.class);
        // With no security chosen, Next skips the password page. The summary shows the typed SSID,
        // and SECURITY holds "None".
        assertTrue(find(page(), JLabel.class, l -> "Guest".equals(l.getText())) != null);
        next(ConnectingPage.class);
        assertEquals("None", wizard.get("SECURITY"));
    }

    /** Back from the password page keeps a typed network in free entry and a listed secured one fixed. */
    @Test
    void job2_otherNetworkPageKeepsItsModeOnBack() throws Exception {
        open();
        JTable table = siteList();
        click(page(), "My network is not listed (other network)");
        next(OtherNetworkPage.class);
        JTextField name = find(page(), JTextField.class, x -> true);
        JComboBox<?> security = find(page(), JComboBox.class, x -> true);
        type(name, "Guest");
        // Combo selections are made on the event thread, like all other Swing changes here.
        onEdt(() -> security.setSelectedItem("WPA/WPA2 Personal"));
        next(PasswordPage.class);
        // After Back, a typed network keeps its name field editable and its security list still
        // starts with None.
        back(OtherNetworkPage.class);
        assertTrue(name.isEnabled());
        assertEquals("None", security.getItemAt(0));

        back(SiteListPage.class);
        click(page(), "My network is not listed (other network)");
        // Here a listed network is selected after the option is clicked. The other-network page
        // then shows that SSID in a name field that is disabled, and it stays so after Back from
        // the password page.
        choose(table, "Neighbour");
        next(OtherNetworkPage.class);
        onEdt(() -> security.setSelectedItem("WPA/WPA2 Personal"));
        next(PasswordPage.class);
        back(OtherNetworkPage.class);
        assertFalse(name.isEnabled());
        assertEquals("Neighbour", name.getText());
    }

    @Test
    void job3_refusedSettingsShowTheTroubleCodeAndLeadBackToTheSiteList() throws Exception {
        open();
        choose(siteList(), "HomeNetwork");
        next(PasswordPage.class);
        // A short password leads to refused settings. The trouble-code text is looked up from
        // WsuNls, so the check follows the message bundle rather than fixed wording.
        type(find(page(), JPasswordField.class, x -> true), "short");
        next(SummaryPage.class);
        next(ConnectingPage.class);
        String trouble = new WsuNls().getNls("wsu.configError.troubleCode7");
        // The refusal shows up on the connecting page within 30 seconds. Next then leads back to
        // the site list.
        waitFor(() -> find(page(), JLabel.class, l -> l.isShowing() && l.getText().contains(trouble)) != null, 30000);
        next(SiteListPage.class);
    }

    @Test
    void job4_cancelOnAnyPageIsNoFinish() throws Exception {
        open();
        // Cancel on the very first page ends the wizard without a finish.
        click(page(), "Cancel");
        shown.join(5000);
        assertFalse(factory.getFinish());

        open();
        choose(siteList(), "Coffee Shop");
        // With Coffee Shop selected, Next goes straight to the summary with no password page.
        // Cancel there also ends without a finish.
        next(SummaryPage.class);
        click(page(), "Cancel");
        shown.join(5000);
        // A thread that is no longer alive means show has returned.
        assertFalse(shown.isAlive());
        assertFalse(factory.getFinish());
    }

    @Test
    void job5_helpOpensEachPagesHelpInTheBrowser() throws Exception {
        // Each Help click adds one line, the help file path, to firefox.log.
        long logged = size("firefox.log");
        open();
        click(page(), "Help");
        next(UsbConnectPage.class);
        click(page(), "Help");
        next(PrinterSelectionPage.class);
        click(page(), "Help");
        next(SiteListPage.class);
        JTable table = find(page(), JTable.class, x -> true);
        // Only waits for rows here, since the help check does not need the table on screen.
        waitFor(() -> table.getRowCount() > 0);
        click(page(), "Help");
        choose(table, "Office-WEP");
        next(PasswordPage.class);
        click(page(), "Help");
        type(find(page(), JPasswordField.class, x -> true), "12345");
        next(SummaryPage.class);
        click(page(), "Help");
        // Help files for the six pages, in the order of the clicks. Each is also checked to exist
        // in the driver tree.
        String docs = new File("driver").getAbsolutePath() + "/docs/help/WSU/en/";
        List<String> expected = new ArrayList<String>();
        for (String name : new String[] { "wireless_info", "connect_cable", "printer_selection", "choose_network_a",
                "finding_WEP_key", "network_security_b" }) {
            expected.add(docs + name + ".html");
            assertTrue(new File(docs + name + ".html").exists());
        }
        // The browser is started separately from the click, so the test waits for all six lines to
        // arrive before comparing them.
        waitFor(() -> linesAfter("firefox.log", logged).size() == expected.size());
        assertEquals(expected, linesAfter("firefox.log", logged));
    }

    @Test
    void job6_advancedSetupSavesRadiusSettings(@TempDir Path requests) throws Exception {
        // Opens the wizard in stand-alone mode.
        open(true);
        wizard.set("TestMode", "true");
        siteList();
        click(page(), "My network is not listed (other network)");
        next(OtherNetworkPage.class);
        type(find(page(), JTextField.class, x -> true), "Corp");
        JComboBox<?> security = find(page(), JComboBox.class, x -> true);
        onEdt(() -> security.setSelectedItem("802.1x RADIUS"));
        next(WSUAdvanceSetupPage.class);

        // Combo 2 is set to AUTH_RADIUS and combo 3 to entry 4. The summary check below reads
        // these back as RADIUS authentication and WPA AES encryption.
        List<JComboBox> combos = all(page(), JComboBox.class);
        onEdt(() -> combos.get(2).setSelectedIndex(AdvanceSetupData.AUTH_RADIUS));
        onEdt(() -> combos.get(3).setSelectedIndex(4));

        click(page(), "Configure authentication...");
        ConfigureAuthenticationPanel authentication = showing(ConfigureAuthenticationPanel.class, null);
        // Matches the exact class, because JPasswordField is a subclass of JTextField and would
        // otherwise be found too.
        find(authentication, JTextField.class, f -> f.getClass() == JTextField.class).setText("alice");
        List<JPasswordField> passwords = all(authentication, JPasswordField.class);
        // The two passwords differ. OK brings up a MessageBox, and once that is confirmed, the
        // panel closes as well.
        passwords.get(0).setText("one");
        passwords.get(1).setText("two");
        click(authentication, "OK");
        click(showing(MessageBox.class, null), "OK");
        waitFor(() -> !authentication.isShowing());

        click(page(), "Configure authentication...");
        ConfigureAuthenticationPanel again = showing(ConfigureAuthenticationPanel.class, null);
        find(again, JTextField.class, f -> f.getClass() == JTextField.class).setText("alice");
        // The second time, both password fields get the same text and two certificate paths are
        // set. OK must then close without any message box.
        all(again, JPasswordField.class).forEach(f -> f.setText("secret"));
        click(again, "Install CA certificate...");
        InstallCACertificatePanel ca = showing(InstallCACertificatePanel.class, null);
        find(ca, JTextField.class, x -> true).setText("/etc/ssl/ca.pem");
        click(ca, "OK");
        click(again, "Install signed certificate...");
        InstallSignedCertificatePanel signed = showing(InstallSignedCertificatePanel.class, null);
        find(signed, JTextField.class, x -> true).setText("/etc/ssl/printer.pem");
        click(signed, "OK");
        waitFor(() -> !signed.isShowing());
        click(again, "OK");
        waitFor(() -> !again.isShowing());
        // showingOrNull returns null right away when no MessageBox is showing.
        assertTrue(showingOrNull(MessageBox.class, null) == null, "matching passwords are taken without a message");

        click(page(), "Configure encryption...");
        ConfigureAESEncryptionPanel encryption = showing(ConfigureAESEncryptionPanel.class, null);
        find(encryption, JPasswordField.class, x -> true).setText("aeskey0123");
        click(encryption, "OK");
        waitFor(() -> !encryption.isShowing());

        click(page(), "Create certificate request...");
        CreateCertificateRequestPanel request = showing(CreateCertificateRequestPanel.class, null);
        List<JTextField> fields = all(request, JTextField.class);
        // Fields 0 and 3 are filled by hand. Field 7, the output directory, is filled through
        // Browse.
        fields.get(0).setText("printer1");
        fields.get(3).setText("DE");
        click(request, "Browse...");
        JFileChooser chooser = showing(JFileChooser.class, null);
        onEdt(() -> {
            // Chooses the temporary directory. The panel shows it with a trailing slash.
            chooser.setSelectedFile(requests.toFile());
            chooser.approveSelection();
        });
        waitFor(() -> !fields.get(7).getText().isEmpty());
        assertEquals(requests + "/", fields.get(7).getText());
        click(request, "OK");
        // Creating the request can take up to 30 seconds. It must leave request.csr and
        // request.key in that directory.
        waitFor(() -> !request.isShowing(), 30000);

        next(AdvanceSettingsSummaryPage.class);
        // Singleton holding the advanced settings. Mode and channel were never changed, so they
        // keep infrastructure and auto.
        AdvanceSetupData data = AdvanceSetupData.getInstance();
        assertArrayEquals(new int[] { AdvanceSetupData.INFRASTRUCTURE_MODE, AdvanceSetupData.AUTO_CHANNEL,
                AdvanceSetupData.AUTH_RADIUS, AdvanceSetupData.ENCRYPTION_WPA_AES },
                new int[] { data.getMode(), data.getChannel(), data.getAuthenticationMode(), data.getEncryption() });
        assertEquals("/etc/ssl/ca.pem", data.getCACertPath());
        assertEquals("/etc/ssl/printer.pem", data.getSignedCertPath());
        assertEquals("aeskey0123", data.getAESKey());
        assertTrue(new String(Files.readAllBytes(requests.resolve("request.csr"))).contains("CERTIFICATE REQUEST"));
        assertTrue(requests.resolve("request.key").toFile().exists());
        assertTrue(find(page(), JLabel.class, l -> "802.1x RADIUS".equals(l.getText())) != null);
        // Show keys lists the AES key just entered.
        click(page(), "Show keys");
        MessageBox keys = showing(MessageBox.class, null);
        assertTrue(find(keys, JLabel.class, l -> "WPA AES key: aeskey0123".equals(l.getText())) != null);
        click(keys, "OK");
        waitFor(() -> !keys.isShowing());
        next(ConnectingPage.class);
    }

    @Test
    void job7_licensePageFollowsTheAgreeBox(@TempDir Path home) throws Exception {
        // The license page writes its acceptance file under user.home. The property points at a
        // temporary home for the test, and the finally block restores it.
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            // Builds a wizard by hand from only the license and welcome pages, starting on the
            // license page.
            wizard = new Wizard("license");
            wizard.addWizardPage(new LicenseAgreementPage());
            wizard.addWizardPage(new WelcomePage());
            wizard.setCurrentWizardPage(LicenseAgreementPage.IDENTIFIER);
            shown = new Thread(wizard::show);
            shown.start();
            waitFor(() -> page().isShowing());
            assertTrue(find(page(), JTextComponent.class, t -> t.getText().contains("License Agreement")) != null);
            // Next belongs to the wizard window, not the page, so the search starts at the window
            // ancestor.
            AbstractButton next = find(SwingUtilities.getWindowAncestor(page()), AbstractButton.class, b -> "Next >".equals(b.getText()));
            assertFalse(next.isEnabled());
            // Ticking the agree box enables Next.
            click(page(), "I have read and agree to the terms of this license agreement.");
            next(WelcomePage.class);
        } finally {
            System.setProperty("user.home", userHome);
        }
        assertTrue(home.resolve(".melderia/wsu_license_accepted").toFile().exists());
    }

    /** Only the models of "wsu.models" have wireless; Model2 is not one of them. */
    @Test
    void printerWithoutWirelessEndsOnWirelessNotSupported(@TempDir Path sys) throws Exception {
        // A device tree of its own for lp0, whose IEEE 1284 id names Model2.
        Path id = sys.resolve("class/usbmisc/lp0/device/ieee1284_id");
        Files.createDirectories(id.getParent());
        Files.writeString(id, "MFG:Vendor;MDL:Series Model2;");
        System.setProperty("sysfs.root", sys.toString());
        try {
            open();
            next(UsbConnectPage.class);
            next(PrinterSelectionPage.class);
            next(WirelessNotSupportedPage.class);
            // The USB endpoint comes from the lp0 entry found under the sysfs root.
            assertEquals("/dev/usb/lp0", wizard.get("usbendpoint"));
            // Next on this page ends the wizard without a finish.
            click(page(), "Next >");
            shown.join(5000);
            assertFalse(shown.isAlive());
            assertFalse(factory.getFinish());
        } finally {
            // Puts back the default root used by the other tests.
            System.setProperty("sysfs.root", new File("stubs/sys").getAbsolutePath());
        }
    }

    /** A survey that fails offers to search again; keeping the USB cable closes the standalone wizard. */
    @Test
    void failedSurveyOffersRetryAndUsbClosesTheWizard(@TempDir Path bin) throws Exception {
        Path wsuconfig = bin.resolve("wsuconfig");
        // A wsuconfig that logs each call's arguments to wsuconfig.calls and exits 1, so every
        // survey fails.
        Files.writeString(wsuconfig, "#!/bin/sh\necho \"$@\" >> $0.calls\nexit 1\n");
        wsuconfig.toFile().setExecutable(true);
        System.setProperty("wsu.bin", bin + "/");
        try {
            open();
            next(UsbConnectPage.class);
            next(PrinterSelectionPage.class);
            next(SiteListPage.class);
            click(page(), "Search again");
            click(page(), "Next >");
            // Two calls, the first survey and the retry, and the wizard stays on the site list.
            waitFor(() -> Files.readAllLines(bin.resolve("wsuconfig.calls")).size() == 2);
            assertTrue(page() instanceof SiteListPage);
            // Choosing to keep the USB cable and pressing Next ends the wizard without a finish.
            click(page(), "Keep using the USB cable instead");
            click(page(), "Next >");
            shown.join(5000);
            assertFalse(shown.isAlive());
            assertFalse(factory.getFinish());
        } finally {
            System.setProperty("wsu.bin", BIN);
        }
    }

    @Test
    void surveyKeepsWellFormedNetworksAndTheAdapterType() {
        SiteSurvey survey = new SiteSurvey();
        // The "type:" line gives the adapter type. "Short", with four fields, and "Bad", with a
        // word as strength, are left out. The two remaining lines keep their order.
        survey.parse(List.of("type:2", "Home Net\t72\tWPA\t6\tManaged", "Short\t40\tNone\t1",
                "Bad\tstrong\tNone\t1\tManaged", "Open\t10\tNone\t11\tAd-hoc"));
        assertEquals("2", survey.getType());
        assertEquals(2, survey.getSites().size());
        Site first = survey.getSites().get(0);
        assertEquals(List.of("Home Net", "72", "WPA", "6", "Managed"),
                List.of(first.getSSID(), first.getStrength(), first.getSecurity(), first.getChannel(), first.getMode()));
        assertEquals("Open", survey.getSites().get(1).getSSID());
    }

    @Test
    void systemActionRunsThroughAShellAndKeepsTheLastExitValue() {
        SystemAction action = new SystemAction();
        // The command runs through a shell, so the quotes and escapes are resolved and the output
        // is returned split into lines. getExitValue gives the status of the last call: 3 here,
        // then 0 for a command with no output, which returns an empty list.
        assertEquals(List.of("a \"b\" $c", "d"), action.execute("printf '%s\\n' \"a \\\"b\\\" \\$c\" d; exit 3", false));
        assertEquals(3, action.getExitValue());
        assertEquals(List.of(), action.execute("true", false));
        assertEquals(0, action.getExitValue());
    }
}
