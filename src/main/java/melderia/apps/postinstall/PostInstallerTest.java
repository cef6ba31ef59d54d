/*
 * Smoke-tests the ten post-install pages without doing real work. It switches GlobalState into
 * simulation, adds the pages to one Wizard in a fixed order and then shows each one for about a
 * second. Pages and their printable names sit in two parallel static arrays that share indexes,
 * and every helper works on that shared static state.
 */
package melderia.apps.postinstall;

import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import melderia.apps.ui.framework.Wizard;
import melderia.apps.ui.framework.WizardPageAdapter;

public class PostInstallerTest {

    /**
     * One shared generator serves every call to getRandomLang.
     */
    static Random rn = new Random();
    
    private static String m_languages[] = {"fr","it","de","es","en"};

    private static Wizard m_wizard = new Wizard("PostInstall Test");
    
    /**
     * Ten slots, one per post-install page. m_pageName has the same length so index i names page
     * i; both are filled only by initializeScreens.
     */
    static WizardPageAdapter m_page[] = new WizardPageAdapter[10];
    static String m_pageName[] = new String[m_page.length];
    
    /**
     * Picks one of the five codes uniformly; nextInt(5) yields 0..4, so index 2 returns "de".
     */
    public static String getRandomLang() {
        return m_languages[rn.nextInt(m_languages.length)];
    }
    
    
    /**
     * iScreen must be 0..9, and initializeScreens must already have run; otherwise the slot is
     * null or out of range and the call throws.
     */
    public static void showScreen(int iScreen) {
        m_wizard.setCurrentWizardPage( 
              m_page[iScreen].getWizardPageIdentifier() );
        
        System.out.println(m_pageName[iScreen]);

        // Next is forced on for display; in simulation, PrinterQueueSettings still turns it off
        // again when it activates.
        m_wizard.setNextButtonEnable(true);
        m_wizard.showModal(false);
    }

    
    public static void closeScreen() {
        m_wizard.close();
    }
    
    public static int getPages() {
        
        return m_page.length;
    }
    
    /**
     * seconds is multiplied by 1000 for Thread.sleep's milliseconds. If interrupted, the exception
     * is logged at SEVERE and the method returns early.
     */
    public static void delay(int seconds) {
        try {
            Thread.sleep(1000*seconds);
        } catch (InterruptedException ex) {
            Logger.getLogger(PostInstallerTest.class.getName()).
                                                log(Level.SEVERE, null, ex);
        }
    }

   public static void initializeScreens() {
        
        
        // Simulation is switched on before any page exists, so pages that check it, such as
        // PrinterQueueSettings, disable Back and Next when they activate.
        GlobalState.getInstance().setSimulation(true);
        
        m_page[0] = new SelectConnectionType();
        m_pageName[0] = "SelectConnectionType";
        
        m_page[1] = new MatchWifiIndicator();
        m_pageName[1] = "MatchWifiIndicator";
        
        m_page[2] = new ConnectUsbCable();
        m_pageName[2] = "ConnectUsbCable";
        
        m_page[3] = new ConnectEthernetCable();
        m_pageName[3] = "ConnectEthernetCable";
        
        m_page[4] = new PrinterSelectionUsb();
        m_pageName[4] = "PrinterSelectionUsb";
        
        m_page[5] = new PrinterSelectionNetwork();
        m_pageName[5] = "PrinterSelectionNetwork";
       
        m_page[6] = new PrinterSelectionAll();
        m_pageName[6] = "PrinterSelectionAll";
        
        m_page[7] = new PrinterQueueSettings();
        m_pageName[7] = "PrinterQueueSettings";
        
        m_page[8] = new ProductRegistration();
        m_pageName[8] = "ProductRegistration";
        
        m_page[9] = new Congratulations();
        m_pageName[9] = "Congratulations";
       
       
       // Pages are added in index order, matching the order showScreen walks them.
       for (int i = 0; i < m_page.length; i++) {
           m_wizard.addWizardPage(m_page[i]);
       }
         
    }
    
    
    public static void main (String args[]) {
        
        PostInstallerTest.initializeScreens();
        
        // Each page is made current, shown, held for one second, then closed before the next
        // index.
        for (int i = 0; i < PostInstallerTest.getPages(); i++) {
            PostInstallerTest.showScreen(i);
            PostInstallerTest.delay(1);
            PostInstallerTest.closeScreen();
        }
        
        
        System.exit(0);
        
    }
}
