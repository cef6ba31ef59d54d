/*
 * Wizard page that shows a license and unlocks Next only while its agreement box is ticked. The
 * panel is built in the constructor with this page as its checkbox listener. On activation the
 * page hides Back, disables Next and loads the license text, fetching it from LicenseRetriever
 * when none was passed in. Validation marks the license accepted when the box is ticked.
 */
package melderia.apps.unix.wsu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import melderia.apps.tools.log.LogFactory;
import melderia.apps.ui.framework.IWizardService;
import melderia.apps.ui.framework.WizardPageAdapter;
import melderia.apps.unix.wsu.util.License;

public class LicenseAgreementPage extends WizardPageAdapter implements
		ActionListener {

	public static final String IDENTIFIER = "melderia.apps.fwupdater.LicenseAgreementPage";

	private LicenseAgreementPanel mPanel = null;
	private License mLicense = null;
	private final Logger mLogger = LogFactory.getDefault();
        private IWizardService session;
        /**
         * Points at WifiProtectedSetupPage until onNext switches it to WelcomePage.
         */
        private Object nextpage = WifiProtectedSetupPage.IDENTIFIER;

	public LicenseAgreementPage() {
		super(IDENTIFIER);
		addPanel();
		mLicense = null;
	}

	public LicenseAgreementPage(final License license) {
		super(IDENTIFIER);
		addPanel();
		mLicense = license;
	}

	@Override
	public void onWizardPageActivate() {
		super.onWizardPageActivate();

                session = this.getWizardService();
                session.setBackButtonEnable(false);
                session.setBackButtonVisible(false);
                session.setNextButtonEnable(false);

                // A fetch happens only while no license is held. If none is available, the
                // checkbox is disabled, so Next cannot be enabled through it.
                if(mLicense == null){
                    mLicense = LicenseRetriever.getLicense();
                }
		if (mLicense != null) {
			mPanel.setLicenseText(mLicense.getText());
		} else {
			mPanel.enableControls(false);
		}
	}

	public void actionPerformed(ActionEvent e) {
		final String cmd = e.getActionCommand();
		if (cmd.equals(LicenseAgreementPanel.AGREE_COMMAND)) {
			// Next follows the checkbox both ways: unticking it disables Next again.
			session.setNextButtonEnable(mPanel.IsAgreeToLicense());
		}
	}
        
        public Object getNextWizardPage(){
            return nextpage;
        }

        
        public boolean isHelpButtonEnabled() {
            return true;
        }
        
        public Object getHelp(){
            new WsuHelp();
            return "help topic";
        }
        
        public void onNext(){
            nextpage = WelcomePage.IDENTIFIER;
        }

	@Override
	public boolean onWizardPageValidate() {
		super.onWizardPageValidate();
		if (mPanel.IsAgreeToLicense()) {
			if (mLicense != null) {
				mLicense.setLicenseAsAccepted();
			}
		}

		// Always true, so this check never blocks leaving the page; acceptance is recorded only
		// when the box is ticked and a license exists.
		return true;
	}

	private void addPanel() {
		mPanel = new LicenseAgreementPanel();
		mPanel.addActionListener(this);
		add(mPanel);
	}
	
}
