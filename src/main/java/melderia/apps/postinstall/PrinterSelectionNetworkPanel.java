/*
 * Lets the user pick a network printer in a wizard step, in one of two modes. One mode uses a
 * table of discovered printers, the other, when the IP-address checkbox is ticked, a list of
 * supported models; a card layout shows one of them at a time. The constructor builds the
 * fixed-position widgets and then creates the two cards, taking jTable1 and jList1 from them, so
 * configureComponents must be called only after construction. Mouse clicks and key releases on
 * either component write the picked name, address, friendly model name and an empty queue name
 * into the parent's wizard service and enable "next". The checkbox also writes GlobalState
 * m_useIP, which hasPrinterSelection reads to decide which component counts.
 */
package melderia.apps.postinstall;

import java.awt.CardLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

import melderia.apps.ui.framework.LexBusyIcon;

public class PrinterSelectionNetworkPanel extends javax.swing.JPanel implements MouseListener {

    private PrinterSelectionNetwork m_parent;
    /**
     * Public and never written in this class; while true, clicks and key releases on the table
     * store nothing, but list picks still go through.
     */
    public boolean m_isRefreshing = false;
    private CardLayout cardLayout;
    /**
     * Bound to jLabel3 in the constructor; the refresh handler starts it, and nothing in this
     * class stops it.
     */
    public LexBusyIcon m_busyIcon = new LexBusyIcon();
    /**
     * -1 is JTable's value for no selected row; only the table is checked, so this stays false in
     * IP mode even when a model is picked.
     */
    public boolean hasDeviceSelection() {
    	return jTable1.getSelectedRow() != -1;
    }
    public JTable getTable() {
    	return jTable1;
    }
    public JList getList() {
    	return jList1;
    }

    /**
     * Order matters. initComponents creates jLabel3 and jPanel_adaptiveLayer, and addCards
     * fills in jTable1 and jList1. Until it has run, both are null.
     */
    public PrinterSelectionNetworkPanel(PrinterSelectionNetwork parent) {
        m_parent = parent;
        initComponents();
        m_busyIcon.assignedToLabel(jLabel3);
        addCards();
    }
    /**
     * Column 1 holds the address read by mouseClicked. Single selection keeps getSelectedRow
     * meaning the one picked row, and locked column order keeps columns 0 and 1 as name and
     * address. One shared key listener serves both the table and the list.
     */
    public void configureComponents() {
        DefaultTableCellRenderer rend = new DefaultTableCellRenderer();
        rend.setHorizontalAlignment(JLabel.CENTER);
        jTable1.getColumnModel().getColumn(1).setCellRenderer(rend);
        jTable1.setFillsViewportHeight(true);
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addKeyListener(this.keylistener);
        jList1.addKeyListener(this.keylistener);
       
        // Wraps the two headings in html so that long translated text wraps inside their fixed
        // bounds.
        myinitcomponents();
    }



    /**
     * The layout is null, so every component needs its own setBounds. jLabel3 at x 190 sits just
     * right of the refresh button (x 20, width 140), where the busy icon is shown.
     */
    private void initComponents() {
        jLabel3 = new javax.swing.JLabel();
        refreshButton = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jPanel_adaptiveLayer = new JPanel();
        jCheckBox_useIP = new JCheckBox();

        setPreferredSize(new java.awt.Dimension(665, 425));
        setLayout(null);

        add(jLabel3);
        jLabel3.setBounds(190, 300, 30, 20);

        refreshButton.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        // The same bundle is loaded again in myinitcomponents; a missing key throws
        // MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle"); 
        refreshButton.setText(bundle.getString("Refresh"));
        refreshButton.setPreferredSize(new java.awt.Dimension(140, 30));
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        add(refreshButton);
        refreshButton.setBounds(20, 285, 140, 30);

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        jLabel2.setText(bundle.getString("Choose_the_network_printer_you_want_to_use"));
        add(jLabel2);
        jLabel2.setBounds(10, 60, 610, 60);

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        jLabel1.setText(bundle.getString("Network_Printer_selection"));
        add(jLabel1);
        jLabel1.setBounds(10, 10, 600, 50);
        
        // The card layout starts empty; addCards adds both cards and caches this layout in
        // cardLayout.
        jPanel_adaptiveLayer.setLayout(new CardLayout());
        add(jPanel_adaptiveLayer);
        jPanel_adaptiveLayer.setBounds(10, 140, 620, 100);
        
        jCheckBox_useIP.setText(bundle.getString("use_ipaddr_checkbox"));
        jCheckBox_useIP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	jCheckBox_useIPActionPerformed(evt);
            }
        });
        add(jCheckBox_useIP);
        jCheckBox_useIP.setBounds(20, 250, 470, 22);
        
    }

    /**
     * The parent's discovery is called before the button, spinner and navigation are locked;
     * nothing here unlocks them again.
     */
    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	m_parent.discoverPrinters();
        refreshButton.setEnabled(false);
        m_busyIcon.start();
        // no navigation while a scan is running
        m_parent.getWizardService().setNextButtonEnable(false);
        m_parent.getWizardService().setBackButtonEnable(false);
    }

    /**
     * Ticking shows the model list and disables refresh, while unticking shows the table and
     * enables it. Either way "next" follows whether the component now shown has a selection.
     * m_useIP is written last, and hasPrinterSelection depends on it.
     */
    private void jCheckBox_useIPActionPerformed(java.awt.event.ActionEvent evt) {
    	if (jCheckBox_useIP.isSelected()) {
    		cardLayout.show(jPanel_adaptiveLayer, "supportedmodelslist");
    		refreshButton.setEnabled(false);
    		// the list may still hold an earlier selection;
    		// only when nothing is selected, "next" is disabled
    		int iSel = jList1.getSelectedIndex();
    		if(iSel >=0) { // has exist selection
    				m_parent.getWizardService().setNextButtonEnable(true);
    				// the wizard keys may hold a table row picked since; store this model again
    				mouseClicked(new MouseEvent(jList1, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false));
    		}
            else {
                	m_parent.getWizardService().setNextButtonEnable(false);
            }
    		GlobalState.getInstance().m_useIP = true;
    	}
    	else {
    		cardLayout.show(jPanel_adaptiveLayer, "netbackendresulttable");
    		refreshButton.setEnabled(true);
    	      // enable "next" button only when a row of the table is selected
            // otherwise disable "next" button
            int iSel = jTable1.getSelectedRow();
            if(iSel == -1) // nothing selected
              m_parent.getWizardService().setNextButtonEnable(false);
            else {
            	m_parent.getWizardService().setNextButtonEnable(true);
            	// the wizard keys may hold a model picked since; store this row again
            	mouseClicked(new MouseEvent(jTable1, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false));
            }
    		GlobalState.getInstance().m_useIP = false;
    	}
    }
    /**
     * Mirrors mouseClicked so that picks made with the arrow keys are stored too; keyReleased runs
     * after the selection has moved. Focus decides which branch runs, and only the table branch
     * honours m_isRefreshing.
     */
    KeyAdapter keylistener = new KeyAdapter()
    {
        @Override
        public void keyReleased(KeyEvent ke)
        {
        	if (jTable1.hasFocus() && !m_isRefreshing) {
	            int iSel = jTable1.getSelectedRow();
	            if (iSel < 0) {
	                return;
	            }
	            // Column 0 is taken as the name and column 1 as the address; a cell that is not a
	            // String makes the cast throw ClassCastException.
	            String szName = (String) jTable1.getValueAt(iSel, 0);
	            String szMac = (String) jTable1.getValueAt(iSel, 1);
	            m_parent.getWizardService().set("ethernetprinterselectedname", szName);
	            m_parent.getWizardService().set("ethernetprinterselectedaddress", szMac);
	            m_parent.getWizardService().setNextButtonEnable(true);
	              // For table picks the friendly model name is simply the printer name; queuename
	              // is set to "" so that no earlier value carries over.
	              m_parent.getWizardService().set("selectedfriendlymodelname", szName);
	              m_parent.getWizardService().set("queuename", "");
        	}
        	if(jList1.hasFocus()) {
        		int iSel = jList1.getSelectedIndex();
        		if (iSel >= 0) {
        		  String modelFriendlyName = (String) jList1.getSelectedValue();
        		  if(modelFriendlyName != null && modelFriendlyName.isEmpty() == false) {
                   m_parent.getWizardService().setNextButtonEnable(true);
                   m_parent.getWizardService().set("ethernetprinterselectedname", modelFriendlyName);
                   m_parent.getWizardService().setNextButtonEnable(true);
                   m_parent.getWizardService().set("selectedfriendlymodelname", modelFriendlyName);
                   m_parent.getWizardService().set("queuename", "");
        		}
        		else
        			System.out.println("nevererror1");
          	  } else
          		System.out.println("invalid model selection. This error never happens!");
        	}
        }
    };
   private javax.swing.JCheckBox jCheckBox_useIP;
   private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private JPanel jPanel_adaptiveLayer;
    private javax.swing.JButton refreshButton;
    private javax.swing.JTable jTable1;
    private javax.swing.JList jList1;
	/**
	 * setSelected fires no action event, so the card, the refresh button and m_useIP are reset here
	 * by hand instead of through jCheckBox_useIPActionPerformed.
	 */
	public void clearSelection() {
		// The "next" button is left as it is here.
		jTable1.clearSelection();
		jList1.clearSelection();
		jCheckBox_useIP.setSelected(false);
        GlobalState.getInstance().m_useIP = false;
		cardLayout.show(jPanel_adaptiveLayer, "netbackendresulttable");
		refreshButton.setEnabled(true);
	}
	public JButton getRefreshButton() {
		return refreshButton;
	}
	
	public void myinitcomponents()
	{
    	ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle"); 
		 jLabel2.setText("<html>" + bundle.getString("Choose_the_network_printer_you_want_to_use") + "</html>");
		 jLabel1.setText("<html>" + bundle.getString("Network_Printer_selection") + "</html>");
	}

	// card layout switching between the discovered printers table and the supported models list
	private void addCards() {
		// Each card owns its component, and the jTable1 and jList1 fields point into these cards,
		// so they exist only after this method has run.
		NetBackendResultTable resultTable = new NetBackendResultTable();
		supportedModelsList modelsList = new supportedModelsList();
		// The list is filled before its card is added.
		modelsList.initsupportedmodels();
		jPanel_adaptiveLayer.add(resultTable, "netbackendresulttable");
		jPanel_adaptiveLayer.add(modelsList, "supportedmodelslist");
		// The card names added above must match the strings passed to every show call in this
		// class.
		cardLayout = (CardLayout)jPanel_adaptiveLayer.getLayout();
		cardLayout.show(jPanel_adaptiveLayer, "netbackendresulttable");
		jTable1 = resultTable.getTable();
		jList1 = modelsList.getJList();
		// One listener serves both components; mouseClicked tells them apart only by comparing the
		// source with jTable1.
		jTable1.addMouseListener(this);
		jList1.addMouseListener(this);
	}
	/**
	 * Reads the current selection rather than the click position, which is why the synthetic
	 * events sent from the checkbox handler (at 0,0) still store the right entry. For example,
	 * with table row 2 selected, cells (2,0) and (2,1) become the name and the address.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == jTable1) {
			if (!m_isRefreshing) {
	            int iSel = jTable1.getSelectedRow();
	            if (iSel < 0) {
	                return;
	            }
	            String szName = (String) jTable1.getValueAt(iSel, 0);
	            String szMac = (String) jTable1.getValueAt(iSel, 1);
	            m_parent.getWizardService().set("ethernetprinterselectedname", szName);
	            m_parent.getWizardService().set("ethernetprinterselectedaddress", szMac);
	            m_parent.getWizardService().setNextButtonEnable(true);
	              m_parent.getWizardService().set("selectedfriendlymodelname", szName);
	              m_parent.getWizardService().set("queuename", "");
        	}
		} else {
    	    // Any source that is not jTable1 is treated as the list.
    	    int iSel = jList1.getSelectedIndex();
    	    if(iSel >= 0) {
    		String modelFriendlyName = (String) jList1.getSelectedValue();
    		if(modelFriendlyName != null && modelFriendlyName.isEmpty() == false) {
        		m_parent.getWizardService().setNextButtonEnable(true);
        		m_parent.getWizardService().set("ethernetprinterselectedname", modelFriendlyName);
        		m_parent.getWizardService().setNextButtonEnable(true);
        		m_parent.getWizardService().set("selectedfriendlymodelname", modelFriendlyName);
        		m_parent.getWizardService().set("queuename", "");
    		}
    		else
    			System.out.println("nevererror1");
    	      } else
    	    	  System.out.println("invalid model selection. This error never happens!");
		}
	}

	/**
	 * Only clicks are handled; press, release, enter and exit do nothing.
	 */
	public void mousePressed(MouseEvent e) {		
	}
	public void mouseReleased(MouseEvent e) {		
	}
	public void mouseEntered(MouseEvent e) {		
	}
	public void mouseExited(MouseEvent e) {		
	}
	public JCheckBox getcheckbox() {
		return jCheckBox_useIP;
	}
	/**
	 * In IP mode this needs a selected model that is non-null and non-empty; otherwise any
	 * selected table row counts. Unlike hasDeviceSelection, it follows the current mode.
	 */
	public boolean hasPrinterSelection() {
    	if(GlobalState.getInstance().m_useIP) {         		
    		int iSel = jList1.getSelectedIndex();
    		if(iSel >=0) {
    			String modelFriendlyName = (String) jList1.getSelectedValue();
    			if(modelFriendlyName != null && modelFriendlyName.isEmpty() == false)
    				return true;
    			else return false;
    		}
    		else return false;
    	}
    	else {
            int iSel = jTable1.getSelectedRow();
            if(iSel == -1)  return false;
            else return true;
    	}
	}
}
