/*
 * Wizard page for the AES encryption settings. Each activation builds a new
 * ConfigureAESEncryptionPanel and adds it to the page. The page reports its own identifier and
 * enables the next, back and help buttons. For the back target it returns whatever setBack stored,
 * which is null until setBack is first called.
 */
package melderia.apps.unix.wsu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import melderia.apps.ui.framework.WizardPageAdapter;

public class ConfigureAESEncryptionPage extends WizardPageAdapter implements ActionListener {
    public static String              IDENTIFIER="melderia.apps.unix.wsu.ConfigureAESEncryptionPage";
    /**
     * Null until setBack is called, so getBackWizardPage returns null before then.
     */
    private String                    backIDENTIFIER=null;
    private boolean                   isactive=false;
    private ConfigureAESEncryptionPanel     configureaesencryptionpanel;


    public ConfigureAESEncryptionPage(){
        super(IDENTIFIER);
    }

    /**
     * Has no once-only guard: each activation creates another panel and adds it to the page.
     */
    public void onWizardPageActivate() {
        configureaesencryptionpanel = new ConfigureAESEncryptionPanel();
        add(configureaesencryptionpanel);
    }

    public void onNext(){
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

    /**
     * Stores the back target exactly as given, including null.
     */
    public void setBack(String back){
        backIDENTIFIER=back;
    }
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
