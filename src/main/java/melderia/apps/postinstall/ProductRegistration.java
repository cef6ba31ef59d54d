/*
 * Wizard page offering product registration: on Next, if the shared wizard value "registerweb" is
 * "yes", it opens a browser window on the registration URL that ReleaseConfig gives for the model
 * stored under "selectedfriendlymodelname". ProductRegistrationPanel2 sets that value from its
 * checkbox, and the panel is built on the first activation only. Back leads to
 * PrinterQueueSettings, Next to Congratulations.
 */
package melderia.apps.postinstall;

import java.util.UUID;

import javax.swing.JFrame;

import melderia.apps.tools.config.ProductConfig;
import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.os.PathFinder;
import melderia.apps.tools.os.ProductSpecific;
import melderia.apps.ui.framework.WebBrowser;
import melderia.apps.ui.framework.WizardPageAdapter;

public class ProductRegistration extends WizardPageAdapter
{

    /**
     * Created on the first onWizardPageActivate and reused afterwards; it stays null until then,
     * which onBack relies on not being the case.
     */
    private ProductRegistrationPanel2 mainPanel;
    private boolean bActivated = false;

    //////////////////////////////////////////////////
    // Identifier is used by wizard system to direct
    // flow sequence.
    //////////////////////////////////////////////////
    public static String IDENTIFIER = "melderia.apps.ui.postinstall.ProductRegistration:" + UUID.randomUUID().toString();

    //////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////
    public ProductRegistration()
    {
        // IDENTIFIER ends in a random UUID, so other pages must refer to this page through the
        // static field rather than a fixed string.
        super(IDENTIFIER);
    }

    public void onNext()
    {
        String registerWeb = (String)getWizardService().get("registerweb");
        // Only the exact value "yes" triggers registration; null, "no" or any other value leaves
        // onNext doing nothing.
        if (registerWeb != null && registerWeb.equals("yes") )
        {
            String[] browsers = PathFinder.findBrowsers();
            if (browsers != null)
            {
                String browser = browsers[0];

                String productCode = "0000000";
                String szFriendlyModelName = (String)(getWizardService().get("selectedfriendlymodelname"));
                if( szFriendlyModelName != null && !szFriendlyModelName.isEmpty() ){
                    productCode = ProductSpecific.getProductCode(szFriendlyModelName);
                }
                int languageCode = ProductSpecific.getLanguageCode();
                String regUrlFmtString = "http://www.vendor.example/MD/?func=newreg&lang=%d&ctry=00000409&os=7&src=2&prtr=%s";
                String strRegUrl = String.format(regUrlFmtString,languageCode,productCode);

                // The registration page actually opened comes from the product configuration
                ProductConfig pc = ReleaseConfig.getProductConfig(szFriendlyModelName);
                // The URL comes from the product configuration of the selected model, and the
                // lookup runs even when no model name was stored.
                String regURL = pc.getRegistrationURL();
                new WebBrowser(new JFrame(), true, regURL);

            }
        }
    }

    public void onBack() {
        // Resets the choice to "no" and unticks the box, so going back and forward again opens no
        // browser unless the user ticks it anew.
        mainPanel.clearAllSettings();
    }

    public void onWizardPageActivate()
    {
        if (!bActivated)
        {
            bActivated = true;

            mainPanel = new ProductRegistrationPanel2(this);
            add(mainPanel);
        }
        // Checked on every activation, after the panel exists, so simulation mode always leaves
        // both Back and Next disabled.
        if( GlobalState.getInstance().isSimulation() ) {
            getWizardService().setBackButtonEnable(false);
            getWizardService().setNextButtonEnable(false);
        }
    }

    @Override
    public Object getWizardPageIdentifier() {
        return IDENTIFIER;
    }

    //////////////////////////////////////////////////
    // Implement the WizardPage interface to specify
    // buttons states and options.
    //////////////////////////////////////////////////
    public Object getNextWizardPage() {
        return Congratulations.IDENTIFIER;
    }

    public Object getBackWizardPage() {
        return PrinterQueueSettings.IDENTIFIER;
    }

    public boolean isNextButtonEnabled() {
        return true;
    }

    public boolean isBackButtonEnabled() {
        return true;
    }

    public boolean isHelpButtonVisible() {
        return false;
    }

    public boolean isHelpButtonEnabled() {
        return true;
    }

    public Object getHelp() {
        return "help topic";
    }

    public int getButtonFocus()
    {
        return BACK_BUTTON;
    }

}
