/*
 * A Swing window that lists the system's print queues in a combo box and drives a maintenance tab,
 * a web-links tab and an advanced tab for the queue picked. A background thread enumerates the
 * queues and swaps in a fresh combo model. Selecting an entry runs refreshInformation, which
 * builds a SimplePrinter through PrinterFactory for the matching queue and hands it to all three
 * tabs. Adding a queue opens one of two wizards, chosen by whether the wireless setup utility
 * package is installed, and then re-enumerates with the new queue preselected through
 * defaultSelected. The tabs call back into the public show methods, which refresh the printer
 * status before opening a dialog, while an optional Timer polls the printer every five seconds.
 */
package melderia.apps.maintenance.ui;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.UnsupportedLookAndFeelException;

import melderia.apps.core.device.printer.PortType;
import melderia.apps.core.device.printer.PrinterFactory;
import melderia.apps.core.device.printer.PrinterStatus;
import melderia.apps.core.device.printer.SimplePrinter;
import melderia.apps.core.device.util.PrintQueue;
import melderia.apps.core.device.util.PrintQueueList;
import melderia.apps.postinstall.AddQueueFactory;
import melderia.apps.postinstall.AddQueueNoWSUFactory;
import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.ui.framework.IWizardView;
import melderia.apps.ui.framework.MessageBox;
import melderia.apps.unix.wsu.WsuFactory;

/**
 * Toolbox ui.
 * 
 */
public class LxkPrinterToolBox extends JFrame implements Runnable {

	// support for multiple queues.
	private List<String> listPrintQueueNameNew = null;
	/**
	 * Queues found by the last enumeration; refreshInformation searches this list by queue name to
	 * build the printer.
	 */
	private List<PrintQueue> listPrintQueue = null;
	/**
	 * Name of the queue last chosen in the combo box; it is set just before refreshInformation
	 * runs and is the key that method matches against.
	 */
	private String selected = null;
	/**
	 * Queue name to preselect after the next enumeration; once it is found in the new model it is
	 * reset, so only that one refresh honours it.
	 */
	private String defaultSelected = null;

	/**
	 * Printer for the selected queue, shared by the tabs, the dialogs and the timer task;
	 * refreshInformation replaces it, and it stays null until a queue is matched or the test
	 * constructor creates one.
	 */
	private SimplePrinter printer = null;

	/**
	 * Replaced with a new model on each enumeration rather than edited in place; updatePrinterList
	 * writes its placeholder into whichever model is current at that moment.
	 */
	private DefaultComboBoxModel printerListModel = new DefaultComboBoxModel();

	// we need a reference so we can dispose of them
	private CleanAndTestNozzle cleanAndTest = null;
	/**
	 * The three dialogs are held here so disposeTopLevelDialogs can close them.
	 */
	private ManualAlign manualAlign = null;
	private AutoAlign autoAlign = null;
	private MessageBox paperOut = null;
	private MessageBox cancelPrinting = null;

	/**
	 * Window icon read in initializeToolBox; it stays null if the read throws an IOException.
	 */
	private BufferedImage app_icon = null;

	/**
	 * Set to this at the end of initializeToolBox so the anonymous Runnables can pass the frame as
	 * the owner of modal dialogs.
	 */
	private LxkPrinterToolBox parent = null;
	/**
	 * True while enumeratePrinters rebuilds the model; while it is set, the combo-box handler
	 * leaves the current printer alone.
	 */
	private boolean addingQueueListFlag = false;

	private static Logger logger = LogFactory.getDefault();
    /**
     * Created by initTimer; stopTimer dereferences it, so initTimer must have run first.
     */
    private Timer timer = null;
	/** Creates new form LxkPrinterToolBox */
	public LxkPrinterToolBox() {
		initializeToolBox();
		updatePrinterList();
	}

	/**
	 * With isTest set, enumeration is skipped: the list holds a single "Test" entry and a USB
	 * SimplePrinter is created directly. A failure while creating that printer is only logged.
	 */
	public LxkPrinterToolBox(boolean isTest) {
		initializeToolBox();
		if (isTest) {

			String strNoItem = "Test";
			listPrintQueueNameNew.add(strNoItem);

			printerListModel = new DefaultComboBoxModel(
					listPrintQueueNameNew.toArray());
			jComboBoxManagePrinters.setModel(printerListModel);
			jComboBoxManagePrinters.validate();

			try {
				// test printer
				this.printer = new SimplePrinter("Test", PortType.USB, null, -1);
				maintenanceTab.setPrinter(printer);
				maintenanceTab.updateInkLevels();
			} catch (Exception ex) {
				logger.severe("Printer not created. - " + ex.getMessage());
			}
		} else {
			updatePrinterList();
		}
	}

	/**
	 * Index follows the order in which initComponents adds the tabs: 0 maintenance, 1 web links, 2
	 * advanced.
	 */
	public void setDefaultTab(int index) {
		toolboxTabbedPane.setSelectedIndex(index);
	}

	/**
	 * Sets the system look and feel before any component is created so that every component picks
	 * it up. A failure leaves the default look and feel in place.
	 */
	private void initializeToolBox() {
		try {
			javax.swing.UIManager
					.setLookAndFeel(javax.swing.UIManager
							.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
		} catch (UnsupportedLookAndFeelException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
		// Must exist before either constructor adds names to it.
		listPrintQueueNameNew = new ArrayList<String>();
		defaultSelected = new String();

		try {
			app_icon = ImageIO.read(getClass().getResource(
					"resources/images/Maintenance_icon.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.setIconImage(app_icon);
		// The combo box is created inside initComponents, so the model can only be attached after
		// this call.
		initComponents();
		jComboBoxManagePrinters.setModel(printerListModel);

		// Tooltips stay visible until the pointer leaves and appear after half a second.
		ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
		ToolTipManager.sharedInstance().setInitialDelay(500);

		parent = this;
	}

	/**
	 * Polls the printer on the Timer's own thread, first after 5000 ms and then every 5000 ms.
	 * CANT_COMMUNICATE refreshes the ink levels, IDLE also re-enables the tab controls, and
	 * BUSYERROR or any other status leaves the UI unchanged. The task uses printer, so a printer
	 * must already be set.
	 */
	public void initTimer() {
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			/**
			 * The action to be performed by this timer task.
			 */
			public void run() {
				printer.updatePrinterInfo();
				if (printer.getPrinterStatus() == PrinterStatus.CANT_COMMUNICATE) {
					maintenanceTab.updateInkLevels();
				} else if (printer.getPrinterStatus() == PrinterStatus.BUSYERROR) {
				} else if (printer.getPrinterStatus() == PrinterStatus.IDLE) {
					maintenanceTab.enableControls();
					maintenanceTab.updateInkLevels();
				} 
			}
		}, 5 * 1000, 5000);
		// Timer first called after 5 sec, then every 5 sec.
		
	}
	
	/**
	 * A cancelled Timer cannot be scheduled again, which is why initTimer always creates a new
	 * one.
	 */
	public void stopTimer() {
    	timer.cancel();
    }

	/**
	 * Implementation of Run interface method.
	 */
	public void run() {
		this.setVisible(true);
	}

	/**
	 * Honoured by the next updatePrinterList call, which preselects this queue if the enumeration
	 * finds it.
	 */
	public void setDefaultSelected(String selected) {
		this.defaultSelected = selected;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		mainHeader = new JLabel();
		jComboBoxManagePrinters = new JComboBox<String>();
		addQueueButton = new JButton();
		removeQueueButton = new JButton();
		wsuLink = new JLabel();
		subHeader = new JLabel();
		toolboxTabbedPane = new JTabbedPane();
		maintenanceTab = new MaintenanceTab();
		webLinksTab = new WebLinksTab();
		advancedTab = new AdvancedTab();
		closeButton = new JButton();

		// Closing the window ends the whole JVM, as the close button does.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		ResourceBundle bundle = ResourceBundle
				.getBundle("melderia/apps/maintenance/ui/resources/LxkPrinterToolBox");
		setTitle(bundle.getString("Form.title")); // NOI18N
		// Temporary bounds; the final setBounds at the end of this method centres the window.
		setBounds(new java.awt.Rectangle(0, 0, 0, 0));
		setIconImage(getIconImage());
		setName("Form"); // NOI18N
		setResizable(false);
		getContentPane().setLayout(null);

		mainHeader.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/melderia/apps/maintenance/ui/resources/images/header.png"))); // NOI18N
		mainHeader.setIconTextGap(0);
		mainHeader.setName("mainHeader"); // NOI18N
		getContentPane().add(mainHeader);
		mainHeader.setBounds(0, 0, 700, 50);

		jComboBoxManagePrinters.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
		jComboBoxManagePrinters.setName("jComboBoxManagePrinters"); // NOI18N
		jComboBoxManagePrinters
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jComboBoxManagePrintersActionPerformed(evt);
					}
				});
		getContentPane().add(jComboBoxManagePrinters);
		jComboBoxManagePrinters.setBounds(16, 56, 385, 30);

		addQueueButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/melderia/apps/maintenance/ui/resources/images/add.png"))); // NOI18N
		addQueueButton.setToolTipText(bundle
				.getString("addQueueButton.toolTipText")); // NOI18N
		addQueueButton.setName("addQueueButton"); // NOI18N
		addQueueButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						addQueueButtonActionPerformed(evt);
					}
				});
		getContentPane().add(addQueueButton);
		addQueueButton.setBounds(411, 56, 50, 30);

		removeQueueButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/melderia/apps/maintenance/ui/resources/images/remove.png"))); // NOI18N
		removeQueueButton.setToolTipText(bundle
				.getString("removeQueueButton.toolTipText")); // NOI18N
		removeQueueButton.setName("removeQueueButton"); // NOI18N
		removeQueueButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						removeQueueButtonActionPerformed(evt);
					}
				});
		getContentPane().add(removeQueueButton);
		removeQueueButton.setBounds(471, 56, 50, 30);

		wsuLink.setToolTipText(bundle.getString("wsuLink.toolTipText")); // NOI18N
		wsuLink.setName("wsuLink"); // NOI18N
		wsuLink.setIcon(new ImageIcon(getClass().getResource(
				"resources/images/wireless_reg.png")));
		wsuLink.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				wsuLinkMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				wsuLinkMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				wsuLinkMouseExited(evt);
			}
		});
		getContentPane().add(wsuLink);
		wsuLink.setBounds(643, 55, 35, 32);

		subHeader
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/melderia/apps/maintenance/ui/resources/images/sub_header.png"))); // NOI18N
		subHeader.setName("subHeader"); // NOI18N
		getContentPane().add(subHeader);
		subHeader.setBounds(0, 50, 700, 42);

		toolboxTabbedPane.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
		toolboxTabbedPane.setName("toolboxTabbedPane"); // NOI18N

		maintenanceTab.setName("maintenanceTab"); // NOI18N
		// The maintenance and advanced tabs get this frame so they can call back into its show and
		// control methods.
		maintenanceTab.setParent(this);
		toolboxTabbedPane.addTab(
				bundle.getString("maintenanceTab.TabConstraints.tabTitle"),
				maintenanceTab);

		webLinksTab.setName("webLinksTab"); // NOI18N
		toolboxTabbedPane.addTab(
				bundle.getString("webLinksTab.TabConstraints.tabTitle"),
				webLinksTab);

		advancedTab.setName("advancedTab"); // NOI18N
		advancedTab.setParent(this);
		ResourceBundle bundle1 = ResourceBundle
				.getBundle("melderia/apps/maintenance/ui/resources/AdvancedTab");
		toolboxTabbedPane.addTab(bundle1.getString("advancedTab.text"),
				advancedTab);

		getContentPane().add(toolboxTabbedPane);
		toolboxTabbedPane.setBounds(12, 100, 665, 310);

		closeButton.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
		closeButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/melderia/apps/maintenance/ui/resources/images/close_button.png"))); // NOI18N
		closeButton.setText(bundle.getString("closeButton.text")); // NOI18N
		closeButton.setName("closeButton"); // NOI18N
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});
		getContentPane().add(closeButton);
		closeButton.setBounds(515, 418, 160, 35);

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Centres the window; for example, on a 1920 by 1080 screen x = (1920 - 700) / 2 = 610 and
		// y = (1080 - 491) / 2 = 294 with integer division.
		setBounds((screenSize.width - 700) / 2,
				(screenSize.height - 491) / 2, 700, 491);
	}

	/**
	 * Ends the JVM at once without calling disposeTopLevelDialogs.
	 */
	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		System.exit(0);
	}

	/**
	 * Shows an "updating" placeholder and disables the tab controls, then enumerates on a new
	 * thread. Afterwards it selects defaultSelected if present, otherwise index 0, which exists
	 * because enumeratePrinters adds a "no queue" entry when it finds nothing.
	 */
	private void updatePrinterList() {
		setCursorBusy();
		maintenanceTab.disableControls();
		// Re-enabled here; enumeratePrinters disables it again if no queue is found.
		removeQueueButton.setEnabled(true);

		ResourceBundle bundle = ResourceBundle
				.getBundle("melderia/apps/maintenance/ui/resources/LxkPrinterToolBox");

		String strUpdating = bundle.getString("Updating_List.text");

		printerListModel.removeAllElements();
		printerListModel.addElement(strUpdating);

		Runnable enumPrinters = new Runnable() {
			public void run() {
				enumeratePrinters();
				int iSelectIndex = printerListModel.getIndexOf(defaultSelected);
				if (iSelectIndex >= 0) {
					jComboBoxManagePrinters.setSelectedIndex(iSelectIndex);
					defaultSelected = "";
				} else {
					jComboBoxManagePrinters.setSelectedIndex(0);
				}
			}
		};
		new Thread(enumPrinters).start();
	}

	private void jComboBoxManagePrintersActionPerformed(
			java.awt.event.ActionEvent evt) {
		// Deferred to the event queue. The "no queue" entry clears the printer from every tab, the
		// "updating" entry or a rebuild in progress changes nothing, and any other entry is
		// treated as a queue name.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				if (jComboBoxManagePrinters.getItemCount() > 0) {
					String selectedItem = (String) jComboBoxManagePrinters
							.getSelectedItem();
					jComboBoxManagePrinters.setToolTipText(selectedItem);
					ResourceBundle bundle = ResourceBundle
							.getBundle("melderia/apps/maintenance/ui/resources/LxkPrinterToolBox");
					String strNoItem = bundle
							.getString("No_Queue_Detected.text");
					String strUpdating = bundle
							.getString("Updating_List.text");
					// 1st disable everything
					// update state then update gui

					maintenanceTab.disableControls();
					// The tab controls were disabled just above and stay disabled for this entry,
					// since no printer is set.
					if (selectedItem.equals(strNoItem)) {
						unsetCursorBusy();
						maintenanceTab.setPrinter(null);
						webLinksTab.setPrinter(null);
						advancedTab.setPrinter(null);
					} else if (selectedItem.equals(strUpdating)
							|| addingQueueListFlag) {
						// Do Nothing
					} else {
						selected = selectedItem;
						setCursorBusy();
						// refreshInformation only starts a worker thread, so the busy cursor is
						// reset as soon as the thread starts, before the printer is built.
						refreshInformation();
						unsetCursorBusy();
					}
				}
			}
		});

	}

	/**
	 * Hover feedback: this icon is swapped back to the regular icon in wsuLinkMouseExited.
	 */
	private void wsuLinkMouseEntered(java.awt.event.MouseEvent evt) {
		wsuLink.setIcon(new ImageIcon(getClass().getResource(
				"resources/images/wireless_over.png")));
	}

	private void wsuLinkMouseExited(java.awt.event.MouseEvent evt) {
		wsuLink.setIcon(new ImageIcon(getClass().getResource(
				"resources/images/wireless_reg.png")));
	}

	/**
	 * Runs CreatePrintQueue on a separate thread rather than inside the event handler.
	 */
	private void addQueueButtonActionPerformed(java.awt.event.ActionEvent evt) {

		Thread addQueueWorker = new Thread(new Runnable() {

			public void run() {
				CreatePrintQueue();

			}

		});

		addQueueWorker.start();
	}

	/**
	 * Chooses between the two add-queue wizards. After show returns, it reads the "addedqueue"
	 * value from the wizard service. If a name is present, that name is preselected and the list
	 * is re-enumerated; otherwise the list is left as it is.
	 */
	private void CreatePrintQueue() {
		// check if wsu is installed

		DriverChecker driverChecker = new DriverChecker();
		IWizardView wizard = null;

		if (driverChecker.isDriverInstalled(ReleaseConfig
				.getWirelessSetupUtilityPackage())) {
			wizard = AddQueueFactory.getWizardInstance();
		} else {
			wizard = AddQueueNoWSUFactory.getWizardInstance();
		}
		wizard.show();
		// check if new queue has been created
		String strAddedQueue = null;
		strAddedQueue = (String) wizard.getModel().getCurrentWizardPage()
				.getWizardService().get("addedqueue");

		if (strAddedQueue != null) {
			defaultSelected = strAddedQueue;
			updatePrinterList();
		}
	}

	/**
	 * On a worker thread, disables the job controls in the maintenance tab and either runs the
	 * wireless setup wizard or shows the not-installed message. When the user asked for a queue
	 * and finished the wizard, CreatePrintQueue follows. In every case it ends by refreshing the
	 * printer and re-enabling the add button and this link.
	 */
	private void wsuLinkMouseClicked(java.awt.event.MouseEvent evt) {
		Thread wsuLinkWorker = new Thread(new Runnable() {

			public void run() {

				DriverChecker driverChecker = new DriverChecker();

				boolean hasCreatedQueue = false;

				// disable the buttons that initiate new job
				maintenanceTab.jobPendingDisableControls();

				setCursorBusy();

				if (driverChecker.isDriverInstalled(ReleaseConfig
						.getWirelessSetupUtilityPackage())) {

					unsetCursorBusy();

					WsuFactory wsu = new WsuFactory();
					IWizardView wizard = wsu.getWizard();
					wizard.show();
					wsu.setCreateQueue();
					if (wsu.getCreateQueue() && wsu.getFinish()) {
						CreatePrintQueue();
						hasCreatedQueue = true;
					}

				} else {
					unsetCursorBusy();
					launchWSUIsNotInstalledDialog();
				}

				refreshInformation();

				// reenable the buttons
				addQueueButton.setEnabled(true);

				wsuLink.setEnabled(true);

			}

		});

		wsuLinkWorker.start();
	}

	/**
	 * The dialog has no owner window and takes its title from the current printer's name, or from
	 * the frame title when no printer exists.
	 */
	private void launchWSUIsNotInstalledDialog() {
		// Call message box to alert user the WSU is not installed.

		ResourceBundle bundle = ResourceBundle
				.getBundle("melderia/apps/ui/framework/FrameworkUI");
		String errorMessage = bundle.getString("wsuNotInstalled");
		String actionResolution = bundle.getString("wsuNotInstalledInstruction");
		// With no print queue there is no printer yet, and the Toolbox's own title is shown.
		MessageBox.showModal(null,
				this.printer == null ? getTitle() : this.printer.getPrinterName(), errorMessage, actionResolution,
				3, 2);
	}

	/**
	 * Opens the modal RemoveQueue dialog for the selected entry and re-enumerates only when
	 * showDialog returns true.
	 */
	private void removeQueueButtonActionPerformed(java.awt.event.ActionEvent evt) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				RemoveQueue removeQueue = new RemoveQueue(parent, true,
						(String) printerListModel.getSelectedItem());
				boolean bRet = removeQueue.showDialog();
				if (bRet) {
					updatePrinterList();
				}
			}
		});
	}

	/**
	 * Runs on the enumeration thread. It collects the attached queues, stores them for
	 * refreshInformation, and puts their names into a new model. When no queue is found, the names
	 * list holds the single "no queue" text and the remove button is disabled.
	 */
	private void enumeratePrinters() {
		addingQueueListFlag = true;
		listPrintQueueNameNew.clear();

		PrintQueueList printQueueList = new PrintQueueList();
		printQueueList.setAttachedPrinters();
		this.listPrintQueue = printQueueList.get();

		for (PrintQueue printQueue : this.listPrintQueue) {
			listPrintQueueNameNew.add(printQueue.getQueueName());
		}

		if (listPrintQueueNameNew.isEmpty()) {
			ResourceBundle bundle = ResourceBundle
					.getBundle("melderia/apps/maintenance/ui/resources/LxkPrinterToolBox");

			String strNoItem = bundle.getString("No_Queue_Detected.text");

			listPrintQueueNameNew.add(strNoItem);
			removeQueueButton.setEnabled(false);
		}

		// The new model replaces the one holding the "updating" placeholder that updatePrinterList
		// added.
		printerListModel = new DefaultComboBoxModel(
				listPrintQueueNameNew.toArray());
		jComboBoxManagePrinters.setModel(printerListModel);
		jComboBoxManagePrinters.validate();

		addingQueueListFlag = false;
	}

	/**
	 * Closes only those held dialogs that are still valid or visible; the manual alignment dialog
	 * also has its process stopped before it is disposed.
	 */
	public void disposeTopLevelDialogs() {
		if (this.manualAlign != null
				&& (this.manualAlign.isValid() || this.manualAlign.isVisible())) {
			this.manualAlign.destroyProcess();
			this.manualAlign.dispose();
		}
		if (this.autoAlign != null
				&& (this.autoAlign.isValid() || this.autoAlign.isVisible())) {
			this.autoAlign.dispose();
		}
		if (this.cleanAndTest != null
				&& (this.cleanAndTest.isValid() || this.cleanAndTest
						.isVisible()))
			this.cleanAndTest.dispose();
	}

	/**
	 * Queued to the event thread and titled with the printer's name, so a printer must be set.
	 */
	public void showCancelPrinting() {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				ResourceBundle bundle = ResourceBundle
						.getBundle("melderia/apps/maintenance/ui/resources/CancelPrinting");

				String strErrorSummary = bundle.getString("Error_Summary");
				String strActionResolution = bundle
						.getString("Action_Resolution");

				MessageBox.showModal(parent, printer.getPrinterName(),
						strErrorSummary, strActionResolution, 1,
						2);
			}
		});
	}

	/**
	 * The detail text comes from the printer's own configuration, in addition to the two bundle
	 * strings.
	 */
	public void optionNotAvailable() {
		ResourceBundle bundle = ResourceBundle
				.getBundle("melderia/apps/maintenance/ui/resources/CommunicationUnavailable");

		String strErrorSummary = bundle.getString("Error_Summary");
		String strActionResolution = bundle.getString("Action_Resolution");
		String strActionDetails = printer.getPrinterConfig().getCommunicationNotAvailableHelp();

		MessageBox.showModal(parent, printer.getPrinterName(), strErrorSummary,
				strActionResolution, strActionDetails, 2,
				2);
	}

	/**
	 * Modal dialog with no owner, opened for the current printer.
	 */
	public void showInstallDialog() {
		new InstallCartridge(null, true, this.printer).setVisible(true);
	}

	/**
	 * Refreshes the printer status first; a printer that cannot communicate gets the not-available
	 * box, otherwise a test page is printed. Each step is logged at severe level.
	 */
	public void showTestPageDialog() {
		
		logger.severe("Entering showTestPageDialog");
		
		printer.updatePrinterInfo();

		if (printer.getPrinterStatus()== PrinterStatus.CANT_COMMUNICATE) {
			logger.severe("Printer Can't Communicate");
			optionNotAvailable();
		} else if (printer != null) {
			logger.severe("Printer Can Communicate. Invoking doPrintTestPage");
			printer.doPrintTestPage();
			logger.severe("Done Invoking doPrintTestPage");
		}
		logger.severe("Exiting showTestPageDialog");
	}

	/**
	 * The dialog is kept in cleanAndTest so disposeTopLevelDialogs can close it later.
	 */
	public void showCleandAndTestDialog() {

		printer.updatePrinterInfo();

		if (printer.getPrinterStatus() == PrinterStatus.CANT_COMMUNICATE) {
			optionNotAvailable();
		} else {
			cleanAndTest = new CleanAndTestNozzle(null, true, printer);
			cleanAndTest.setVisible(true);
		}
	}

	/**
	 * Any alignment method other than the three listed opens nothing. The manual and auto dialogs
	 * are kept for disposal, while the Scanback dialog is not held.
	 */
	public void showAlignmentDialog() {

		printer.updatePrinterInfo();

		if (printer.getPrinterStatus() == PrinterStatus.CANT_COMMUNICATE) {
			optionNotAvailable();
		} else {

			// alignment method: 0 manual, 1 scanner, 2 auto
			if (printer.getAlignmentMethod() == 0) {
				manualAlign = new ManualAlign(null, true, printer);
				manualAlign.setVisible(true);
			} else if (printer.getAlignmentMethod() == 1) {
				new Scanback(null, true, printer).setVisible(true);
			} else if (printer.getAlignmentMethod() == 2) {
				autoAlign = new AutoAlign(null, true, printer);
				autoAlign.setVisible(true);
			}
		}
	}

	/**
	 * Disables the three frame-level controls; enableControls re-enables the same three.
	 */
	public void jobPendingDisableControls() {
		wsuLink.setEnabled(false);
		addQueueButton.setEnabled(false);
		removeQueueButton.setEnabled(false);
	}

	public void enableControls() {
		wsuLink.setEnabled(true);
		addQueueButton.setEnabled(true);
		removeQueueButton.setEnabled(true);
	}

	/**
	 * On a worker thread, looks up the queue whose name equals selected, the last match winning,
	 * and builds its printer through PrinterFactory. If no queue matches, printer keeps its
	 * earlier value and that value is pushed to the tabs again.
	 */
	public void refreshInformation() {

		Thread refreshWorker = new Thread(new Runnable() {

			public void run() {

				// check if list is empty
				if (listPrintQueue == null || listPrintQueue.isEmpty()) {
					// No printers to configure.
				}
				// we have queue
				else {
					removeQueueButton.setEnabled(true);

					for (PrintQueue p : listPrintQueue) {
						if (p.getQueueName().equals(selected)) {

							// go through factory for the simple printer to be
							// generated.
							printer = PrinterFactory.getSimplePrinter(p);
							
						}
					}

					if (printer != null) {
						// Writes the printer description to standard output, not to the logger.
						System.out.println(printer.toString());
						maintenanceTab.setPrinter(printer);
						webLinksTab.setPrinter(printer);
						advancedTab.setPrinter(printer);
						maintenanceTab.updateInkLevels();
						maintenanceTab.enableControls();

					}
				}

			}

		});

		refreshWorker.start();

	}

	/**
	 * Busy and default cursors bracket the long operations started from this frame.
	 */
	public void setCursorBusy() {
		this.setCursor(Cursor
				.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
	}

	public void unsetCursorBusy() {
		this.setCursor(Cursor
				.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	// Variables declaration
	private javax.swing.JButton addQueueButton;
	private melderia.apps.maintenance.ui.AdvancedTab advancedTab;
	private javax.swing.JButton closeButton;
	/**
	 * Holds queue names or the placeholder texts from the bundle; the handlers cast the selected
	 * item to String.
	 */
	private javax.swing.JComboBox jComboBoxManagePrinters;
	private javax.swing.JLabel mainHeader;
	private melderia.apps.maintenance.ui.MaintenanceTab maintenanceTab;
	private javax.swing.JButton removeQueueButton;
	private javax.swing.JLabel subHeader;
	private javax.swing.JTabbedPane toolboxTabbedPane;
	private melderia.apps.maintenance.ui.WebLinksTab webLinksTab;
	private javax.swing.JLabel wsuLink;
	// End of variables declaration
}
