package melderia.apps.unix.wsu;

import java.io.IOException;

/**
 * WSU Help Page.
 * This file is part of melderia project.
 */
public class WsuHelp {

    private WsuNls nls = new WsuNls();
    private WsuConfig config = new WsuConfig();
    private String mHtmlFile;


    /**
     * Default constructor.
     */
    public WsuHelp() { }

    /**
     * Opens the help file for the given index in firefox.
     *
     * @param n Index of the help file
     * @return int always 0
     */
    public int load( int n ) {
        // pick the help file, then open it in firefox
        switch (n) {
            // Indexes 0 to 12 choose a file. Any other index leaves mHtmlFile as set by the
            // previous call, or null on the first call.
            case 0:
                // wireless info
                mHtmlFile = "wireless_info.html";
                break;
            case 1:
                // connect cable
                mHtmlFile = "connect_cable.html";
                break;
            case 2:
                // printer selection
                mHtmlFile = "printer_selection.html";
                break;
            case 3:
                // disconnect cable
                mHtmlFile = "disconnect_cable.html";
                break;
            case 4:
                // choose network a
                mHtmlFile = "choose_network_a.html";
                break;
            case 5:
                // choose network b
                mHtmlFile = "choose_network_b.html";
                break;
            case 6:
                // finding wpa
                mHtmlFile = "finding_WPA.html";
                break;
            case 7:
                // finding wep key
                mHtmlFile = "finding_WEP_key.html";
                break;
            case 8:
                // advanced setup
                mHtmlFile = "advanced_setup.html";
                break;
            case 9:
                // printer cannot connect a
                mHtmlFile = "printer_cannot_connect_a.html";
                break;
            case 10:
                // printer cannot connect b
                mHtmlFile = "printer_cannot_connect_b.html";
                break;
            case 11:
                // network security a
                mHtmlFile = "network_security_a.html";
                break;
            case 12:
                // network security b
                mHtmlFile = "network_security_b.html";
                break;
            default:
                break;
        }
        try {
            // wsu.path is followed directly by "docs/help/WSU/", so it must end with a separator.
            // exec(String) splits the command at whitespace, so no part may contain spaces. The
            // browser is started without waiting for it.
            Runtime.getRuntime().exec("firefox " + config.getString("wsu.path") + "docs/help/WSU/" + nls.getNls("wsu.docs") + "/" + mHtmlFile );
        }
        catch (IOException ex) {
            // A launch failure is only printed; the method still returns 0.
            System.out.println("Unable to launch browser.");
        }
        return 0;
    }
}
