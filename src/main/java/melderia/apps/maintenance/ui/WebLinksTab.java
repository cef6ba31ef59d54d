/*
 * Builds a panel with an image and four clickable link labels. Three links open a URL in a modal
 * WebBrowser dialog, and the WEEE link opens its URL in an external PDF viewer. Each handler takes
 * its URL from the printer's config when that config is usable, or else from the "Default" product
 * config in ReleaseConfig. setPrinter stores the printer and shows or hides the WEEE link
 * according to whether a WEEE URL is configured.
 */
package melderia.apps.maintenance.ui;

import java.awt.Cursor;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import melderia.apps.core.device.printer.SimplePrinter;
import melderia.apps.core.device.util.RunProcess;
import melderia.apps.tools.config.ProductConfig;
import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.ui.framework.WebBrowser;

public class WebLinksTab extends JPanel 
{
	/**
	 * Null until setPrinter is called; while it is null every link falls back to the "Default"
	 * product config.
	 */
	private SimplePrinter printer = null;
	
    /** Creates new form Form */
    public WebLinksTab() 
    {
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        webLinkImagePanel = new javax.swing.JPanel();
        webLinkImage = new javax.swing.JLabel();
        webLinksPanel = new javax.swing.JPanel();
        orderInkLinkPanel = new javax.swing.JPanel();
        orderInkLink = new javax.swing.JLabel();
        registrationLinkPanel = new javax.swing.JPanel();
        registrationLink = new javax.swing.JLabel();
        supportLinkPanel = new javax.swing.JPanel();
        supportLink = new javax.swing.JLabel();
        WEEELinkPanel = new javax.swing.JPanel();
        WEEELink = new javax.swing.JLabel();

        setName("Form"); // NOI18N
        // With a null layout, each child is placed only by the setBounds call that follows it.
        setLayout(null);

        webLinkImagePanel.setName("webLinkImagePanel"); // NOI18N
        webLinkImagePanel.setLayout(null);

        webLinkImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/WebLink.png"))); // NOI18N
        webLinkImage.setFocusable(false);
        webLinkImage.setName("webLinkImage"); // NOI18N
        webLinkImagePanel.add(webLinkImage);
        webLinkImage.setBounds(60, 62, 128, 128);

        add(webLinkImagePanel);
        webLinkImagePanel.setBounds(0, 0, 200, 300);

        webLinksPanel.setName("webLinksPanel"); // NOI18N
        webLinksPanel.setLayout(null);

        orderInkLinkPanel.setName("orderInkLinkPanel"); // NOI18N
        orderInkLinkPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        orderInkLink.setFont(new java.awt.Font("Dialog", 0, 14));
        orderInkLink.setForeground(new java.awt.Color(0, 0, 255));
        
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/WebLinksTab");
        orderInkLink.setText(bundle.getString("orderInkLink.text")); // NOI18N
        
        orderInkLink.setName("orderInkLink"); // NOI18N
        orderInkLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        orderInkLink.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                orderInkLinkMouseClicked(evt);
            }
        });
        orderInkLinkPanel.add(orderInkLink);

        webLinksPanel.add(orderInkLinkPanel);
        // The link rows are 28 pixels apart (71, 99, 127, 155); the last row is 47 high so the
        // 36-high WEEE label fits.
        orderInkLinkPanel.setBounds(15, 71, 346, 28);

        registrationLinkPanel.setName("registrationLinkPanel"); // NOI18N
        registrationLinkPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        registrationLink.setFont(new java.awt.Font("Dialog", 0, 14));
        registrationLink.setForeground(new java.awt.Color(0, 0, 255));
        registrationLink.setText(bundle.getString("registrationLink.text")); // NOI18N
        
        registrationLink.setName("registrationLink"); // NOI18N
        registrationLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        registrationLink.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                registrationLinkMouseClicked(evt);
            }
        });
        registrationLinkPanel.add(registrationLink);

        webLinksPanel.add(registrationLinkPanel);
        registrationLinkPanel.setBounds(15, 99, 346, 28);

        supportLinkPanel.setName("supportLinkPanel"); // NOI18N
        supportLinkPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        supportLink.setFont(new java.awt.Font("Dialog", 0, 14));
        supportLink.setForeground(new java.awt.Color(0, 0, 255));
        supportLink.setText(bundle.getString("supportLink.text")); // NOI18N
        
        supportLink.setName("supportLink"); // NOI18N
        supportLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        supportLink.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                supportLinkMouseClicked(evt);
            }
        });
        supportLinkPanel.add(supportLink);

        webLinksPanel.add(supportLinkPanel);
        supportLinkPanel.setBounds(15, 127, 346, 28);

        WEEELinkPanel.setName("WEEELinkPanel"); // NOI18N
        WEEELinkPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        WEEELink.setFont(new java.awt.Font("Dialog", 0, 14));
        WEEELink.setForeground(new java.awt.Color(0, 0, 255));
        WEEELink.setText(bundle.getString("WEEELink.text")); // NOI18N
        
        WEEELink.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        WEEELink.setName("WEEELink"); // NOI18N
        WEEELink.setPreferredSize(new java.awt.Dimension(281, 36));
        WEEELink.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        WEEELink.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                WEEELinkMouseClicked(evt);
            }
        });
        WEEELinkPanel.add(WEEELink);

        webLinksPanel.add(WEEELinkPanel);
        WEEELinkPanel.setBounds(15, 155, 346, 47);

        add(webLinksPanel);
        // Starts at x = 201, just right of the 200-wide image panel at x = 0.
        webLinksPanel.setBounds(201, 0, 443, 300);
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Returns false only when the config in use has a null or empty WEEE URL. That is the
     * printer's config if it exists, or else the "Default" config; a missing "Default" config
     * leaves the result true. Unlike the click handlers, it does not look at the product code.
     */
    private boolean isWEEESupported()
    {
    	boolean supported = true;
    	
    	if( (printer != null) && (printer.getPrinterConfig() != null) )
    	{
    		if( (printer.getPrinterConfig().getWEEEURL() == null) || (printer.getPrinterConfig().getWEEEURL().isEmpty()) )
    		{
    			supported = false;
    		}
    	}
    	else
    	{
    		ProductConfig defaultConfig = ReleaseConfig.getProductConfig("Default");
    		if( (defaultConfig != null) && ( (defaultConfig.getWEEEURL() == null) || (defaultConfig.getWEEEURL().isEmpty()) ) )
    		{
    			supported = false;
    		}
    	}
    	
    	return supported;
    }
    
    private void supportLinkMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_supportLinkMouseClicked
    	// The && order stops at the first null, so later calls never run on a null printer or
    	// product code; an empty product code also sends the click to the "Default" config.
    	if( (printer != null) && (printer.getProductCode() != null) && (printer.getProductCode().isEmpty() == false) && (printer.getPrinterConfig() != null) )
    	{
    		String customerSupportLink = printer.getPrinterConfig().getCustomerSupportURL();
    		launchURL(customerSupportLink);
    	}
    	else
    	{
    		ProductConfig defaultConfig = ReleaseConfig.getProductConfig("Default");
    		launchURL(defaultConfig.getCustomerSupportURL());
    	}
    }//GEN-LAST:event_supportLinkMouseClicked

    private void orderInkLinkMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_orderInkLinkMouseClicked
    	// Uses the same printer test as the support link, and so the same fallback, only with the
    	// supplies URL.
    	if( (printer != null) && (printer.getProductCode() != null) && (printer.getProductCode().isEmpty() == false) && (printer.getPrinterConfig() != null) )
    	{
    		String suppliesURL = printer.getPrinterConfig().getSuppliesURL();
    		launchURL(suppliesURL);
    	}
    	else
    	{
    		ProductConfig defaultConfig = ReleaseConfig.getProductConfig("Default");
    		launchURL(defaultConfig.getSuppliesURL());
    	}
    }//GEN-LAST:event_orderInkLinkMouseClicked

    private void registrationLinkMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_registrationLinkMouseClicked
    	// Uses the same printer test as the support link, and so the same fallback, only with the
    	// registration URL.
    	if( (printer != null) && (printer.getProductCode() != null) && (printer.getProductCode().isEmpty() == false) && (printer.getPrinterConfig() != null) )
    	{
    		String registrationURL = printer.getPrinterConfig().getRegistrationURL();
	        launchURL(registrationURL);
    	}
    	else
    	{
    		ProductConfig defaultConfig = ReleaseConfig.getProductConfig("Default");
    		launchURL(defaultConfig.getRegistrationURL());
    	}
    }//GEN-LAST:event_registrationLinkMouseClicked

    private void WEEELinkMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_WEEELinkMouseClicked
    	// Unlike the other links, this test checks the WEEE URL itself instead of the product
    	// code, so a printer config with an empty WEEE URL falls back to the "Default" config.
    	if( (printer != null) && (printer.getPrinterConfig() != null) && (printer.getPrinterConfig().getWEEEURL() != null) && (printer.getPrinterConfig().getWEEEURL().isEmpty() == false) )
    	{
    		String WEEEURL = printer.getPrinterConfig().getWEEEURL();
	        launchPDF(WEEEURL);
    	}
    	else
    	{
    		ProductConfig defaultConfig = ReleaseConfig.getProductConfig("Default");
    		launchPDF(defaultConfig.getWEEEURL());
    	}
    }//GEN-LAST:event_WEEELinkMouseClicked
    
    private void launchURL(String strURL)
    {
        // The top-level ancestor must be a JFrame or null (panel not yet in a window); any other
        // window type makes the cast throw ClassCastException.
        new WebBrowser((JFrame) getTopLevelAncestor(), true, strURL);
    }
    
    /**
     * An empty viewer path from RunProcess shows an error dialog with texts from the WebLinksTab
     * bundle; otherwise the viewer is started with the given path.
     */
    private void launchPDF(String strPDFPathName)
    {
    	RunProcess pdfViewer = new RunProcess();
    	String strPDFViewer = pdfViewer.getPDFViewer();
    	
    	if(strPDFViewer.isEmpty())
    	{
    		ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/maintenance/ui/resources/WebLinksTab");
    		String strErrorSummary = bundle.getString("noPDFViewerErrSummary.text");
    		String strActionResolution = bundle.getString("noPDFViewerActRes.text");
    		
    		// The resolution text is the message body and the summary text is the dialog title.
    		JOptionPane.showMessageDialog(this, strActionResolution, strErrorSummary, JOptionPane.ERROR_MESSAGE);
    	}
    	else // launch PDF viewer
    	{
    		pdfViewer.launchBrowser(strPDFViewer, strPDFPathName);
    	}
    }
    
    public void setPrinter(SimplePrinter p)
    {
    	// Visibility and enabled state are both taken from isWEEESupported, which reads this
    	// field, so the assignment must come first; calling again with another printer updates the
    	// link.
    	printer = p;
    	WEEELink.setVisible(isWEEESupported());
        WEEELink.setEnabled(isWEEESupported());
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel WEEELink;
    private javax.swing.JPanel WEEELinkPanel;
    private javax.swing.JLabel orderInkLink;
    private javax.swing.JPanel orderInkLinkPanel;
    private javax.swing.JLabel registrationLink;
    private javax.swing.JPanel registrationLinkPanel;
    private javax.swing.JLabel supportLink;
    private javax.swing.JPanel supportLinkPanel;
    private javax.swing.JLabel webLinkImage;
    private javax.swing.JPanel webLinkImagePanel;
    private javax.swing.JPanel webLinksPanel;
    // End of variables declaration//GEN-END:variables
    
}
