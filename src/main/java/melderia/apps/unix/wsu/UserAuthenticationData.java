package melderia.apps.unix.wsu;

/**
 * The 802.1x user authentication settings held by AdvanceSetupData: the EAP methods, the inner
 * authentication (0 MSCHAPv2, 1 PAP, 2 CHAP, 3 MSCHAP), the user and the password. EAP-MD5
 * starts off, the other methods on.
 */
public class UserAuthenticationData {

    private boolean eapMD5 = false;
    private boolean leap = true;
    private boolean eapTLS = true;
    private boolean msCHAPv2 = true;
    private boolean peap = true;
    private boolean eapTTLS = true;
    private int innerAuthentication = 0;
    private String user = "";
    private char[] password = new char[0];

    public void setEAP_MD5(boolean on) {
        eapMD5 = on;
    }

    public void setLEAP(boolean on) {
        leap = on;
    }

    public void setEAP_TLS(boolean on) {
        eapTLS = on;
    }

    public void setMSCHAPv2(boolean on) {
        msCHAPv2 = on;
    }

    public void setPEAP(boolean on) {
        peap = on;
    }

    public void setEAP_TTLS(boolean on) {
        eapTTLS = on;
    }

    public void setInnerAuthentication(int inner) {
        innerAuthentication = inner;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(char[] password) {
        this.password = password;
    }
}
