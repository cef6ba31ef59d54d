/*
 * Holds one list entry as mutable fields: a name, path, file type, the alias shown in the list, a
 * folder-or-application flag and a device name. DefaultApplicationList maps XML elements named
 * Application onto it, and AppListManager reads the alias and flag to draw each row.
 */
package melderia.apps.applistmanager;

public class Application {

    public Application() {
    }
    
    /**
     * Arguments are stored as given, with no checks.
     */
    public Application(String appName, String path, String fileType, String alias, int folderOrApp, String deviceName) {
        this.appName = appName;
        this.path = path;
        this.fileType = fileType;
        this.alias = alias;
        this.folderOrApp = folderOrApp;
        this.deviceName = deviceName;
    }
    
    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    public String getAppName() {
        return appName;
    }
    
    public void setPath(String path) {
        this.path = path;
    } 
    public String getPath() {
        return path;
    }
    
    public void setFileType(String fileType) {
        this.fileType = fileType;
    } 
    public String getFileType() {
        return fileType;
    }
    
    public void setAlias(String alias) {
        this.alias = alias;
    } 
    public String getAlias() {
        return alias;
    }
    
    public void setFolderOrApp(int folderOrApp) {
        this.folderOrApp = folderOrApp;
    } 
    public int getFolderOrApp() {
        return folderOrApp;
    }
    
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    
    public String getDeviceName() {
        return deviceName;
    }
        
    private String appName;
    private String path;
    private String fileType;
    private String alias;
    /**
     * createIcon in AppListManager shows the application icon only for 1; any other value, not
     * just 0, gets the folder icon.
     */
    private int folderOrApp; //0 = Folder | 1 = Application
    private String deviceName;
}
