/*
 * Holds the advanced wireless settings chosen in the wizard. The lazily created getInstance
 * singleton lets pages and panels read and write the same values. Mode, channel, authentication
 * and encryption are int codes compared against the public constants. The defaults are
 * infrastructure mode, automatic channel, open authentication, no encryption, empty key strings
 * and a null SSID; the other fields are plain setter and getter pairs.
 */
package melderia.apps.unix.wsu;

public class AdvanceSetupData {
    /**
     * Stays null until the first getInstance call creates the shared object.
     */
    private static AdvanceSetupData instance=null;

    private String ssid=null;
    private int mode=AdvanceSetupData.INFRASTRUCTURE_MODE;
    /**
     * Zero means automatic; the summary panel treats any other value as a channel number.
     */
    private int channel=AdvanceSetupData.AUTO_CHANNEL;
    private int authenticationMode=AdvanceSetupData.AUTH_OPEN;
    private int encryption=AdvanceSetupData.ENCRYPTION_NONE;
    private String signedCertPath, caCertPath;

    private UserAuthenticationData userAuth;
    private String wpaAESKey="";
    private String wpaTKIPKey="";
    private String wepKey1="";
    private String wepKey2="";
    private String wepKey3="";
    private String wepKey4="";
    /**
     * Index of the WEP key used for sending. It defaults to 1, and like the four WEP keys it has
     * only a setter in this class.
     */
    private int defaultWEPTransmitKey=1;

    public static final int INFRASTRUCTURE_MODE=0;
    public static final int ADHOC_MODE         =1;
    /**
     * The value 0 is shared by AUTO_CHANNEL, INFRASTRUCTURE_MODE, AUTH_OPEN and ENCRYPTION_NONE,
     * so a code only has meaning together with the field it came from.
     */
    public static final int AUTO_CHANNEL       =0;
    public static final int AUTH_OPEN       =0;
    public static final int AUTH_SHARED     =1;
    public static final int AUTH_WPA        =2;
    public static final int AUTH_WPA2       =3;
    public static final int AUTH_RADIUS     =4;

    public static final int ENCRYPTION_NONE         =0;
    public static final int ENCRYPTION_WEP          =1;
    public static final int ENCRYPTION_TKIP         =2;
    public static final int ENCRYPTION_AES          =3;
    public static final int ENCRYPTION_WEP_STATIC   =4;
    public static final int ENCRYPTION_WEP_DYNAMIC  =5;
    public static final int ENCRYPTION_WPA_TKIP     =6;
    public static final int ENCRYPTION_WPA_AES      =7;

    /**
     * Protected rather than private, so subclasses and classes in this package can still create
     * instances apart from the shared one.
     */
    protected AdvanceSetupData() {
        userAuth = new UserAuthenticationData();
    }

    /**
     * Creates the object on the first call and returns that same object on every later call. There
     * is no locking around the null check.
     */
    public static AdvanceSetupData getInstance() {
      if(instance==null)
        instance=new AdvanceSetupData();
      return instance;
    }
    public void setSSID(String ssidName){
        ssid=ssidName;
    }

    public String getSSID(){
        return ssid;
    }
    public void setMode(int mode){
        this.mode=mode;
    }

    public int getMode(){
        return mode;
    }

    public void setChannel(int channel){
        this.channel=channel;
    }

    public int getChannel(){
        return channel;
    }

    public void setAuthenicationMode(int auth){
        authenticationMode=auth;
    }

    public int getAuthenticationMode(){
        return authenticationMode;
    }


    public void setEncryption(int encryption){
        this.encryption=encryption;
    }

    public int getEncryption(){
        return encryption;
    }

    public void setSignedCertPath(String path){
        signedCertPath=path;
    }

    public String getSignedCertPath(){
        return signedCertPath;
    }

    public void setCACertPath(String path){
        caCertPath=path;
    }

    public String getCACertPath(){
        return caCertPath;
    }


    /**
     * Returns the single UserAuthenticationData made in the constructor. No setter exists, so
     * callers change it through the returned reference.
     */
    public UserAuthenticationData getUserAuthentication(){
        return userAuth;
    }


    public void setAESKey(String key){
        wpaAESKey=key;
    }

    public String getAESKey(){
        return wpaAESKey;
    }

    public void setTKIPKey(String key){
        wpaTKIPKey=key;
    }

    public String getTKIPKey(){
        return wpaTKIPKey;
    }
    public void setWEPKey1(String key){
        wepKey1=key;
    }
    public void setWEPKey2(String key){
        wepKey2=key;
    }
    public void setWEPKey3(String key){
        wepKey3=key;
    }
    public void setWEPKey4(String key){
        wepKey4=key;
    }
    public void setDefaultWEPTransmitKey(int transmitKey){
        defaultWEPTransmitKey=transmitKey;
    }
}
