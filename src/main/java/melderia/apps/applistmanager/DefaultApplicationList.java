/*
 * Reads the default application list from an XML file in the etc folder under the driver root and
 * turns it into Application objects with XStream. loadDefaultApplications joins the file's lines,
 * and fillDefaultList parses them under a permission set admitting only null, primitive types,
 * strings, Application and two list types. A failed open, an empty file or an empty list all yield
 * null.
 */
package melderia.apps.applistmanager;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.util.FileHandlerInterface;

public class DefaultApplicationList { 
    public DefaultApplicationList(FileHandlerInterface fileHandler) {
        this.fileHandler = fileHandler;
        appList = new ArrayList<Application>();
    }    
    
    public List<Application> loadDefaultApplications() {
        fileHandler.open(getFilePath());
        if(!fileHandler.fault()) {
            String xml = "";
            String line = "";
            // Reading stops at the first null line or once fileHandler.fault() reports true; each
            // line gets a newline back, keeping the text's line structure.
            while(((line = fileHandler.read())!= null) && !fileHandler.fault() ) {
                xml += line;
                xml += "\n";
            }
            fileHandler.close();
            if( !fillDefaultList(xml) )
                appList = null;
        }
        else
            appList = null;
        
        return appList;
    }
    
    private boolean fillDefaultList(String xml) {
        boolean ret = false;
        // Only non-empty text is parsed, and the result counts as success only when the list holds
        // at least one entry.
        if(!xml.equals("") && xml != null) {
            XStream xstream = new XStream();
            // NONE first revokes every type, so only the null, primitive and four listed types can
            // be created from the file.
            xstream.addPermission(NoTypePermission.NONE);
            xstream.addPermission(NullPermission.NULL);
            xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xstream.allowTypes(new Class[] { Application.class, String.class, ArrayList.class, LinkedList.class });
            xstream.alias("Application", Application.class);
            appList = (List<Application>)xstream.fromXML(xml);
            if(appList.size() > 0)
                ret= true;
        }
        return ret;
    }
            
    private String getFilePath() {
        // Parts are joined with no separator added, so the driver root must end with one: a root
        // of d/ yields d/etc/ followed by the list file name.
        String filePath = getPath();
        filePath += ReleaseConfig.getDefaultApplicationList();
        return filePath;     
    }
    
    private String getPath() {
        String path = ReleaseConfig.getDriverRootPath();
        path += ETC_FOLDER;
        return path;
    }
    
    private List<Application> appList;
    private FileHandlerInterface fileHandler;
    private final String ETC_FOLDER = "etc/";
}
