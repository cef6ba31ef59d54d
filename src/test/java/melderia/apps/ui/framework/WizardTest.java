/*
 * Checks the order in which Wizard calls its pages on Next, Back, finish and cancel, and that its
 * button and store setters can be called from threads other than the event thread. Each Page
 * registers itself with the shared wizard and appends id.call strings to calls. Buttons are
 * pressed with doClick through onEdt, and the assertions that follow read calls at once, so they
 * rely on onEdt waiting for the click to be handled. Most tests show the wizard with
 * showModal(false) so the test thread keeps going; the finish test uses the blocking show on its
 * own thread.
 */
package melderia.apps.ui.framework;

import static melderia.apps.SwingFixture.find;
import static melderia.apps.SwingFixture.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The order in which Wizard calls its pages, and its use from other threads.
 */
class WizardTest {

    /**
     * Written from the event thread by the pages, read by the test thread after each press.
     */
    private final List<String> calls = new ArrayList<String>();
    private final Wizard wizard = new Wizard("test");

    /** A page that records each call; next and back name other pages, validate may refuse. */
    private class Page extends WizardPageAdapter {
        /**
         * Plain fields, so a test can change a page's route or its validation while the wizard is
         * open.
         */
        Object next;
        Object back;
        boolean valid = true;

        Page(String id, Object next, Object back) {
            super(id);
            this.next = next;
            this.back = back;
            // Registering in the constructor means creating a Page is enough to add it.
            wizard.addWizardPage(this);
        }

        private void call(String name) {
            calls.add(getWizardPageIdentifier() + "." + name);
        }

        public boolean isNextButtonEnabled() {
            // Always false; the activation below enables Next anyway, and the tests check that
            // this enable is the one that holds.
            return false;
        }

        public void onWizardPageActivate() {
            // Records Next's state before the page enables it; every expected list shows off here.
            call("activate(next " + (button("Next >").isEnabled() ? "on" : "off") + ")");
            getWizardService().setNextButtonEnable(true);
        }

        public void onNext() {
            call("onNext");
        }

        public boolean onWizardPageValidate() {
            call("validate");
            return valid;
        }

        public Object getNextWizardPage() {
            call("next");
            return next;
        }

        public void onBack() {
            call("onBack");
        }

        public Object getBackWizardPage() {
            call("back");
            return back;
        }

        public void onFinish() {
            call("onFinish");
        }
    }

    @AfterEach
    void close() throws Exception {
        wizard.close();
        // An empty event-thread task, so events queued by the close run before the next test.
        onEdt(() -> { });
    }

    /** The wizard's button of that label, in the window of its current page. */
    private JButton button(String label) {
        return find(SwingUtilities.getWindowAncestor(wizard.getCurrentWizardPage()), JButton.class, label);
    }

    private void press(String label) {
        onEdt(button(label)::doClick);
    }

    @Test
    void nextAndBackCallThePagesInOrderAndActivateOncePerVisit() throws Exception {
        Page first = new Page("a", "b", null);
        // Page b leads back to a.
        new Page("b", null, "a");
        wizard.setCurrentWizardPage("a");
        wizard.showModal(false);
        press("Next >");
        press("< Back");
        // Next runs onNext, validate and next on the old page before the new one activates; Back
        // runs onBack and back but no validate; each visit activates once.
        assertEquals(List.of("a.activate(next off)", "a.onNext", "a.validate", "a.next", "b.activate(next off)",
                "b.onBack", "b.back", "a.activate(next off)"), calls);
        assertSame(first, wizard.getModel().getCurrentWizardPage());
        assertTrue(button("Next >").isEnabled(), "the page's own enable wins over isNextButtonEnabled");

        calls.clear();
        first.valid = false;
        // With validation refused, next is never asked and nothing activates, so the wizard stays
        // on a.
        press("Next >");
        assertEquals(List.of("a.onNext", "a.validate"), calls);
        assertSame(first, wizard.getModel().getCurrentWizardPage());
    }

    @Test
    void ownOrUnknownNextPageAndNullBackPageStay() throws Exception {
        Page page = new Page("a", "a", null);
        wizard.setCurrentWizardPage("a");
        wizard.showModal(false);
        press("Next >");
        // First Next names the page itself, then an identifier no page has; Back names none. In
        // each case the wizard stays, and a is never activated again.
        page.next = "nowhere";
        press("Next >");
        press("< Back");
        assertEquals(List.of("a.activate(next off)", "a.onNext", "a.validate", "a.next", "a.onNext", "a.validate", "a.next",
                "a.onBack", "a.back"), calls);
        assertTrue(button("Next >").isShowing());
    }

    @Test
    void nullNextPageFinishesAndShowReturnsOnThatPage() throws Exception {
        Page last = new Page("a", null, null);
        wizard.setCurrentWizardPage("a");
        Thread shown = new Thread(wizard::show);
        shown.start();
        // Polled, since show runs on another thread and the window appears some time after start.
        while (!button("Next >").isShowing()) {
            Thread.sleep(20);
        }
        assertTrue(shown.isAlive(), "show blocks while the wizard is open");
        press("Next >");
        shown.join(5000);
        assertFalse(shown.isAlive());
        // onFinish is the last call, and the finished page stays current.
        assertEquals("a.onFinish", calls.get(calls.size() - 1));
        assertSame(last, wizard.getModel().getCurrentWizardPage());
    }

    @Test
    void cancelClosesWithoutFinishing() throws Exception {
        new Page("a", null, null);
        wizard.setCurrentWizardPage("a");
        wizard.showModal(false);
        press("Cancel");
        assertFalse(button("Next >").isShowing());
        // Cancel hides the window without calling onFinish.
        assertFalse(calls.contains("a.onFinish"));
    }

    /** A page's onNext waits for a thread that keeps setting buttons and the store, as ConnectUsbCable's watchdog does. */
    @Test
    void otherThreadsSetButtonsAndStoreWhileTheEventThreadWaitsForThem() throws Exception {
        Page page = new Page("a", "a", null) {
            public void onNext() {
                // onNext runs on the event thread and joins the worker there, so the test would
                // hang if a setter waited for the event thread.
                Thread worker = new Thread(() -> {
                    for (int i = 0; i < 10000; i++) {
                        wizard.setNextButtonEnable(i % 2 == 0);
                        wizard.set("count", i);
                    }
                    wizard.setBackButtonVisible(false);
                });
                worker.start();
                try {
                    worker.join();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        wizard.setCurrentWizardPage("a");
        wizard.showModal(false);
        press("Next >");
        // An empty task after the press lets updates queued by the worker run before the buttons
        // are checked.
        onEdt(() -> { });
        // The last loop pass has i = 9999, the count left in the store; 9999 is odd, so the last
        // enable call was false.
        assertEquals(9999, page.getWizardService().get("count"));
        assertFalse(button("Next >").isEnabled());
        assertFalse(button("< Back").isVisible());
    }
}
