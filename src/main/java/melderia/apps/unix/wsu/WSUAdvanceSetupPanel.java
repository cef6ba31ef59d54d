/*
 * Builds the advanced wireless setup panel: wireless mode, network name, channel, authentication
 * and encryption controls, plus three buttons whose clicks go to the owning wizard page. The
 * constructor must run initComponents first so that every field exists, then initSettings to fill
 * the mode and channel lists, then updateSettings to apply the first mode. Mode changes flow from
 * updateSettings through updateAuthenticationComboBox into updateEncryptionValues, and each step
 * replaces the next combo box's list and picks a default. The shared isInfrastructure flag carries
 * the mode into the authentication step. saveSettings reads the final selections back as indices
 * into AdvanceSetupData.
 */
package melderia.apps.unix.wsu;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * WSU Advance Setup Panel.
 * This file is part of melderia project.
 *
 */
public class WSUAdvanceSetupPanel extends javax.swing.JPanel {

    /**
     * One ActionListener, the page, receives all three buttons, so it tells them apart by these
     * command strings.
     */
    public static final String CERTIFICATE_COMMAND = "certificateCommand";
    public static final String AUTHENTICATION_COMMAND = "authenticationCommand";
    public static final String ENCRYPTION_COMMAND = "encryptionCommand";
    // To use the following ID, the index in the Combo Box menu has to match it.
    public static final int INFRASTRUCTURE_INDEX = 0;
    public static final int ADHOC_INDEX = 1;
    /**
     * Encryption indices are positions within the list that updateEncryptionValues shows for the
     * current authentication mode, so one number means different things per mode: 0 is None under
     * Open but WEP under Shared.
     */
    public static final int OPEN_NONE_ENCRYPTION_INDEX = 0;
    public static final int OPEN_WEP_ENCRYPTION_INDEX = 1;
    public static final int SHARED_WEP_ENCRYPTION_INDEX = 0;
    public static final int WPA_TKIP_ENCRYPTION_INDEX = 0;
    public static final int WPA2_TKIP_ENCRYPTION_INDEX = 0;
    public static final int WPA2_AES_ENCRYPTION_INDEX = 1;
    public static final int RADIUS_NONE_ENCRYPTION_INDEX = 0;
    public static final int RADIUS_WEP_STATIC_ENCRYPTION_INDEX = 1;
    public static final int RADIUS_WEP_DYNAMIC_ENCRYPTION_INDEX = 2;
    public static final int RADIUS_WPA_TKIP_ENCRYPTION_INDEX = 3;
    public static final int RADIUS_WPA_AES_ENCRYPTION_INDEX = 4;
    
    /**
     * Written only by updateSettings and read by updateAuthenticationComboBox to choose between
     * the one-entry ad-hoc list and the five-entry infrastructure list.
     */
    public boolean isInfrastructure;
    
    /**
     * Source of the localized strings used for the combo box entries; initComponents reads its
     * label texts through a ResourceBundle instead.
     */
    WsuNls props = new WsuNls();

    // Variables declaration
    private JLabel advanceSetupLabel;
    /**
     * Its list is set by updateAuthenticationComboBox, and each selected index is compared with
     * the AdvanceSetupData.AUTH_* constants as if those were positions in this list.
     */
    private JComboBox authenticationComboBox;
    private JLabel authenticationLabel;
    private JComboBox channelComboBox;
    private JLabel channelLabel;
    private JButton configurationAuthenticationButton;
    private JButton configureEncryptionButton;
    private JButton createCertificateButton;
    private JComboBox encryptionComboBox;
    private JLabel encryptionLabel;
    private JLabel instructionLabel;
    private JLabel networkNameLabel;
    private JTextField networkNameTextField;
    private JPanel optionsPanel;
    private JComboBox wirelessModeComboBox;
    private JLabel wirelessModeLabel;
    // End of variables declaration

    /**
     * Constructor, initiate all local panel elements and provide connection to the
     * containing Wizard Page.
     *
     * @param page Containing Wizard Page
     */
    public WSUAdvanceSetupPanel(WSUAdvanceSetupPage page) {
        // Must come first: every later call dereferences the components created here.
        initComponents();
        // Fills the mode list before updateSettings reads its selection; a DefaultComboBoxModel
        // built from a non-empty array selects its first item, so the mode starts at index 0,
        // infrastructure.
        initSettings();
        // With infrastructure selected, this disables the channel box at Auto, loads five
        // authentication modes with Open selected, and loads Open's encryption list with WEP
        // selected.
        updateSettings();
        
        createCertificateButton.setActionCommand( CERTIFICATE_COMMAND );
        configurationAuthenticationButton.setActionCommand( AUTHENTICATION_COMMAND );
        configureEncryptionButton.setActionCommand( ENCRYPTION_COMMAND );
            
        // Listeners are attached after the initial setup calls above, so the selection changes
        // made during construction do not reach the page through these registrations.
        createCertificateButton.addActionListener( page );
        configurationAuthenticationButton.addActionListener( page );
        configureEncryptionButton.addActionListener( page );
        // Combo boxes send the default JComboBox action command, comboBoxChanged, so the page must
        // separate them from the buttons by source or by that command.
        channelComboBox.addActionListener( page );
        authenticationComboBox.addActionListener( page );
        encryptionComboBox.addActionListener( page );
        
        // Starting state only; the page can change both buttons later through
        // setAuthenticationButton and setEncryptionButton.
        configurationAuthenticationButton.setEnabled( false );
        configureEncryptionButton.setEnabled( true );
    }
    
    /**
     * Create a list of values for Wireless Mode and Channel.
     */
    public void initSettings() {
        
        // Slots are filled through the index constants, so the list order always follows
        // INFRASTRUCTURE_INDEX and ADHOC_INDEX.
        String [] wirelessMode = new String[2];
        wirelessMode [ADHOC_INDEX] = props.getNls("wsu.WSUAdvanceSetupPanel.adhoc");
        wirelessMode [INFRASTRUCTURE_INDEX] = props.getNls("wsu.WSUAdvanceSetupPanel.infrastructure");
        wirelessModeComboBox.setModel ( new  javax.swing.DefaultComboBoxModel( wirelessMode ) );
        
        // Twelve entries: position 0 is Auto and position n is channel n for n from 1 to 11, so
        // the index saved by saveSettings equals the channel number, with 0 for Auto.
        String [] channel = new String[12];
        channel[0] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.auto");
        channel[1] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.1");
        channel[2] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.2");
        channel[3] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.3");
        channel[4] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.4");
        channel[5] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.5");
        channel[6] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.6");
        channel[7] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.7");
        channel[8] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.8");
        channel[9] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.9");
        channel[10] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.10");
        channel[11] = props.getNls("wsu.WSUAdvanceSetupPanel.channel.11");
        channelComboBox.setModel ( new  javax.swing.DefaultComboBoxModel( channel ) );
    }

    /**
     * Getter for the value of the Authentication combo box.
     *
     * @return Selected Index of the Authentication combo box
     */
    public int getAuthenticationValue() {
        // Returns -1 if nothing is selected, which matches none of the branches in
        // getEncryptionValue.
        return authenticationComboBox.getSelectedIndex();
    }

    /**
     * Getter for the value of the Encryption combo box.
     *
     * @return Encryption value mapped from the Authentication and Encryption selections, -1 if none matches
     */
    public int getEncryptionValue() {
        // Turns the pair of selected positions into one AdvanceSetupData encryption code. Example:
        // with authentication at AUTH_RADIUS and encryption at position 3, the RADIUS_WPA_TKIP
        // branch matches and ENCRYPTION_WPA_TKIP is returned.
        int encryptionValue = encryptionComboBox.getSelectedIndex();
        int authenticationValue = getAuthenticationValue();
        int ret = -1;
        
        // Branches are tried in order and the first match wins; a pair that matches no branch
        // leaves ret at -1.
        if(authenticationValue == AdvanceSetupData.AUTH_OPEN && encryptionValue == OPEN_NONE_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_NONE;
        else if(authenticationValue == AdvanceSetupData.AUTH_OPEN && encryptionValue == OPEN_WEP_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_WEP;
        else if(authenticationValue == AdvanceSetupData.AUTH_SHARED && encryptionValue == SHARED_WEP_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_WEP;
        else if(authenticationValue == AdvanceSetupData.AUTH_WPA && encryptionValue == WPA_TKIP_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_TKIP;
        else if(authenticationValue == AdvanceSetupData.AUTH_WPA2 && encryptionValue == WPA2_TKIP_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_TKIP;
        else if(authenticationValue == AdvanceSetupData.AUTH_WPA2 && encryptionValue == WPA2_AES_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_AES;
        else if(authenticationValue == AdvanceSetupData.AUTH_RADIUS && encryptionValue == RADIUS_NONE_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_NONE;
        else if(authenticationValue == AdvanceSetupData.AUTH_RADIUS && encryptionValue == RADIUS_WEP_STATIC_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_WEP_STATIC;
        else if(authenticationValue == AdvanceSetupData.AUTH_RADIUS && encryptionValue == RADIUS_WEP_DYNAMIC_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_WEP_DYNAMIC;
        else if(authenticationValue == AdvanceSetupData.AUTH_RADIUS && encryptionValue == RADIUS_WPA_TKIP_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_WPA_TKIP;
        else if(authenticationValue == AdvanceSetupData.AUTH_RADIUS && encryptionValue == RADIUS_WPA_AES_ENCRYPTION_INDEX)
            ret = AdvanceSetupData.ENCRYPTION_WPA_AES;
        
        // Callers such as saveSettings receive -1 for a combination with no mapping.
        return ret;
    }
    
    /**
     * Setter for the "Configuration Authentication" button.
     */
    public void setAuthenticationButton( boolean setting ) {
        configurationAuthenticationButton.setEnabled( setting );
    }
    
    /**
     * Setter for the "Configure Encryption" button.
     */
    public void setEncryptionButton( boolean setting ) {
        configureEncryptionButton.setEnabled( setting );
    }

    /**
     * Initalize, layout, and configure all local panel elements and components.
     */
    private void initComponents() {

        advanceSetupLabel = new JLabel();
        optionsPanel = new JPanel();
        wirelessModeLabel = new JLabel();
        networkNameLabel = new JLabel();
        channelLabel = new JLabel();
        authenticationLabel = new JLabel();
        encryptionLabel = new JLabel();
        wirelessModeComboBox = new JComboBox<String>();
        channelComboBox = new JComboBox<String>();
        authenticationComboBox = new JComboBox<String>();
        encryptionComboBox = new JComboBox<String>();
        networkNameTextField = new JTextField();
        createCertificateButton = new JButton();
        configurationAuthenticationButton = new JButton();
        configureEncryptionButton = new JButton();
        instructionLabel = new JLabel();

        // Keeps the panel at least 665 by 425 pixels so the fixed-width rows of the options panel
        // fit.
        setMinimumSize(new Dimension(665, 425));
        setLayout(new GridBagLayout());

        // Title font is the label's default font enlarged by six points.
        advanceSetupLabel.setFont(advanceSetupLabel.getFont().deriveFont(advanceSetupLabel.getFont().getSize() + 6f));
        // Label and button texts come from this bundle, while the combo box entries are read
        // through props.
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/unix/wsu/props/WSU"); 
        advanceSetupLabel.setText(bundle.getString("wsu.AdvanceSetupPanel.title"));
        advanceSetupLabel.setMaximumSize(new Dimension(1000, 22));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        // Large bottom and right insets hold the title in the top-left area above the options
        // panel.
        gridBagConstraints.insets = new Insets(15, 11, 300, 330);
        add(advanceSetupLabel, gridBagConstraints);

        optionsPanel.setPreferredSize(new Dimension(650, 250));

        wirelessModeLabel.setText(bundle.getString("wsu.WSUAdvanceSetupPanel.wirelessmode")); 

        networkNameLabel.setText(bundle.getString("wsu.WSUAdavanceSetupPanel.networkname")); 

        channelLabel.setText(bundle.getString("wsu.WSUAdvanceSetupPanel.channel")); 

        authenticationLabel.setText(bundle.getString("wsu.WSUAdvanceSetupPanel.authentication")); 

        encryptionLabel.setText(bundle.getString("wsu.WSUAdvanceSetupPanel.encryption")); 

        wirelessModeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wirelessModeComboBoxActionPerformed(evt);
            }
        });

        // Placeholder list: construction calls updateAuthenticationComboBox, which replaces this
        // model before the panel is shown.
        authenticationComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Open Mode", "Shared Mode", "WPA Personal", "WPA2-Enterprise", "802.1x-RADIUS" }));
        authenticationComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                authenticationComboBoxActionPerformed(evt);
            }
        });

        // Also replaced during construction by updateEncryptionValues, together with the selection
        // set on the next line.
        encryptionComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "None", "WEP", "TKIP", "AES", "WEP(Static Keys)", "WEP(Dynamic Keys)" }));
       encryptionComboBox.setSelectedIndex(2);

        createCertificateButton.setText(bundle.getString("wsu.WSUAdvanceSetupPanel.createcertificaterequestbutton")); 
        createCertificateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createCertificateButtonActionPerformed(evt);
            }
        });

        configurationAuthenticationButton.setText(bundle.getString("wsu.WSUAdvanceSetupPanel.configurationauthenticationbutton")); 

        configureEncryptionButton.setText(bundle.getString("wsu.WSUAdvanceSetupPanel.configureencryptionbutton")); 

        instructionLabel.setText(bundle.getString("wsu.WSUAdvanceSetupPanel.subtitle")); 

        // Each row is a label, a control and, on three rows, a 240-pixel button, all at fixed
        // widths, so longer translated texts can be cut off rather than widening the row.
        GroupLayout optionsPanelLayout = new GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsPanelLayout);
        optionsPanelLayout.setHorizontalGroup(
            optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(optionsPanelLayout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(instructionLabel, GroupLayout.PREFERRED_SIZE, 480, GroupLayout.PREFERRED_SIZE)
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addComponent(wirelessModeLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addGap(60, 60, 60)
                            .addComponent(wirelessModeComboBox, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addComponent(networkNameLabel, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(networkNameTextField, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addComponent(channelLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addGap(90, 90, 90)
                            .addComponent(channelComboBox, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(createCertificateButton, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addComponent(authenticationLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addGap(60, 60, 60)
                            .addComponent(authenticationComboBox, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(configurationAuthenticationButton, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addComponent(encryptionLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addGap(60, 60, 60)
                            .addComponent(encryptionComboBox, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(configureEncryptionButton, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)))));
        // Labels sit 10 pixels lower than the control in their row so that their text lines up
        // roughly with the control's text.
        optionsPanelLayout.setVerticalGroup(
            optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(optionsPanelLayout.createSequentialGroup()
                    .addComponent(instructionLabel)
                    .addGap(13, 13, 13)
                    .addGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(wirelessModeLabel))
                        .addComponent(wirelessModeComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addGap(13, 13, 13)
                    .addGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(networkNameLabel))
                        .addComponent(networkNameTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addGap(13, 13, 13)
                    .addGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(channelLabel))
                        .addComponent(channelComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(createCertificateButton))
                    .addGap(11, 11, 11)
                    .addGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(authenticationLabel))
                        .addComponent(authenticationComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(configurationAuthenticationButton))
                    .addGap(11, 11, 11)
                    .addGroup(optionsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(optionsPanelLayout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(encryptionLabel))
                        .addComponent(encryptionComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(configureEncryptionButton))));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A 70-pixel top inset keeps the options panel below the title label.
        gridBagConstraints.insets = new Insets(70, 0, 50, 0);
        add(optionsPanel, gridBagConstraints);

    }

    /**
     * Does nothing here; the same click also reaches the page, registered in the constructor with
     * CERTIFICATE_COMMAND.
     */
    private void createCertificateButtonActionPerformed(ActionEvent evt) {
      
    }

    /**
     * Builds both candidate lists on every call, so each one reflects the current locale strings.
     */
    private void updateAuthenticationComboBox() {
       
        String[] adHoc = new String []{props.getNls("wsu.WSUAdvanceSetupPanel.authentication.open")};
        
        String[] infrastructure = new String []{
        props.getNls("wsu.WSUAdvanceSetupPanel.authentication.open"),
        props.getNls("wsu.WSUAdvanceSetupPanel.authentication.shared"),
        props.getNls("wsu.WSUAdvanceSetupPanel.authentication.wpa"),
        props.getNls("wsu.WSUAdvanceSetupPanel.authentication.wpa2"),
        props.getNls("wsu.WSUAdvanceSetupPanel.authentication.radius")
        };
        
        // Setting a new model moves the selection to the first entry, Open, which
        // updateEncryptionValues then reads.
        if( isInfrastructure ){
            //Must be showing the infrastructure switch options
            authenticationComboBox.setModel(new DefaultComboBoxModel<String>(infrastructure));
            
        }else{
            //adhoc mode must be shown
            authenticationComboBox.setModel(new DefaultComboBoxModel<String>(adHoc));
  
        }
            // Called directly so that the encryption list always follows the authentication list
            // that was just installed.
            updateEncryptionValues();
       
        
    }
    
    /**
     * Rebuilds the encryption list from the selected authentication position and selects a default
     * for it: WEP for Open, WEP for Shared, TKIP for WPA, TKIP for WPA2, and position 3, WPA TKIP,
     * for RADIUS.
     */
    private void updateEncryptionValues(){
        
        String[] openMode = new String[] {
        props.getNls("wsu.WSUAdvanceSetupPanel.encryption.none"),
        props.getNls("wsu.WSUAdvanceSetupPanel.encryption.wep")
        };
        
        String[] sharedMode = new String[] {
        props.getNls("wsu.WSUAdvanceSetupPanel.encryption.wep")
        //if new added, make sure shared value
        };
        String[] wpaPersonal = new String [] {
            props.getNls("wsu.WSUAdvanceSetupPanel.encryption.tkip")
        };
        
        String[] wpaEnterprise = new String [] {
            props.getNls("wsu.WSUAdvanceSetupPanel.encryption.tkip"),
            props.getNls("wsu.WSUAdvanceSetupPanel.encryption.aes")
            //if new added, make sure wpa value
        };
        String [] radius = new String [] {
            props.getNls("wsu.WSUAdvanceSetupPanel.encryption.none"),
            props.getNls("wsu.WSUAdvanceSetupPanel.encryption.wepStatic"),
            props.getNls("wsu.WSUAdvanceSetupPanel.encryption.wepDynamic"),
            props.getNls("wsu.WSUAdvanceSetupPanel.encryption.wpaTKIP"),
            props.getNls("wsu.WSUAdvanceSetupPanel.encryption.wpaAES")
        };
        
        // If the selected position equals none of the five AUTH_* values, every branch is skipped
        // and the encryption list keeps its earlier contents.
        if( authenticationComboBox.getSelectedIndex() == AdvanceSetupData.AUTH_OPEN ){
            encryptionComboBox.setModel
                ( new DefaultComboBoxModel<String>(openMode));            
            //set the default open group
            encryptionComboBox.setSelectedIndex(OPEN_WEP_ENCRYPTION_INDEX);
        }
        else if( authenticationComboBox.getSelectedIndex() == AdvanceSetupData.AUTH_SHARED ){
            encryptionComboBox.setModel
                ( new DefaultComboBoxModel<String>(sharedMode));
            encryptionComboBox.setSelectedIndex(SHARED_WEP_ENCRYPTION_INDEX);
        }
        else if( authenticationComboBox.getSelectedIndex() == AdvanceSetupData.AUTH_WPA ){
            encryptionComboBox.setModel
                ( new DefaultComboBoxModel<String>(wpaPersonal));
            encryptionComboBox.setSelectedIndex(WPA_TKIP_ENCRYPTION_INDEX);
        }
    
        else if( authenticationComboBox.getSelectedIndex() == AdvanceSetupData.AUTH_WPA2 ){
            encryptionComboBox.setModel
                ( new DefaultComboBoxModel<String>(wpaEnterprise));
            encryptionComboBox.setSelectedIndex(WPA2_TKIP_ENCRYPTION_INDEX);
        }
        else if( authenticationComboBox.getSelectedIndex() == AdvanceSetupData.AUTH_RADIUS ){
            encryptionComboBox.setModel
                ( new DefaultComboBoxModel<String>(radius));
            // Default for RADIUS: position 3 of the five-entry radius list.
            encryptionComboBox.setSelectedIndex(RADIUS_WPA_TKIP_ENCRYPTION_INDEX);
        }  
    }

    /**
     * Defers updateSettings with invokeLater, so the rebuild runs after the current mode-change
     * event has finished dispatching on the event thread.
     */
    private void wirelessModeComboBoxActionPerformed(ActionEvent evt) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateSettings();
            }
        });
    }

    /**
     * Runs on each authentication action event, so the encryption list and its default selection
     * are rebuilt even when the same mode is chosen again.
     */
    private void authenticationComboBoxActionPerformed(ActionEvent evt) {
        updateEncryptionValues();
    }

    /**
     * A selection other than 0 or 1, such as -1 for no selection, changes nothing and keeps the
     * old isInfrastructure value.
     */
    private void updateSettings(){
        if (wirelessModeComboBox.getSelectedIndex() == INFRASTRUCTURE_INDEX   ) {
            isInfrastructure = true;
            updateToInfrastructureSettings( );

        } else if (wirelessModeComboBox.getSelectedIndex() == ADHOC_INDEX   ) {
            isInfrastructure = false;
            updateToAdHocSettings( );
        } 
    }
    
    /*
    Changes to Infrastructure settings: channel fixed to auto.
    */
    private void updateToInfrastructureSettings() {
            // Matches channel entry 0 because initSettings built that entry from the same
            // localized key.
            channelComboBox.setSelectedItem( props.getNls("wsu.WSUAdvanceSetupPanel.channel.auto" ));
            // Infrastructure keeps the channel at Auto and locks it; ad-hoc also resets to Auto
            // but leaves the box editable.
            channelComboBox.setEnabled( false );
            updateAuthenticationComboBox();
    }
    /*
    Changes to Ad-Hoc settings: channel selectable.
    */
    private void updateToAdHocSettings(  ) {
            channelComboBox.setSelectedItem( props.getNls("wsu.WSUAdvanceSetupPanel.channel.auto" ));
            channelComboBox.setEnabled( true );
            updateAuthenticationComboBox();
    }
        
    /**
     * Get the values of all local panel elements and store them into the
     * AdvanceSetupData (singleton class).
     */
    public void saveSettings() {
        // Overwrites all five stored values each time it is called; nothing is validated, so an
        // empty network name or an encryption code of -1 is stored as is.
        AdvanceSetupData data = AdvanceSetupData.getInstance();
        // Stores the position: 0 for infrastructure and 1 for ad-hoc, by the index constants.
        data.setMode(wirelessModeComboBox.getSelectedIndex());
        data.setSSID(networkNameTextField.getText());
        data.setChannel(channelComboBox.getSelectedIndex());
        data.setAuthenicationMode(getAuthenticationValue());
        data.setEncryption(getEncryptionValue());
    }
}
