/*
 * Shows a summary of the advanced wireless settings as one wizard step. On activation it builds an
 * AdvanceSettingsSummaryPanel once and then refreshes that panel from the shared AdvanceSetupData
 * each time. Navigation is expressed as identifier values: Next always names ConnectingPage's
 * identifier, and Back names WSUAdvanceSetupPage's identifier until setBack replaces it.
 */
package melderia.apps.unix.wsu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import melderia.apps.ui.framework.WizardPageAdapter;

public class AdvanceSettingsSummaryPage extends WizardPageAdapter implements ActionListener {
    public static String                IDENTIFIER="melderia.apps.unix.wsu.AdvanceSettingsSummaryPage";
    /**
     * Default back target; setBack overwrites it, and getBackWizardPage returns whatever value was
     * stored last.
     */
    private String                      backIDENTIFIER=WSUAdvanceSetupPage.IDENTIFIER;
    private boolean                     isactive=false;
    private AdvanceSettingsSummaryPanel advancesettingssumarypanel;
    /**
     * Next target never changes, since no method in this class writes this field.
     */
    private Object                      nextpage=ConnectingPage.IDENTIFIER;

    public AdvanceSettingsSummaryPage(){
        super(IDENTIFIER);
    }

    public void onWizardPageActivate() {
        // The panel is created once; later activations only refresh its values
        if(!isactive){
            isactive=true;
            advancesettingssumarypanel = new AdvanceSettingsSummaryPanel();
            add(advancesettingssumarypanel);
        }
        // Runs on every activation, including the first, even though the panel constructor already
        // filled the labels. This way values changed on other pages appear when the page is shown
        // again.
        advancesettingssumarypanel.initSettings();
    }

    /**
     * Nothing is stored on Next because the page only displays values read from AdvanceSetupData.
     */
    public void onNext(){
    }

    public Object getWizardPageIdentifier(){
        return IDENTIFIER;
    }

    public Object getNextWizardPage(){
        return nextpage;
    }

    public Object getBackWizardPage(){
        return backIDENTIFIER;
    }
    public boolean isNextButtonEnabled(){
        return true;
    }

    public boolean isBackButtonEnabled(){
        return true;
    }

    public boolean isHelpButtonEnabled(){
        return true;
    }

    public Object getHelp(){
        WsuHelp wsuhelp=new WsuHelp();
        return "help topic";
    }

    /**
     * Accepts any string, including null, which getBackWizardPage then returns unchanged.
     */
    public void setBack(String back){
        backIDENTIFIER=back;
    }

    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
