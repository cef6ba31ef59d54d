/*
 * Wizard page for authentication settings. Each activation constructs a
 * ConfigureAuthenticationPanel with a null argument and adds it to the page. The page reports its
 * own identifier and enables the next, back and help buttons. Its back target comes from setBack
 * and stays null until setBack is called.
 */
package melderia.apps.unix.wsu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import melderia.apps.ui.framework.WizardPageAdapter;

public class ConfigureAuthenticationPage extends WizardPageAdapter implements ActionListener {
    public static String              IDENTIFIER="melderia.apps.unix.wsu.ConfigureAuthenticationPage";
    /**
     * Null until setBack runs, and getBackWizardPage returns it unchanged.
     */
    private String                    backIDENTIFIER=null;
    private boolean                   isactive=false;
    private ConfigureAuthenticationPanel     configureauthenticationpanel;


    public ConfigureAuthenticationPage(){
        super(IDENTIFIER);
    }

    public void onWizardPageActivate() {
        // Runs on every activation with no check of isactive, so each visit adds a further panel
        // instance.
        configureauthenticationpanel= new ConfigureAuthenticationPanel(null);
        add(configureauthenticationpanel);
    }

    public void onNext(){
    }

    /**
     * Empty body, so action events delivered to this page have no effect.
     */
    public void actionPerformed(ActionEvent e) {
    }

    public Object getWizardPageIdentifier(){
        return IDENTIFIER;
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

    public void setBack(String back){
        backIDENTIFIER=back;
    }
}
