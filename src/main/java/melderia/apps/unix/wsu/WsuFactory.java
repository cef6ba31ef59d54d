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
    private FinishPage wsu_page10;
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
        // Wizard with new pages and repoints wsu_page10 at that wizard's finish page.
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

        WelcomePage wsu_page1              = new WelcomePage();
        UsbConnectPage wsu_page2           = new UsbConnectPage();
        WirelessNotSupportedPage wsu_pageError = new WirelessNotSupportedPage();

        PrinterSelectionPage wsu_page3  = new PrinterSelectionPage();
        SiteListPage wsu_page4          = new SiteListPage();
        // Going back from the site list leads to printer selection.
        wsu_page4.setBack( PrinterSelectionPage.IDENTIFIER );
            
        OtherNetworkPage wsu_page5      = new OtherNetworkPage();
        PasswordPage wsu_page6          = new PasswordPage();

        SummaryPage wsu_page7           = new SummaryPage();
        ConnectingPage wsu_page8        = new ConnectingPage();
        UsbRemovePage wsu_page9         = new UsbRemovePage();
        wsu_page10                      = new FinishPage();

        wsu_page4.setStandAloneStatus(standAlone);
        wsu_page5.setStandAloneStatus(standAlone);
        wsu_page10.setStandAloneStatus(standAlone);
        
        WSUAdvanceSetupPage advanceSetupPage = new WSUAdvanceSetupPage();
        AdvanceSettingsSummaryPage advanceSummary = new AdvanceSettingsSummaryPage();

        wiseu.addWizardPage(wsu_page1);
        wiseu.addWizardPage(wsu_page2);
        wiseu.addWizardPage(wsu_pageError);
        wiseu.addWizardPage(wsu_page3);
        wiseu.addWizardPage(wsu_page4);
        wiseu.addWizardPage(wsu_page5);
        wiseu.addWizardPage(wsu_page6);
        wiseu.addWizardPage(wsu_page7);
        wiseu.addWizardPage(wsu_page8);
        wiseu.addWizardPage(wsu_page9);
        wiseu.addWizardPage(wsu_page10);
        wiseu.addWizardPage(advanceSetupPage);
        wiseu.addWizardPage(advanceSummary);

        wiseu.setPageIcon(iconPath);

        // The wizard starts on the welcome page whatever order the pages were added in.
        wiseu.setCurrentWizardPage(wsu_page1.getWizardPageIdentifier());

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
        createQueue = wsu_page10.getCreateQueue();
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
        return wsu_page10.getFinish();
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
