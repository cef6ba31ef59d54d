package melderia.apps.ui.framework;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A wizard window with Back, Next, Cancel and Help buttons around the current page. Pages name
 * their next and back pages by identifier; Next on a page without a next page finishes the
 * wizard. The wizard is also the service its pages get: a key to value store shared by all
 * pages and the button states, both safe to use from any thread.
 */
public class Wizard implements IWizardView, IWizardService, IWizardModel {

	private final Map<Object, WizardPageAdapter> pages = new HashMap<Object, WizardPageAdapter>();
	private final Map<String, Object> store = Collections.synchronizedMap(new HashMap<String, Object>());

	private final JDialog dialog;
	private final JPanel content = new JPanel(new BorderLayout());
	private final JLabel iconLabel = new JLabel();
	private final JButton back;
	private final JButton next;
	private final JButton cancel;
	private final JButton help;

	private volatile WizardPageAdapter current;
	private volatile boolean closed;
	// Until a page is activated there is nothing for Next, Back or Help to act on.
	private volatile boolean nextEnabled = false;
	private volatile boolean backEnabled = false;
	private volatile boolean backVisible = true;
	private volatile boolean helpEnabled = false;
	private volatile boolean helpVisible = true;
	private volatile int buttonFocus = WizardPageAdapter.NEXT_BUTTON;
	private volatile boolean focusWanted;
	private final AtomicBoolean applyQueued = new AtomicBoolean();

	/**
	 * Builds the wizard window, with no pages, titled title.
	 */
	public Wizard(String title) {
		ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/framework/FrameworkUI");
		back = new JButton(bundle.getString("wizardBack"));
		next = new JButton(bundle.getString("wizardNext"));
		cancel = new JButton(bundle.getString("wizardCancel"));
		help = new JButton(bundle.getString("wizardHelp"));
		back.addActionListener(e -> back());
		next.addActionListener(e -> next());
		cancel.addActionListener(e -> close());
		help.addActionListener(e -> current.getHelp());

		JPanel navigation = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		navigation.add(back);
		navigation.add(next);
		navigation.add(cancel);
		JPanel buttons = new JPanel(new BorderLayout());
		buttons.add(help, BorderLayout.WEST);
		buttons.add(navigation, BorderLayout.EAST);

		content.setPreferredSize(new Dimension(680, 440));
		dialog = new JDialog((Frame) null, title, true);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		iconLabel.setVerticalAlignment(JLabel.TOP);
		dialog.add(iconLabel, BorderLayout.WEST);
		dialog.add(content, BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
	}

	public void addWizardPage(WizardPageAdapter page) {
		page.setWizardService(this);
		synchronized (pages) {
			pages.put(page.getWizardPageIdentifier(), page);
		}
	}

	/**
	 * The wizard calls into the current page only, so nothing more is kept for the page.
	 */
	public void setPageToNotify(WizardPageAdapter page) {
	}

	public void setPageIcon(String resourcePath) {
		ImageIcon icon = new ImageIcon(Wizard.class.getResource(resourcePath));
		iconLabel.setIcon(icon);
		dialog.setIconImage(icon.getImage());
	}

	/**
	 * Activates the page on the event thread and returns once its activation is done. An
	 * identifier that no page was added under changes nothing.
	 */
	public void setCurrentWizardPage(Object identifier) {
		onEventThread(() -> {
			WizardPageAdapter page = page(identifier);
			if (page != null) {
				activate(page);
			}
		});
	}

	/**
	 * Shows the wizard modally: returns once it is finished, cancelled or closed.
	 */
	public void show() {
		showModal(true);
	}

	/**
	 * Shows the wizard; modal false returns at once.
	 */
	public void showModal(boolean modal) {
		closed = false;
		Runnable open = () -> {
			dialog.setModal(modal);
			dialog.pack();
			dialog.setLocationRelativeTo(null);
			applyButtons();
			dialog.setVisible(true);
		};
		if (modal || SwingUtilities.isEventDispatchThread()) {
			onEventThread(open);
		} else {
			SwingUtilities.invokeLater(open);
		}
	}

	public IWizardModel getModel() {
		return this;
	}

	public WizardPageAdapter getCurrentWizardPage() {
		return current;
	}

	public Object get(String key) {
		return store.get(key);
	}

	public void set(String key, Object value) {
		store.put(key, value);
	}

	public void setNextButtonEnable(boolean enable) {
		nextEnabled = enable;
		queueApply();
	}

	public void setBackButtonEnable(boolean enable) {
		backEnabled = enable;
		queueApply();
	}

	public void setBackButtonVisible(boolean visible) {
		backVisible = visible;
		queueApply();
	}

	public void setHelpButtonEnable(boolean enable) {
		helpEnabled = enable;
		queueApply();
	}

	public void setButtonFocus(int button) {
		buttonFocus = button;
		focusWanted = true;
		queueApply();
	}

	/**
	 * Closes the window without calling onFinish; the current page stays as it is.
	 */
	public void close() {
		closed = true;
		if (SwingUtilities.isEventDispatchThread()) {
			dialog.dispose();
		} else {
			SwingUtilities.invokeLater(dialog::dispose);
		}
	}

	/**
	 * onNext, then validation, then the next page: null finishes, the page itself or an unknown
	 * identifier stays.
	 */
	private void next() {
		WizardPageAdapter page = current;
		page.onNext();
		if (closed || !page.onWizardPageValidate()) {
			return;
		}
		Object target = page.getNextWizardPage();
		if (target == null) {
			page.onFinish();
			close();
			return;
		}
		WizardPageAdapter nextPage = page(target);
		if (nextPage != null && nextPage != page) {
			activate(nextPage);
		}
	}

	/**
	 * onBack, then the back page; null or an unknown identifier stays.
	 */
	private void back() {
		WizardPageAdapter page = current;
		page.onBack();
		WizardPageAdapter backPage = page(page.getBackWizardPage());
		if (backPage != null && backPage != page) {
			activate(backPage);
		}
	}

	private WizardPageAdapter page(Object identifier) {
		synchronized (pages) {
			return pages.get(identifier);
		}
	}

	private void activate(WizardPageAdapter page) {
		current = page;
		nextEnabled = page.isNextButtonEnabled();
		backEnabled = page.isBackButtonEnabled();
		backVisible = page.isBackButtonVisible();
		helpEnabled = page.isHelpButtonEnabled();
		helpVisible = page.isHelpButtonVisible();
		buttonFocus = page.getButtonFocus();
		focusWanted = true;
		content.removeAll();
		content.add(page, BorderLayout.CENTER);
		applyButtons();
		page.onWizardPageActivate();
		content.revalidate();
		content.repaint();
	}

	/**
	 * Button states set from other threads reach the buttons in one event-thread pass, however
	 * many calls came in meanwhile.
	 */
	private void queueApply() {
		if (SwingUtilities.isEventDispatchThread()) {
			applyButtons();
		} else if (applyQueued.compareAndSet(false, true)) {
			SwingUtilities.invokeLater(() -> {
				applyQueued.set(false);
				applyButtons();
			});
		}
	}

	private void applyButtons() {
		next.setEnabled(nextEnabled);
		back.setEnabled(backEnabled);
		back.setVisible(backVisible);
		help.setEnabled(helpEnabled);
		help.setVisible(helpVisible);
		JButton focus = buttonFocus == WizardPageAdapter.BACK_BUTTON ? back : next;
		dialog.getRootPane().setDefaultButton(focus);
		if (focusWanted) {
			focusWanted = false;
			focus.requestFocusInWindow();
		}
	}

	private static void onEventThread(Runnable task) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(task);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
}
