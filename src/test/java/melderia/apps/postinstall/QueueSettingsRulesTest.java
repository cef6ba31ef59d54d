/*
 * Checks, without showing any window, how PrinterQueueSettings cleans queue names and descriptions
 * and which pages its Next and Back name from values in a wizard's store, together with
 * PrinterSelectionNetwork's Back.
 */
package melderia.apps.postinstall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import melderia.apps.ui.framework.Wizard;

/**
 * The rules the queue settings page rests on: how names and descriptions are cleaned, and where
 * Next and Back lead for each connection type.
 */
class QueueSettingsRulesTest {

    /**
     * JUnit 5 creates a new test instance per test method, so each test gets its own page.
     */
    private final PrinterQueueSettings page = new PrinterQueueSettings();

    @Test
    void queueNameKeepsLettersDigitsAndUnderscoresUpTo30() {
        // The two characters between Printer and 2 leave a single underscore.
        assertEquals("My_Printer_2", page.validateQueueName("My Printer #2"));
        // Thirty-six characters are cut to the first thirty.
        assertEquals("abcdefghijklmnopqrstuvwxyz0123", page.validateQueueName("abcdefghijklmnopqrstuvwxyz0123456789"));
        assertNull(page.validateQueueName("#!?"));
        assertNull(page.validateQueueName(null));
    }

    @Test
    void descriptionStartsAtALetterAndTurnsOthersIntoSpaces() {
        // The 9- before the first letter is dropped.
        assertEquals("Lab Printer", page.validateQueueDescription("9-Lab Printer!"));
        assertEquals("Room 2 north", page.validateQueueDescription("Room 2/north"));
        // A 150-character description is cut to 100.
        assertEquals(100, page.validateQueueDescription("a".repeat(150)).length());
        // No letter at all gives null.
        assertNull(page.validateQueueDescription("42 !"));
    }

    @Test
    void nextAndBackFollowTheConnectionType() {
        // The pages read the store of the wizard they are added to; the wizard is never shown.
        Wizard w = new Wizard("rules");
        PrinterSelectionNetwork network = new PrinterSelectionNetwork();
        w.addWizardPage(page);
        w.addWizardPage(network);
        w.set("addqueue", "false");
        w.set("contype", "USB");
        w.set("attached_count", "1");
        // Post-install mode with one USB printer: Next goes to registration and Back skips the USB
        // selection page; with two printers Back returns to it.
        assertEquals(ProductRegistration.IDENTIFIER, page.getNextWizardPage());
        assertEquals(SelectConnectionType.IDENTIFIER, page.getBackWizardPage());
        w.set("attached_count", "2");
        assertEquals(PrinterSelectionUsb.IDENTIFIER, page.getBackWizardPage());
        w.set("contype", "ETHERNET");
        assertEquals(PrinterSelectionNetwork.IDENTIFIER, page.getBackWizardPage());
        assertEquals(ConnectEthernetCable.IDENTIFIER, network.getBackWizardPage());
        w.set("contype", "WIFI");
        assertEquals(PrinterSelectionNetwork.IDENTIFIER, page.getBackWizardPage());
        assertEquals(MatchWifiIndicator.IDENTIFIER, network.getBackWizardPage());
        w.set("addqueue", "true");
        // In add-queue mode Next names no page, which finishes the wizard.
        assertNull(page.getNextWizardPage());
        w.set("contype", "formaintgui");
        assertNull(page.getNextWizardPage());
        // The maintenance connection type leads Back to the all-printers page.
        assertEquals(PrinterSelectionAll.IDENTIFIER, page.getBackWizardPage());
    }
}
