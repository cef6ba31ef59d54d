package melderia.apps.unix.wsu;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import melderia.apps.tools.log.LogFactory;
import melderia.apps.ui.framework.IWizardView;
import melderia.apps.ui.framework.Wizard;

/**
 * WSU Factory; defines all the wizard pages in the application
 * This file is part of melderia project.
 */
public class WsuFactory
{
    private boolean createQueue = false;
    private IWizardView iwizardview;
    private static Logger mLogger = LogFactory.getDefault();
    private String iconPath = "/melderia/apps/unix/wsu/images/wireless_icon.png";
    /**
     * Kept as a field because setCreateQueue and getFinish read the finish page after
     * construction.
     */
    private FinishPage finishPage;
    private boolean standAlone;

    /**
    * Constructor, creates the wizard
    */
    public WsuFactory()
    {
        this(false);
    }
    /**
    * Constructor, creates the wizard in or out of standalone use
    *
    * @param standAlone true when the utility runs on its own: 802.1x RADIUS and the advanced
    * setup are offered and the finish page offers no print queue
    */
    public WsuFactory(boolean standAlone)
    {
        this.standAlone = standAlone;
        // The wizard is built once here. getWsuInstance is public: each call builds a separate
        // Wizard with new pages and repoints finishPage at that wizard's finish page.
        iwizardview = getWsuInstance();
    }
    /**
    * Creates an instance of the Wizard, adds the pages in the correct order and returns the Wizard
    *
    * @return Wizard The newly configured Wizard
    */
    public Wizard getWsuInstance()
    {
        ResourceBundle props = ResourceBundle.getBundle( "melderia/apps/unix/wsu/props/WSU" );

        Wizard wiseu = new Wizard(props.getString("wsu.WsuWizard.title"));

        WelcomePage welcomePage                           = new WelcomePage();
        UsbConnectPage usbConnectPage                     = new UsbConnectPage();
        WirelessNotSupportedPage wirelessNotSupportedPage = new WirelessNotSupportedPage();

        PrinterSelectionPage printerSelectionPage = new PrinterSelectionPage();
        SiteListPage siteListPage                 = new SiteListPage();
        // Going back from the site list leads to printer selection.
        siteListPage.setBack( PrinterSelectionPage.IDENTIFIER );
            
        OtherNetworkPage otherNetworkPage = new OtherNetworkPage();
        PasswordPage passwordPage         = new PasswordPage();

        SummaryPage summaryPage       = new SummaryPage();
        ConnectingPage connectingPage = new ConnectingPage();
        UsbRemovePage usbRemovePage   = new UsbRemovePage();
        finishPage                    = new FinishPage();

        siteListPage.setStandAloneStatus(standAlone);
        otherNetworkPage.setStandAloneStatus(standAlone);
        finishPage.setStandAloneStatus(standAlone);
        
        WSUAdvanceSetupPage advanceSetupPage = new WSUAdvanceSetupPage();
        AdvanceSettingsSummaryPage advanceSummary = new AdvanceSettingsSummaryPage();

        wiseu.addWizardPage(welcomePage);
        wiseu.addWizardPage(usbConnectPage);
        wiseu.addWizardPage(wirelessNotSupportedPage);
        wiseu.addWizardPage(printerSelectionPage);
        wiseu.addWizardPage(siteListPage);
        wiseu.addWizardPage(otherNetworkPage);
        wiseu.addWizardPage(passwordPage);
        wiseu.addWizardPage(summaryPage);
        wiseu.addWizardPage(connectingPage);
        wiseu.addWizardPage(usbRemovePage);
        wiseu.addWizardPage(finishPage);
        wiseu.addWizardPage(advanceSetupPage);
        wiseu.addWizardPage(advanceSummary);

        wiseu.setPageIcon(iconPath);

        // The wizard starts on the welcome page whatever order the pages were added in.
        wiseu.setCurrentWizardPage(welcomePage.getWizardPageIdentifier());

        return wiseu;
    }
    /** Returns the Wizard created by this WsuFactory.
     * @return IWizardView The WsuFactory's Wizard
     */
    public IWizardView getWizard()
    {
        return iwizardview;
    }
    /** Retrieves a value from FinishPage to determine if the user wishes to create a
     * queue
     */
    public void setCreateQueue()
    {
        // Reads the finish page's choice only when called; until then getCreateQueue returns
        // false.
        createQueue = finishPage.getCreateQueue();
    }
    /** Accessor for the queue creation boolean value
     * @return boolean TRUE if the user chooses to create the queue,
     * FALSE otherwise
     */
    public boolean getCreateQueue()
    {       
        return createQueue;
    }
    /** Accessor for the FinishPage's Finished state
     * @return boolean FALSE unless the user has hit finish, TRUE otherwise
     */

    public boolean getFinish()
    {
        return finishPage.getFinish();
    }
    /**
     * Starts the wireless setup utility on its own; the program ends when the wizard closes.
     */
    public static void main(String[] args)
    {
        new WsuFactory(true).getWizard().show();
        System.exit(0);
    }
}
