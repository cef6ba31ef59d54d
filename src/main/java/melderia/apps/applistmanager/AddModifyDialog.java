/*
 * Shows a dialog for entering or editing an application or folder entry: a name, a display alias,
 * a location picked with a file chooser, and a save-as file type. The constructor builds the form,
 * pre-fills it from an existing Application when one is given, then shows the window. Every edit,
 * browse or window-open re-runs setOKButtonState, so OK is enabled only while name, alias and
 * location are all non-empty. Cancel or closing the window clears the fields before disposing, so
 * getApplication afterwards returns null; OK disposes with the fields intact, so getApplication
 * builds an Application from them.
 */
package melderia.apps.applistmanager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Display a file path dialog used to add or modify an application or folder
 */
public class AddModifyDialog extends JDialog {

    /**
     * One chooser is shared by every browse. The radio-button handlers and initializeValueFromApp
     * switch its selection mode, so a browse picks files or directories according to the current
     * type.
     */
    private JFileChooser openDialog = new JFileChooser();
    /**
     * Type codes compared with and stored in the Application's folder-or-app value; isApplication
     * maps the radio state back to one of them.
     */
    public static final int APPLICATION = 1;
    public static  final int FOLDER = 0;
    /**
     * Hold the last chosen file or folder name and the path in front of it. They stay empty until
     * a browse is approved or an existing Application pre-fills them, and getApplication copies
     * them as they are.
     */
    private String selected = "";
    private String directory = "";
    /** Creates new form AddModifyDialog */
    public AddModifyDialog(Frame parent, boolean modal, Application app) {
        // For a modal dialog, the setVisible(true) call at the end of this constructor blocks
        // until dispose, so a caller can read getApplication right after construction.
        super(parent, modal);

        initializeIcon();
        initComponents();
        this.setLocationRelativeTo(parent);
        // With a null app the form keeps its defaults: application type selected, empty location
        // and the first file type.
        if (app != null) {
            initializeValueFromApp(app);
        }
        // Showing comes last so the fields are already filled when formWindowOpened sets the OK
        // state.
        setVisible(true);
    }

    /** Retrieve the Maintenance icon image to use for the dialog */
    private void initializeIcon() {
        BufferedImage app_icon = null;
        // If the image cannot be read, the error is logged and the dialog gets a null icon instead
        // of failing.
        try {
            app_icon = ImageIO.read(this.getClass().getResource("/melderia/apps/maintenance/ui/resources/images/Maintenance_icon.png"));
        } catch (IOException ex) {
            Logger.getLogger(AddModifyDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        setIconImage(app_icon);
    }

    /** Initialize all the fields using the Application value passed in */
    private void initializeValueFromApp(Application app) {
        nameTextField.setText(app.getDeviceName());
        displayAsTextField.setText(app.getAlias());
        // The stored file type is chosen by value, so it must match one of the strings in the
        // combo box model.
        saveAsComboBox.setSelectedItem(app.getFileType());
        // A folder-or-app value other than the two constants changes neither the radio buttons nor
        // the chooser mode, so the defaults from initComponents remain.
        if (app.getFolderOrApp() == APPLICATION) {
            applicationRadioButton.setSelected(true);
            openDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        } else if (app.getFolderOrApp() == FOLDER) {
            folderRadioButton.setSelected(true);
            openDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        selected = app.getAppName();
        directory= app.getPath();
        // The path part from a browse ends with "/", so joining the two gives a full path. For
        // example, "/home/u/" and "tool.sh" show as "/home/u/tool.sh".
        locationTextField.setText(directory + selected);
        // Disable both buttons so that type of the Application cannot be modified
        applicationRadioButton.setEnabled(false);
        folderRadioButton.setEnabled(false);
    }

    /** Initialize the swing components for the dialog */
    private void initComponents() {

        // Every component is created before any layout code runs, because the handlers wired below
        // refer to fields that must already exist.
        appFolderGroupButton = new ButtonGroup();
        appInfoPanel = new JPanel();
        nameTextField = new JTextField();
        displayAsLabel = new JLabel();
        displayAsTextField = new JTextField();
        applicationRadioButton = new JRadioButton();
        folderRadioButton = new JRadioButton();
        locationLabel = new JLabel();
        locationTextField = new JTextField();
        browseButton = new JButton();
        saveAsLabel = new JLabel();
        saveAsComboBox = new JComboBox<String>();
        buttonsPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Every visible label text comes from this bundle, so a missing key fails when the dialog
        // is built.
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/applistmanager/AddModifyDialog"); // NOI18N
        setTitle(bundle.getString("title.text")); // NOI18N
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
            // The window's close button clears the fields as Cancel does.
            public void windowClosing(WindowEvent evt) {
                cancelButtonActionPerformed(null);
            }
        });

        appInfoPanel.setName("appInfoPanel"); // NOI18N
        appInfoPanel.setLayout(new GridBagLayout());

        // The document is replaced before the default text is set, so the default text also goes
        // into the limited document.
        nameTextField.setDocument(new TextFieldLimit(50, false));
        nameTextField.setText(bundle.getString("nameTextFieldDefault.text")); // NOI18N
        nameTextField.setName("nameTextField"); // NOI18N
        nameTextField.setPreferredSize(new Dimension(390, 25));
        nameTextField.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                nameTextFieldMouseClicked(evt);
            }
        });
        nameTextField.addKeyListener(new KeyAdapter() {
            // On release the key has already changed the text that setOKButtonState reads.
            public void keyReleased(KeyEvent evt) {
                nameTextFieldKeyReleased(evt);
            }
        });
        // Grid rows: 0 holds the name across four columns; 1 the alias label and field; 2 the two
        // type radio buttons; 3 the location label; 4 the location field with Browse in the last
        // column; 5 the save-as label and combo box.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        appInfoPanel.add(nameTextField, gridBagConstraints);

        displayAsLabel.setText(bundle.getString("displayAsLabel.text")); // NOI18N
        displayAsLabel.setName("displayAsLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        appInfoPanel.add(displayAsLabel, gridBagConstraints);

        displayAsTextField.setName("displayAsTextField"); // NOI18N
        displayAsTextField.setPreferredSize(new Dimension(73, 25));
        displayAsTextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                displayAsTextFieldKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        appInfoPanel.add(displayAsTextField, gridBagConstraints);

        // Adding both radio buttons to one group keeps exactly one selected, which isApplication
        // relies on. The application button starts selected, matching the chooser's default of
        // files only.
        appFolderGroupButton.add(applicationRadioButton);
        applicationRadioButton.setSelected(true);
        applicationRadioButton.setText(bundle.getString("applicationRadioButton.text")); // NOI18N
        applicationRadioButton.setName("applicationRadioButton"); // NOI18N
        applicationRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applicationRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        appInfoPanel.add(applicationRadioButton, gridBagConstraints);

        appFolderGroupButton.add(folderRadioButton);
        folderRadioButton.setText(bundle.getString("folderRadioButton.text")); // NOI18N
        folderRadioButton.setName("folderRadioButton"); // NOI18N
        folderRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                folderRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        appInfoPanel.add(folderRadioButton, gridBagConstraints);

        locationLabel.setText(bundle.getString("locationLabel.text")); // NOI18N
        locationLabel.setName("locationLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        appInfoPanel.add(locationLabel, gridBagConstraints);

        // The location field is disabled, so only a browse or pre-filling can change it. The user
        // cannot type a path that would leave the name and path fields out of step.
        locationTextField.setEnabled(false);
        locationTextField.setName("locationTextField"); // NOI18N
        locationTextField.setPreferredSize(new Dimension(6, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        appInfoPanel.add(locationTextField, gridBagConstraints);

        browseButton.setText(bundle.getString("browseButton.text")); // NOI18N
        browseButton.setName("browseButton"); // NOI18N
        browseButton.setPreferredSize(new Dimension(115, 35));
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        appInfoPanel.add(browseButton, gridBagConstraints);

        saveAsLabel.setText(bundle.getString("saveAsLabel.text")); // NOI18N
        saveAsLabel.setName("saveAsLabel"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        appInfoPanel.add(saveAsLabel, gridBagConstraints);

        // The first entry is selected by default, so a new entry saves as "JPG" unless the user
        // changes it.
        saveAsComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "JPG", "ODS", "ODT", "PDF", "PNG", "PNM", "TIFF" }));
        saveAsComboBox.setName("saveAsComboBox"); // NOI18N
        saveAsComboBox.setPreferredSize(new Dimension(60, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        appInfoPanel.add(saveAsComboBox, gridBagConstraints);

        // The form sits at the top and the button row fills the centre below it. pack then sizes
        // the fixed-size dialog to the preferred sizes set here.
        getContentPane().add(appInfoPanel, BorderLayout.PAGE_START);

        buttonsPanel.setName("buttonsPanel"); // NOI18N
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        cancelButton.setText(bundle.getString("cancelButton")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.setPreferredSize(new Dimension(115, 35));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        buttonsPanel.add(cancelButton);

        okButton.setText(bundle.getString("okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        okButton.setPreferredSize(new Dimension(115, 35));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        buttonsPanel.add(okButton);

        getContentPane().add(buttonsPanel, BorderLayout.CENTER);

        pack();
    }

    /** If the user cancels out of the dialog or closes its window, all fields are cleared */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Setting null leaves a text field empty, so getApplication sees an empty name and returns
        // null. That is how a caller tells a cancel from an OK.
        nameTextField.setText(null);
        locationTextField.setText(null);
        displayAsTextField.setText(null);
        // Index -1 leaves no file type selected. This does no harm because getApplication stops at
        // the empty name before it reads the selection.
        saveAsComboBox.setSelectedIndex(-1);
        this.dispose();
    }

    /** When the mouse clicks on the nameTextField, if the field contains Name as its value, it is cleared */
    private void nameTextFieldMouseClicked(MouseEvent evt) {
        // Only a name equal to "Name", ignoring case, is cleared on click. Any other text,
        // including a different default taken from the bundle, stays as it is.
        if (nameTextField.getText().equalsIgnoreCase("Name")) {
            nameTextField.setText("");
        }
    }

    /** if the user clicks the application radio button, set the file chooser to only allow files to be selected */
    private void applicationRadioButtonActionPerformed(ActionEvent evt) {
        openDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    /** if the user clicks the folder radio button, set the file chooser to only allow Directories to be selected */
    private void folderRadioButtonActionPerformed(ActionEvent evt) {
        openDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
    
    /** Return Application object based on field values */
    public Application getApplication() {
        Application addApp = null;
        if (nameTextField.getText() != null && !nameTextField.getText().equals("")) {
            addApp  = new Application();
            addApp.setDeviceName(nameTextField.getText());
            addApp.setAlias(displayAsTextField.getText());
            addApp.setAppName(selected);
            addApp.setPath(directory);
            if (isApplication()) {
                addApp.setFolderOrApp(APPLICATION);
            } else {
                addApp.setFolderOrApp(FOLDER);
            }
            // This point is reached only with a non-empty name, and cancel (or closing the window)
            // is the only code that clears the selection. It also empties the name, so a cleared
            // selection is never read here.
            addApp.setFileType(saveAsComboBox.getSelectedItem().toString());
        }
        return addApp;
    }
    
    /** Retrieve the directory path and selected file name */
    private void browseButtonActionPerformed(ActionEvent evt) {
        // The chooser opens relative to this dialog and blocks until the user approves or cancels.
        int returnValue = openDialog.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            // Only the name of the selected entry is kept, and the path comes from the chooser's
            // current directory with "/" added. When the user cancels, the previous selection and
            // location stay unchanged.
            selected = openDialog.getSelectedFile().getName();
            directory = openDialog.getCurrentDirectory().toString() + "/";
            locationTextField.setText(directory + selected);
        }
        // The OK state is re-checked after every browse, whether approved or cancelled, because
        // the location may have changed.
        setOKButtonState();
    }

    /**
     * On first display a new entry has an empty location and alias, so OK starts disabled. A
     * pre-filled entry enables OK only if all three of its fields are non-empty.
     */
    private void formWindowOpened(WindowEvent evt) {                                  
        setOKButtonState();
    }
    
    private void nameTextFieldKeyReleased(KeyEvent evt) {                                       
        setOKButtonState();
    }

    private void displayAsTextFieldKeyReleased(KeyEvent evt) {                                            
        setOKButtonState();
    }

    /**
     * Only disposes. The fields are left as they are so that getApplication can read them after
     * the dialog closes.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * True exactly when the application button is selected. Because the group keeps one button
     * selected, false means the folder type.
     */
    private boolean isApplication() {
        boolean returnValue = true;
        if (!applicationRadioButton.isSelected()) {
            returnValue = false;
        }
        return returnValue;
    }

    /** Check if all fields contain some value. If so enable the ok button, otherwise disable ok */
    private void setOKButtonState() {
        // A comparison with "" ignoring case is just an emptiness test. The file type is not
        // checked, and the default name text counts as filled in. For example, name "Scanner",
        // alias "Scan" and an empty location leave OK disabled.
        if (nameTextField.getText().equalsIgnoreCase("") ||
            locationTextField.getText().equalsIgnoreCase("") ||
            displayAsTextField.getText().equalsIgnoreCase("")) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    private JPanel appInfoPanel;
    private JButton browseButton;
    private JLabel locationLabel;
    private JTextField locationTextField;
    private JPanel buttonsPanel;
    private JLabel saveAsLabel;
    /**
     * Holds the file-type strings. Its selection is -1 only after a cancel.
     */
    private JComboBox saveAsComboBox;
    private JLabel displayAsLabel;
    private JTextField displayAsTextField;
    private JTextField nameTextField;
    private JRadioButton applicationRadioButton;
    private JRadioButton folderRadioButton;
    private ButtonGroup appFolderGroupButton;
    private JButton cancelButton;
    private JButton okButton;
}
