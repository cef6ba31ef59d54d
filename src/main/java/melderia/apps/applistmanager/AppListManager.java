/*
 * Shows a fixed-size window listing the applications stored in a SelectedApplicationList, and lets
 * the user reorder, edit, add, remove and rediscover them, saving the list after each change.
 * Construction runs a fixed chain: look and feel, position, logo and widgets, then the list is
 * loaded (or seeded from installed defaults) before the frame is shown. Every change follows the
 * same path: edit selectedAppList, save it, rebuild the JList through PopulateAppList, restore a
 * selection, and let setButtonStates enable only the moves that selection allows. A printer on a
 * non-USB port keeps the host-name button, which opens a network scan dialog.
 */
package melderia.apps.applistmanager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import melderia.apps.core.device.printer.PortType;
import melderia.apps.core.device.printer.SimplePrinter;
import melderia.apps.tools.util.FileFinder;
import melderia.apps.tools.util.FileHandler;
import melderia.apps.ui.framework.LxkPanel;
import melderia.apps.ui.framework.MessageBox;

public class AppListManager extends JFrame{
    /**
     * Banner panel that initializeLogo places at the top of the frame.
     */
    private LxkPanel appLogo;
    /**
     * Set to this at the end of initializeAll and passed as owner to every dialog and message box
     * the handlers open.
     */
    private AppListManager parent;
    /**
     * Backing data for the JList: the list's model holds only positions 0..n-1 into this list, so
     * its order is the displayed order.
     */
    private SelectedApplicationList selectedAppList;
    /**
     * Assigned only in initializeList when no saved list could be loaded, as the source of
     * defaults.
     */
    private DefaultApplicationList defaultAppList;
    /**
     * Each dialog field holds the last dialog of its kind; the handlers read the result right
     * after constructing it.
     */
    private AddModifyDialog modifyDialog;
    private AddModifyDialog addDialog;
    private NetworkScanDialog hostNameDialog;
    /**
     * Stays null with the no-argument constructor, which makes isPrinterNetworkedAttached return
     * false.
     */
    private SimplePrinter printer = null;
    /**
     * Passed unchanged to NetworkScanDialog; null with the no-argument constructor.
     */
    private String macIPAddress = null;
    /**
     * Selection remembered by the modify handler so it can be restored after the list is rebuilt;
     * -1 until then.
     */
    private int selectedPreviousIndex = -1;
    /**
     * Compared case-insensitively with the MessageBox response to confirm a removal.
     */
    private final String OK = "OK";
    private final String CANCEL = "CANCEL";
   
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    /**
     * Replaced by a new JList on every PopulateAppList call, so handlers must read this field
     * afresh rather than keep an older instance.
     */
    private javax.swing.JList appList;
    private javax.swing.JScrollPane appListPane;
    private javax.swing.JPanel appPanel;
    private javax.swing.JPanel buttonsPanel;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel findAppsLabel;
    private javax.swing.JButton hostNameButton;
    private javax.swing.JButton modifyButton;
    private javax.swing.JButton moveDownButton;
    private javax.swing.JButton moveUpButton;
    private javax.swing.JButton removeButton;
    // End of variables declaration


    /***************************InnerClass******************************/

     class AppListListener implements ListSelectionListener {

        /**
         * Any selection change, including those made with setSelectedIndex after a rebuild,
         * recomputes the button states.
         */
        public void valueChanged(ListSelectionEvent e) {
            appListValueChanged(e);
        }

        private void appListValueChanged(ListSelectionEvent e){
            setButtonStates();
        }
     }
    /***************************InnerClass******************************/
     
    private void initializeIcon() {
        // Stays null if the image cannot be read; the IOException is only logged and the null is
        // still passed to setIconImage.
        BufferedImage app_icon = null;
        // Load image
        try {
             app_icon = ImageIO.read(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/Maintenance_icon.png"));
        } catch (IOException ex) {
            Logger.getLogger(AppListManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        setIconImage(app_icon);
    }

    /**
     * False when no printer was given or it uses a USB port; every other port type counts as
     * network-attached.
     */
    private boolean isPrinterNetworkedAttached(){
        boolean networkAttached = true;
        if (printer == null || printer.getPortType() == PortType.USB){
            networkAttached = false;
    }
        return networkAttached;
    }

    // Constructors
    public AppListManager() {
        initializeAll();
    }
    
    /**
     * initializeAll already shows the frame, so the host-name button is hidden and disabled just
     * after it becomes visible; the no-argument constructor skips this and leaves the button shown
     * and enabled.
     */
    public AppListManager(SimplePrinter printer, String macIPAddress){
        this.printer = printer;
        this.macIPAddress = macIPAddress;
        initializeAll();
        hostNameButton.setVisible(isPrinterNetworkedAttached());
        hostNameButton.setEnabled(isPrinterNetworkedAttached());
    }
    
    /**
     * The look and feel is set before initComponents because UIManager applies it to components
     * created afterwards. initializeList must follow initComponents, since PopulateAppList
     * installs its list into appListPane. setVisible comes last, and its window-opened event
     * selects the first row.
     */
    private void initializeAll() {
        initializeIcon();
        initializeTheme();
        initializePosition();
        initializeLogo();
        initComponents();
        initializeList();
        parent = this;
        setVisible(true);        
    }
    
   /**
    * Rebuilds the JList from selectedAppList: for three applications the model is [0, 1, 2], and
    * AppListRenderer draws row i from images[i] and alias[i]. The new list has no selection and a
    * fresh listener, so callers set the selection again afterwards.
    */
   private void PopulateAppList() {
        List<Application> selApps = selectedAppList.getAll();

        ImageIcon[] images = new ImageIcon[selApps.size()];
        Integer[] intArray = new Integer[selApps.size()];
        String[] alias = new String[selApps.size()];
        for( int i = 0; i < selApps.size(); i++ ){
            intArray[i] = i;
            images[i]=createIcon(selApps.get(i).getFolderOrApp());
            alias[i] = selApps.get(i).getAlias(); 
        }
        
        appList  = new javax.swing.JList(intArray);
        AppListRenderer appRenderer = new AppListRenderer(images, alias);
        appRenderer.setPreferredSize(new Dimension(75, 18));
        appList.setCellRenderer(appRenderer);
        appList.setBackground(new Color(255, 255, 255));
        appList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        appList.addListSelectionListener(new AppListListener());
        appListPane.setViewportView(appList);        
    }
    
    /**
     * Only 1 gives the application icon; 0 and every other value give the folder icon.
     */
    private ImageIcon createIcon(int folderOrApp){
    	ImageIcon icon;
    	if(folderOrApp == 1)
    		icon = new ImageIcon(getClass().getResource("/melderia/apps/applistmanager/images/app-16x16.png"));
    	else
    		icon = new ImageIcon(getClass().getResource("/melderia/apps/applistmanager/images/folder-16x16.png"));
    	
    	return icon;
    }
    
    
    /**
     * Builds the widgets and layouts; the JList made here is only a placeholder that
     * initializeList replaces. pack at the end sets the frame size from the preferred sizes,
     * overriding the size given in initializePosition while keeping its location.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        appPanel = new javax.swing.JPanel();
        appListPane = new javax.swing.JScrollPane();
        appList = new javax.swing.JList();
        moveUpButton = new javax.swing.JButton();
        moveDownButton = new javax.swing.JButton();
        modifyButton = new javax.swing.JButton();
        hostNameButton = new javax.swing.JButton();
        buttonsPanel = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        findAppsLabel = new javax.swing.JLabel();

        // Closing disposes this frame rather than exiting the JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // All visible texts come from this bundle; a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/applistmanager/AppListManager");
        setTitle(bundle.getString("title.text"));
        setResizable(false);
        // The opened event fires after the first setVisible(true) in initializeAll and sets the
        // initial selection.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        appPanel.setName("appPanel"); // NOI18N

        appListPane.setName("appListPane"); // NOI18N

        appList.setName("appList"); // NOI18N
        appListPane.setViewportView(appList);

        moveUpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/applistmanager/images/up.png"))); // NOI18N
        moveUpButton.setText(bundle.getString("moveUpButton.text")); // NOI18N
        moveUpButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        moveUpButton.setName("moveUpButton"); // NOI18N
        moveUpButton.setPreferredSize(new java.awt.Dimension(115, 35));
        moveUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveUpButtonActionPerformed(evt);
            }
        });

        moveDownButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/applistmanager/images/down.png"))); // NOI18N
        moveDownButton.setText(bundle.getString("moveDownButton.text")); // NOI18N
        moveDownButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        moveDownButton.setName("moveDownButton"); // NOI18N
        moveDownButton.setPreferredSize(new java.awt.Dimension(115, 35));
        moveDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveDownButtonActionPerformed(evt);
            }
        });

        modifyButton.setText(bundle.getString("modifyButton.text")); // NOI18N
        modifyButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        modifyButton.setName("modifyButton"); // NOI18N
        modifyButton.setPreferredSize(new java.awt.Dimension(115, 35));
        modifyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                modifyButtonActionPerformed(evt);
            }
        });

        hostNameButton.setText(bundle.getString("hostNameButton.text")); // NOI18N
        hostNameButton.setName("hostNameButton"); // NOI18N
        hostNameButton.setPreferredSize(new java.awt.Dimension(115, 35));
        hostNameButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hostNameButtonActionPerformed(evt);
            }
        });

        GroupLayout appPanelLayout = new GroupLayout(appPanel);
        appPanel.setLayout(appPanelLayout);
        // The list pane is fixed at 270 pixels wide after a 10-pixel gap, and the four action
        // buttons stack in a column to its right.
        appPanelLayout.setHorizontalGroup(
            appPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(appPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(appListPane, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(moveUpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(moveDownButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(modifyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hostNameButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The flexible gap before hostNameButton pushes it toward the bottom of the 150-pixel list
        // height, apart from the three list buttons.
        appPanelLayout.setVerticalGroup(
            appPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(appPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(appPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(appListPane, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addGroup(appPanelLayout.createSequentialGroup()
                        .addComponent(moveUpButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(moveDownButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(modifyButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(hostNameButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8))
        );

        // The button panel goes to PAGE_END, and the logo added earlier sits at PAGE_START.
        getContentPane().add(appPanel, BorderLayout.CENTER);

        buttonsPanel.setName("buttonsPanel"); // NOI18N
        buttonsPanel.setLayout(new GridBagLayout());

        closeButton.setText(bundle.getString("closeButton.text")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N
        closeButton.setPreferredSize(new java.awt.Dimension(115, 35));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(5, 23, 5, 10);
        buttonsPanel.add(closeButton, gridBagConstraints);

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/applistmanager/images/add.png"))); // NOI18N
        addButton.setText(bundle.getString("addButton.text")); // NOI18N
        addButton.setName("addButton"); // NOI18N
        addButton.setPreferredSize(new java.awt.Dimension(115, 35));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(10, 10, 0, 3);
        buttonsPanel.add(addButton, gridBagConstraints);

        removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/applistmanager/images/remove.png"))); // NOI18N
        removeButton.setText(bundle.getString("removeButton.text")); // NOI18N
        removeButton.setName("removeButton"); // NOI18N
        removeButton.setPreferredSize(new java.awt.Dimension(115, 35));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 23);
        buttonsPanel.add(removeButton, gridBagConstraints);

        // The blue label acts as a link: clicking it runs the installed-application search, and
        // hovering changes the cursor.
        findAppsLabel.setForeground(new java.awt.Color(0, 0, 255));
        findAppsLabel.setText(bundle.getString("findAppsLabel.text")); // NOI18N
        findAppsLabel.setName("findAppsLabel"); // NOI18N
        findAppsLabel.setPreferredSize(new java.awt.Dimension(200, 25));
        findAppsLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                findAppsLabelMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                findAppsLabelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                findAppsLabelMouseExited(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 12, 5, 0);
        buttonsPanel.add(findAppsLabel, gridBagConstraints);

        getContentPane().add(buttonsPanel, BorderLayout.PAGE_END);

        pack();
    }//GEN-END:initComponents

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Reached only when setButtonStates enabled the button, i.e. with a selection below row 0.
     * Example: row 2 selected swaps positions 2 and 1, saves, rebuilds and selects row 1;
     * selecting on the new list fires its listener, which updates the buttons.
     */
    private void moveUpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_moveUpButtonActionPerformed
        int appNewPosition = appList.getSelectedIndex() - 1;
        selectedAppList.swap(appList.getSelectedIndex(), appNewPosition);
        selectedAppList.save();
        PopulateAppList();
        appList.setSelectedIndex(appNewPosition);
    }//GEN-LAST:event_moveUpButtonActionPerformed

    private void moveDownButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_moveDownButtonActionPerformed
        // Mirror of the move-up step: row 1 of 4 becomes row 2; both the selection listener and
        // the explicit setButtonStates call update the buttons.
        int appNewPosition = appList.getSelectedIndex() + 1 ;
        selectedAppList.swap(appList.getSelectedIndex(), appNewPosition);
        selectedAppList.save();               
        PopulateAppList();
        appList.setSelectedIndex(appNewPosition);
        setButtonStates();
    }//GEN-LAST:event_moveDownButtonActionPerformed

    private void modifyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_modifyButtonActionPerformed
        // The index is kept in a field because the list is rebuilt before it is restored; -1 (no
        // selection) skips everything.
        selectedPreviousIndex = appList.getSelectedIndex();
        if(selectedPreviousIndex >= 0) {
            Application app = selectedAppList.get(selectedPreviousIndex);
            if(app != null)  {
                modifyDialog = new AddModifyDialog(parent, true, app);
                Application modifiedApp = modifyDialog.getApplication();
                // A null result leaves the list and its file unchanged; the old selection is
                // restored either way.
                if(modifiedApp != null) {
                    selectedAppList.replace(app, modifiedApp);
                    selectedAppList.save();
                    PopulateAppList();
                }
            }
            appList.setSelectedIndex(selectedPreviousIndex);
        }
    }//GEN-LAST:event_modifyButtonActionPerformed

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        // Passing null asks the dialog for a new entry rather than an edit; a null result means
        // nothing is added.
        addDialog = new AddModifyDialog(parent, true, null);
        Application newApp = addDialog.getApplication();
        if(newApp != null) {
            selectedAppList.add(newApp);
            selectedAppList.save();
            PopulateAppList();
            // The new entry is appended, so the last row is selected: with four rows after adding,
            // row 3.
            appList.setSelectedIndex(appList.getModel().getSize()-1);
        }
    }//GEN-LAST:event_addButtonActionPerformed

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed

            int appNewPosition;
        // The row to select is chosen before removal: a middle row keeps its index, which then
        // shows the following entry, while the last row moves up by one. Example with 5 rows:
        // removing row 1 selects row 1, removing row 4 selects row 3. With a single row the target
        // is -1, which selects nothing, so setButtonStates disables the row buttons.
        if (appList.getSelectedIndex() != appList.getModel().getSize()-1)
            appNewPosition = appList.getSelectedIndex();
        else
            appNewPosition = appList.getSelectedIndex() - 1;

            ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/applistmanager/DeleteApplication");
            String strErrorSummary = bundle.getString("Error_Summary");
            String strActionResolution = "<html>"+ bundle.getString("Action_Resolution") + " " +
            selectedAppList.get(appList.getSelectedIndex()).getAlias() + "?</html>";

            String response = MessageBox.showModal( parent,
                                                    getTitle(),
                                                    strErrorSummary,
                                                    strActionResolution,
                                                    1,
                                                    6);
            // Any response other than OK, in any letter case, cancels the removal.
            if (response.equalsIgnoreCase(OK)){
                selectedAppList.remove(appList.getSelectedIndex());
                selectedAppList.save();
                PopulateAppList();
            appList.setSelectedIndex(appNewPosition);
            setButtonStates();
            }
    }//GEN-LAST:event_removeButtonActionPerformed

    private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
        // Starts with row 0 selected; on an empty list JList ignores the index and all row buttons
        // are disabled.
        appList.setSelectedIndex(0);
        setButtonStates();
    }//GEN-LAST:event_formWindowOpened

    private void findAppsLabelMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_findAppsLabelMouseEntered
        // setCursor is called on the frame, so the hand cursor applies to the whole window until
        // the pointer leaves the label.
        setCursor(new Cursor(Cursor.HAND_CURSOR));
    }//GEN-LAST:event_findAppsLabelMouseEntered

    private void findAppsLabelMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_findAppsLabelMouseExited
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_findAppsLabelMouseExited

    /**
     * Rediscovery combines the defaults with the current entries, lets
     * InstalledApplications.search produce the new list, and replaces the whole stored list with
     * it before saving.
     */
    private void findAppsLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_findAppsLabelMouseClicked
        //Add the default application list to the mix
        FileHandler fileHandler = new FileHandler();
        DefaultApplicationList defAppList = new DefaultApplicationList(fileHandler);
        List<Application> defaultApps = defAppList.loadDefaultApplications();
        // loadDefaultApplications returns null when the default file cannot be read or lists
        // nothing; merge then adds nothing.
        selectedAppList.merge(defaultApps);
    
        //Search the system for installed binaries

        FileFinder fileFinder = new FileFinder();
        InstalledApplications installedApps = new InstalledApplications(fileFinder);
        List<Application> newAppList = installedApps.search(selectedAppList.getAll());
    
        // The stored list is cleared and refilled only after search has built its result from the
        // current entries.
        selectedAppList.removeAll();
        selectedAppList.addAll(newAppList);
        selectedAppList.save();

        // Populate list.
        int selectedIndex = appList.getSelectedIndex();
        PopulateAppList();
        // The old index is reused. JList ignores it if the rebuilt list is now shorter, and the
        // buttons are then updated here for the list with no selection.
        appList.setSelectedIndex(selectedIndex);
        setButtonStates();

    }//GEN-LAST:event_findAppsLabelMouseClicked

    private void hostNameButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_hostNameButtonActionPerformed
        // The button also stays visible with the no-argument constructor, in which case
        // macIPAddress is null here.
        hostNameDialog = new NetworkScanDialog(parent, macIPAddress, true);
    }//GEN-LAST:event_hostNameButtonActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The frame is built on the event dispatch thread, as Swing requires; with no printer, the
        // host-name button keeps its default visible state.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new AppListManager();
            }
        });
    }

    /**
     * A successful load shows the saved list as it is. Otherwise the defaults are filtered through
     * InstalledApplications.search, stored and saved before the list is shown.
     */
    private void initializeList() {
        FileHandler fileHandler = new FileHandler();
        selectedAppList = new SelectedApplicationList(fileHandler);
        if(selectedAppList.load()) {
            PopulateAppList();
        }
        else {
            defaultAppList = new DefaultApplicationList(fileHandler);
            FileFinder fileFinder = new FileFinder();
            InstalledApplications installedApps = new InstalledApplications(fileFinder);
            List<Application> installedDefaultApps = installedApps.search(defaultAppList);
            selectedAppList.addAll(installedDefaultApps);
            selectedAppList.save();
            PopulateAppList();
        }
    }

    private void initializeLogo() {
        appLogo = new LxkPanel(true);
        // PAGE_START puts the logo above the list panel that initComponents adds at CENTER.
        getContentPane().add(appLogo, BorderLayout.PAGE_START);
    }

    private void initializePosition() {
        // WIDTH and HEIGHT here are this class's 415 and 305, which hide the same-named constants
        // JFrame inherits. On a 1920x1080 screen the corner lands at ((1920-415)/2, (1080-305)/2)
        // = (752, 387).
        Dimension screenSize = getToolkit().getScreenSize();
        setBounds( (screenSize.width-WIDTH)/2, (screenSize.height-HEIGHT)/2, WIDTH, HEIGHT);
    }
    private void initializeTheme() {
        // Use the system look and feel
        String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
        
        // If setting the system look and feel fails, the error is only logged and the current look
        // and feel stays in place.
        try {
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(AppListManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(AppListManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(AppListManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(AppListManager.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * The blocks run in order and later ones overwrite earlier ones; the add and host-name buttons
     * are never touched. With no rows or no selection all four row buttons are disabled; with one
     * selected row only modify and remove are enabled.
     */
    private void setButtonStates() {

    if (appList.getModel().getSize() < 1 || appList.isSelectionEmpty()){
        moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
            modifyButton.setEnabled(false);
            removeButton.setEnabled(false);
    }

    // Runs only with a selection, so it does not override the block above.
    if (appList.getModel().getSize() == 1 && !appList.isSelectionEmpty()) {
        moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
            modifyButton.setEnabled(true);
            removeButton.setEnabled(true);
    } else {

        // First row of several: only moving up is blocked. With no selection the index is -1 and
        // neither branch here matches.
        if (appList.getSelectedIndex() == 0) {
                moveUpButton.setEnabled(false);
                moveDownButton.setEnabled(true);
                modifyButton.setEnabled(true);
                removeButton.setEnabled(true);
            }

         // Last row of several: only moving down is blocked, e.g. index 3 of 4 rows.
         if (appList.getSelectedIndex() == appList.getModel().getSize() -1 && appList.getModel().getSize() > 0) {
            moveUpButton.setEnabled(true);
            moveDownButton.setEnabled(false);
            modifyButton.setEnabled(true);
            removeButton.setEnabled(true);
        }
    }


        // Any row strictly between first and last enables all four, e.g. rows 1 and 2 of 4; the
        // size check against -1 always holds because a size is never negative.
        if ((appList.getSelectedIndex() >= 1 && appList.getModel().getSize() != -1) &&
        appList.getSelectedIndex() != appList.getModel().getSize() - 1) {
            moveUpButton.setEnabled(true);
            moveDownButton.setEnabled(true);
            modifyButton.setEnabled(true);
            removeButton.setEnabled(true);
    }

    }

    private static final int WIDTH = 415;
    private static final int HEIGHT = 305;
    
}
