package melderia.apps;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Helpers to drive Swing windows from the test thread as a user would: run on the event thread,
 * wait, find components and windows, click and type.
 */
public final class SwingFixture {

	/** Runs the call on the event thread and returns its result; an error it throws is thrown here. */
	public static <T> T edt(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		EventQueue.invokeLater(task);
		try {
			return task.get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void onEdt(Runnable task) {
		edt(Executors.callable(task));
	}

	/** Calls the condition until it gives neither null nor false, and returns what it gave. */
	public static <T> T waitFor(Callable<T> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		T value;
		while ((value = condition.call()) == null || Boolean.FALSE.equals(value)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(25);
		}
		return value;
	}

	public static <T> T waitFor(Callable<T> condition) throws Exception {
		return waitFor(condition, 20000);
	}

	/** Waits for the condition, called on the event thread. */
	public static <T> T waitUntil(Callable<T> condition) throws Exception {
		return waitFor(() -> edt(condition));
	}

	/** Whether c has that name, button text or window title; any c if null. */
	static boolean is(Component c, String name) {
		return name == null || name.equals(c.getName())
				|| c instanceof AbstractButton && name.equals(((AbstractButton) c).getText())
				|| c instanceof Dialog && name.equals(((Dialog) c).getTitle());
	}

	/** The first component of the type in root or root itself, in layout order, that passes the test. */
	public static <T> T find(Component root, Class<T> type, Predicate<? super T> which) {
		if (type.isInstance(root) && which.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, which);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first component of the type in root with that name, button text or title. */
	public static <T extends Component> T find(Component root, Class<T> type, String name) {
		return find(root, type, c -> is(c, name));
	}

	/** All components of the type in root and root itself, in layout order. */
	public static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The test keeps each one and never passes, so find goes through all.
		find(root, type, c -> !found.add(c));
		return found;
	}

	/**
	 * The showing, enabled component (or window) of the type with that name, button text or title
	 * (any if null) in the windows given, or in any window; null if none.
	 */
	public static <T extends Component> T showingOrNull(Class<T> type, String name, Window... in) {
		for (Window w : in.length == 0 ? Window.getWindows() : in) {
			T c = w.isShowing() ? find(w, type, x -> x.isShowing() && x.isEnabled() && is(x, name)) : null;
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	/** Waits for showingOrNull to find one, and returns it. */
	public static <T extends Component> T showing(Class<T> type, String name, Window... in) throws Exception {
		return waitUntil(() -> showingOrNull(type, name, in));
	}

	/** Clicks later, as a user does, so that a modal dialog it opens does not hold the test. */
	public static void click(Component c) {
		EventQueue.invokeLater(() -> {
			if (c instanceof AbstractButton) {
				((AbstractButton) c).doClick();
			} else {
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		});
	}

	/** Clicks the showing, enabled button of that text in c's window once there is one. */
	public static void click(Component c, String text) throws Exception {
		click(showing(AbstractButton.class, text, c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c)));
	}

	/** Clicks and waits for what the click does; not for buttons that open a modal dialog. */
	public static void press(AbstractButton button) {
		onEdt(button::doClick);
	}

	/** Types the text as keystrokes: pressed, typed, released; '\b' is backspace. */
	public static void type(JTextComponent field, String text) {
		onEdt(() -> {
			for (char c : text.toCharArray()) {
				int code = KeyEvent.getExtendedKeyCodeForChar(c);
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, code, c));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, code, c));
			}
		});
	}

	public static void disposeWindows() {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}
}
