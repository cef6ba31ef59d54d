package melderia.apps.applistmanager;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import melderia.apps.core.device.jni.HDC;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.util.FileHandler;

/**
 * 
 * @description      : Registers this computer's host name and PIN on a network printer, so
 * 			the printer can scan to it. The settings are kept in the net-scan config
 * 			under the driver root, which SilentUnregistration reads to unregister.
 * 
 */
public class NetworkScanDialog extends JDialog {
	/**
	 * The mode value that adds the host name; SilentUnregistration removes with 0.
	 */
	private final int HDC_ADDFLAG = 1;
	/**
	 * Letters, digits and '-' only; at most 14 characters, as the printer keeps them.
	 */
	private final String SUPPORTED_HOST_NAME = "[A-Za-z0-9-]+";
	private static Logger logger = LogFactory.getDefault();
	private JFrame parent;
	private String macIPAddress;
	private NetScanReader netScanReader;
	private NetConfig netConfig;

	/**
	 * @param macIPAddress the printer's MAC or IP address; null when no printer is known, and
	 * 			nothing is then registered
	 */
	public NetworkScanDialog(JFrame parent, String macIPAddress, boolean modal) {
		super(parent, modal);
		this.parent = parent;
		this.macIPAddress = macIPAddress;
		netScanReader = new NetScanReader(new FileHandler(), parent);
		// The printers registered before are kept from the saved config; initialize adds this
		// printer and fills in this computer's name, PIN and address.
		netScanReader.load();
		netConfig = netScanReader.initialize(macIPAddress);
		initComponents();
		hostNameTextField.setText(netConfig.getHostName());
		pinTextField.setText(netConfig.getPin());
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/applistmanager/NetworkScanDialog");
		setTitle(bundle.getString("title.text"));
		setResizable(false);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		JPanel fieldsPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 10, 5, 10);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = 2;
		fieldsPanel.add(new JLabel(bundle.getString("informationText.text")), constraints);
		constraints.gridwidth = 1;
		constraints.gridy = 1;
		fieldsPanel.add(new JLabel(bundle.getString("printerAddressLabel.text")), constraints);
		fieldsPanel.add(new JLabel(macIPAddress), constraints);
		constraints.gridy = 2;
		fieldsPanel.add(new JLabel(bundle.getString("hostNameLabel.text")), constraints);
		hostNameTextField = new JTextField(new TextFieldLimit(14, false), null, 14);
		hostNameTextField.setName("hostNameTextField");
		fieldsPanel.add(hostNameTextField, constraints);
		constraints.gridy = 3;
		fieldsPanel.add(new JLabel(bundle.getString("pinLabel.text")), constraints);
		pinTextField = new JTextField(new TextFieldLimit(4, true), null, 4);
		pinTextField.setName("pinTextField");
		fieldsPanel.add(pinTextField, constraints);
		getContentPane().add(fieldsPanel, java.awt.BorderLayout.CENTER);

		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton(bundle.getString("okButton.text"));
		okButton.setName("okButton");
		okButton.addActionListener(evt -> okButtonActionPerformed());
		buttonsPanel.add(okButton);
		JButton cancelButton = new JButton(bundle.getString("cancelButton.text"));
		cancelButton.setName("cancelButton");
		cancelButton.addActionListener(evt -> dispose());
		buttonsPanel.add(cancelButton);
		getContentPane().add(buttonsPanel, java.awt.BorderLayout.PAGE_END);
		pack();
	}

	/**
	 * An unsupported host name is shown in UnsupportedCharacterDialog and the dialog stays open.
	 * Otherwise the config is saved (the root password is asked to move a home copy into place)
	 * and, once it is in place, the host is added on the printer.
	 */
	private void okButtonActionPerformed() {
		String hostName = hostNameTextField.getText();
		if (!hostName.matches(SUPPORTED_HOST_NAME)) {
			new UnsupportedCharacterDialog(parent, hostName, true);
			return;
		}
		netConfig.setHostName(hostName);
		netConfig.setPin(pinTextField.getText());
		if (netScanReader.save(netConfig) && macIPAddress != null) {
			HDC hdc = new HDC(netConfig.getHostAddress());
			int hdcValue = hdc.addRemoveHostName(hostName, hostName.length(), netConfig.getPin(), macIPAddress,
					netConfig.getHostAddress(), HDC_ADDFLAG);
			logger.info("HDC Return Value: " + hdcValue);
		}
		dispose();
	}

	private JTextField hostNameTextField;
	private JTextField pinTextField;
}
