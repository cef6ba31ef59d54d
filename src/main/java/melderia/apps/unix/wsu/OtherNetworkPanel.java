/*
 * Builds the Swing form for entering a wireless network name and choosing its security type, and
 * keeps the wizard's Next button in step with whether the typed name is 1 to 32 characters. The
 * constructor lays out a header row above a two-row grid holding the name field and an initially
 * empty security combo. The page later calls securityMode or normalMode to fill the combo and
 * either lock the name or clear it. Each combo selection is mapped to one of the codes "WEP",
 * "WPA", "RADIUS" or "None", which the page reads through getsecurityvalue when Next is pressed.
 */
package melderia.apps.unix.wsu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

import melderia.apps.ui.framework.IWizardService;

/**
 * OtherNetwork UI.
 */

@SuppressWarnings("serial")
public class OtherNetworkPanel extends JPanel implements ActionListener {
   private WsuNls props;
   /**
    * Security code of the current combo entry; only actionPerformed changes it, and it keeps its
    * old value when the combo reports no selection.
    */
   private String sec = "None";
   private IWizardService session;
   private OtherNetworkPage parent;
 
   /**
    * The session is kept so the key listener can toggle Next, and the parent is asked for its
    * stand-alone status whenever the combo is refilled.
    */
   public OtherNetworkPanel(IWizardService session, OtherNetworkPage parent) {
	  props = new WsuNls();
	  this.session = session;
	  this.parent = parent;
      setLayout(new BorderLayout());
      // pane and grid must exist before addSSID and addSecurity run, because both place their
      // components into pane with the shared grid constraints.
      pane = new JPanel(new GridBagLayout());
      grid = new GridBagConstraints();
   
      JPanel componentPane = new JPanel(new BorderLayout());
      // addheader puts the header in the outer PAGE_START slot, so the form itself goes into
      // componentPane in CENTER.
      addheader();
      addSSID();
      addSecurity();
      componentPane.add(pane,BorderLayout.PAGE_START);
      add(componentPane, BorderLayout.CENTER);
   }
   
   /** Page header */
   private void addheader() {
	   JPanel headerPane = new JPanel(new GridBagLayout());
	   GridBagConstraints headergrid = new GridBagConstraints();
	   Font nameFont = new Font("Dialog", Font.PLAIN, 18);
	   header = new JLabel(); 
	   header.setText(props.getNls("wsu.otherNetworkPanel.header"));		   
	   // The header starts 5 points above the label's default size; the mode switches re-derive it
	   // at its current size, so it stays that size.
	   header.setFont(header.getFont().deriveFont(header.getFont().getSize()+5.0f));
	   headergrid.fill = GridBagConstraints.HORIZONTAL;
	   headergrid.weightx = 0.5;
	   headergrid.weighty = 0.5;
	   headergrid.gridx = 0;
	   headergrid.gridy = 0;
	   headergrid.insets = new Insets(10, 10, 0, 0); //margins
	   headergrid.anchor = GridBagConstraints.FIRST_LINE_START;
	   headerPane.add(header,headergrid);
	   add(headerPane, BorderLayout.PAGE_START);	 
   }
   
   /** Network Name */
   private void addSSID() {
      Font nameFont = new Font("Dialog", Font.PLAIN, 12);
      ssidLabel = new JLabel(props.getNls("wsu.summaryPanel.NetworkName") + " : ");
      ssidLabel.setFont(ssidLabel.getFont().deriveFont(ssidLabel.getFont().getSize()+0.0f));
      grid.fill = GridBagConstraints.NONE;
      grid.weightx = 0.5;
      grid.weighty = 0.5;
      grid.gridx = 0;
      grid.gridy = 0;
      // The 100-pixel top inset pushes the first row down; the field column below uses the same
      // inset so label and field stay aligned.
      grid.insets = new Insets(100, 10, 10, 10); //margins	 	 
      grid.anchor = GridBagConstraints.LINE_END;	 
      pane.add(ssidLabel, grid);	 
   
      JPanel ssidPane = new JPanel(new FlowLayout()); 	 
      ssid = new JFormattedTextField(); // SSID
      ssid.setPreferredSize(new Dimension(180, 24));
      ssid.setFont(nameFont);
      // keylistener is a field initializer, and those run before the constructor body, so it is
      // already set when this line runs.
      ssid.addKeyListener(keylistener);	 	 
      ssidPane.add(ssid);		      

      Font statusFont = new Font("Dialog", Font.PLAIN, 8);
      ssidstatus = new JLabel("Invalid SSID"); 
      ssidstatus.setForeground(new Color(255, 0, 0));
      ssidstatus.setFont(ssidstatus.getFont().deriveFont(ssidstatus.getFont().getSize()+0.0f));     	 
      ssidPane.add(ssidstatus); 
      ssidstatus.setVisible(false);	 

      grid.weightx = 0.5;
      grid.weighty = 0.5;	
      grid.gridx=1;
      grid.gridy=0;
      grid.insets = new Insets(100, 10, 10, 10); //margins
      grid.anchor = GridBagConstraints.LINE_START;
      pane.add(ssidPane, grid);
   }

   /** Wireless Security */
   private void addSecurity() {
      Font securityFont = new Font("Dialog", Font.PLAIN, 12);
      securityLabel = new JLabel(props.getNls("wsu.otherNetworkPanel.security")  +  " : ");
      securityLabel.setFont(securityLabel.getFont().deriveFont(securityLabel.getFont().getSize()+0.0f));
      grid.weightx = 0.5;
      grid.weighty = 0.5;
      grid.gridx=0;
      grid.gridy=1;
      grid.insets = new Insets(10, 10, 10, 10); //margins
      grid.anchor = GridBagConstraints.LINE_END;	 
      pane.add(securityLabel, grid);
   
      security = new JComboBox<String>();
      // The listener is attached before any item exists, so the removeAllItems and addItem calls
      // in the mode switches fire it. After a switch, sec therefore matches the first entry added.
      security.addActionListener(this); 
      security.setFont(securityFont);
      security.setPreferredSize(new Dimension(250, 24));
      grid.weightx = 0.5;
      grid.weighty = 0.5;	
      grid.gridx=1;
      grid.gridy=1;
      grid.insets = new Insets(10, 10, 10, 10); //margins
      grid.anchor = GridBagConstraints.LINE_START;

      pane.add(security, grid); 	
   }

	/**
	 * Matching is by substring and in order: WEP, then WPA, then the localized RADIUS label,
	 * otherwise "None". For example, an entry reading "WPA2 Personal" yields "WPA".
	 */
	public void actionPerformed(ActionEvent e) {
		  JComboBox cb = (JComboBox) e.getSource();
	      String selectedItem = (String) cb.getSelectedItem();
	      // removeAllItems leaves the combo with no selection and fires this listener with a null
	      // item, which is skipped here.
	      if (selectedItem != null) {
			  if (selectedItem.contains("WEP")) {
				  sec = "WEP";
			  } else if (selectedItem.contains("WPA")){
				  sec = "WPA";
			  } else if (selectedItem.contains(props.getNls("wsu.otherNetworPanel.radius"))){
				  sec = "RADIUS";
			  } else {
				  sec = "None";
			  }
	      }
	}

   /**
     * Set SSID value
     */
   public void setSSIDValue(String ssid){
      this.ssid.setText(ssid);
   }
   
   /**
     * Get SSID value.
     */
   public String getssidvalue(){
	   // Trimmed, so leading and trailing spaces neither count toward the length check nor reach
	   // the session.
	   return ssid.getText().trim();
   }

   /**
    * Enable SSID field
    */
   public void enableSSID(boolean enable) {
	   ssid.setEnabled(enable);
   }
   
   /*
     * Get SECURITY
     */
   public String getsecurityvalue(){
      return sec;
   }	 

   /**
    * Set cursor to SSID
    */
   public void ssidsetfocus(){
      ssid.requestFocus();
   }

   /**
    * Set to secured types only, with a fixed SSID
    */
   public void securityMode(String ssid){
      // Offers only secured types, so "None" cannot be chosen, and fixes the name to the SSID
      // passed in.
      setSSIDValue(ssid);
      enableSSID(false);
      header.setText(props.getNls("wsu.otherNetworkPanel.header2"));		   
      header.setFont(header.getFont().deriveFont(header.getFont().getSize()+0.0f));
      security.removeAllItems();
      security.addItem(props.getNls("wsu.otherNetworPanel.wep"));
	  security.addItem(props.getNls("wsu.otherNetworPanel.wpa"));
      // RADIUS is listed only when the owning page reports stand-alone status.
      if (parent.getStandAloneStatus()) {	      
	     security.addItem(props.getNls("wsu.otherNetworPanel.radius"));
	  }
   }	

   /**
    * Set to default entry mode
    */
   public void normalMode(){
      // Clears the name, so the page's length check disables Next until the user types one.
      setSSIDValue("");
      enableSSID(true);
      header.setText(props.getNls("wsu.otherNetworkPanel.header"));		   
      header.setFont(header.getFont().deriveFont(header.getFont().getSize()+0.0f));
      security.removeAllItems();
      security.addItem(props.getNls("wsu.otherNetworPanel.none"));
      security.addItem(props.getNls("wsu.otherNetworPanel.wep"));
	  security.addItem(props.getNls("wsu.otherNetworPanel.wpa"));
      if (parent.getStandAloneStatus()) {	      
	     security.addItem(props.getNls("wsu.otherNetworPanel.radius"));
	  }
   }	
   
   /**
    * A malformed mask prints the error and ends the JVM with status -1, so this never returns to a
    * caller with a null formatter.
    */
   protected MaskFormatter createFormatter(String s) {
      MaskFormatter formatter = null;
      try {
         formatter = new MaskFormatter(s);
      } catch (ParseException exc) {
         System.err.println("formatter is bad: " + exc.getMessage());
         System.exit(-1);
      }
      return formatter;
   }	

   /** SSID change listener */
   KeyAdapter keylistener = new KeyAdapter() {
	   
      public void keyReleased(KeyEvent ke) {
         // The check runs on each key release in the name field and trims the text the same way
         // getssidvalue does.
         if (ke.getSource() == ssid) {			
            String essid = new String(ssid.getText().trim());
	    	if (checkSSID(essid)){
	           session.setNextButtonEnable(true);	    
	    	} else {
	           session.setNextButtonEnable(false);
	    	}
		 }
      }
   };	

   private JPanel pane;
   private GridBagConstraints grid;
   private JLabel ssidLabel;
   private JFormattedTextField ssid;
   private JLabel securityLabel;
   private JLabel ssidstatus;
   private JComboBox security;
   private JLabel header;
   

   /**
    * Accepts lengths 1 to 32 counted in Java chars: "" fails, a 32-character name passes and a
    * 33-character one fails.
    */
   public boolean checkSSID(String essid){
      if ( (essid.length() > 0) && (essid.length() < 33) ) {		  
         return true;
      } else {
         return false;
      }		
   }

}
