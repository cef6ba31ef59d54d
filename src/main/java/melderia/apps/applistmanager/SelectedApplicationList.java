package melderia.apps.applistmanager;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.List;

import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.util.FileHandlerInterface;

/**
 * 
 * @description      : Handles all activities for the SelectedApplicationList.xml
 * 
 */
public class SelectedApplicationList{
	// list of selected applications
	private List<Application> selectedApps = new ArrayList<Application>();
	// reference to FileHandlerInterface implementation
        private FileHandlerInterface fileHandler;
        
        // constructor
        public SelectedApplicationList(FileHandlerInterface fileHandler){
            this.fileHandler = fileHandler;
        }
	/**
	 * save currently loaded list of applications to file
	 *
	 * @return      boolean indicating save success
	 */
	public boolean save(){
		// Stays false unless the file is created and the write completes without a fault.
		boolean ret = false;
		// place header info
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		String appsXML = createXML();
		// createXML gives "" for an empty list, so an empty list element is written instead;
		// loading that file back gives an empty list and load() reports false.
		if(appsXML.equals("") || appsXML == null){
			appsXML = "<list>\n</list>";
		}
		xml += appsXML;
                // Creates the file under the application list directory; write and close happen
                // only if this succeeded.
                fileHandler.create(getPath(), getFilePath());
                if(!fileHandler.fault()){
                        fileHandler.write(xml);
                        if(!fileHandler.fault()){
                                        ret = true;
                        }
                        // Runs whether or not the write faulted, so the file is always closed once
                        // created.
                        fileHandler.close();
                }
		return ret;
	}
	
	/**
	 * load in a list of selected applications from file
	 *
	 * @return      boolean indicating load success
	 */
	public boolean load(){
		boolean ret = false;
                fileHandler.open(getFilePath());
                if(!fileHandler.fault()){
                    String xml = "";
                    String line = "";
                    // Each line gets its newline back; reading stops at end of input or at the
                    // first fault.
                    while( ((line = fileHandler.read()) != null) && (!fileHandler.fault()) ){
                        xml += line + "\n";
                    }
                    fileHandler.close();
		
                    // create the list of applications
                    ret = fillSelectedAppList(xml);
                }
		return ret;
        }
		
	/**
	 * add a single application to the list of selected applications
	 *
	 * @param app 		Application object to add
	 */
	public void add(Application app){
		selectedApps.add(app);
	}
	
	/**
	 * add a list of applications to list of selected applications
	 *
	 * @param appList 	list of applications to add
	 */
	public void addAll(List<Application> appList){
		// Keeps the caller's list object rather than copying it, so later changes through either
		// reference show up in both.
		selectedApps = appList;
	}
	
	/**
	 * remove an application from the list of selected applications
	 *
	 * @param app 		Application object to remove
	 * @return      	boolean representing if the application was removed
	 */
	public boolean remove(Application app){
		return selectedApps.remove(app);
	}
	
	/**
	 * remove an application based on the name of the application
	 *
	 * @param appName 		name of the application to remove
	 * @return      		boolean representing if the application was removed
	 */
	public boolean remove(String appName){
		// flag to indicate if application was removed
                boolean ret = false;
		Application remApp = null;
		// check to see if remaining application list contains
		// an application with the input application name
		for(int i=0; i < selectedApps.size(); i++){
			// There is no break, so if several entries share the name, the last one is chosen.
			if (selectedApps.get(i).getAppName().equals(appName)){
				remApp = selectedApps.get(i);
                        }
                }
		// if the application was found in the list
		// remove it
		if (remApp != null){
			ret = remove(remApp);
                }
                return ret;
	}
	
	/**
	 * remove an application based on its position in the list of
	 * selected applications
	 *
	 * @param index 	index represents the position in the selected apps
	 *			list to remove
	 * @return      	boolean representing if the application was removed
	 */
	public boolean remove(int index){
		boolean ret = false;
                // An index at or past the end returns false instead of throwing.
                if(index < selectedApps.size()){
                    selectedApps.remove(index);
                    ret = true;
                }
		return ret;
        }
		
	/**
	 * remove all applications from the list
	 */
	public void removeAll(){
		selectedApps.clear();
	}
	
	/**
	 * get list of selected applications
	 *
	 * @return      list of selected applications
	 */
	public List<Application> getAll(){
		return selectedApps;
	}
	
	/**
	 * replace an application with another application in the selected apps list
	 *
	 * @param oldApp 	application to be replaced
	 * @param newApp 	replacement application
	 */
	public void replace(Application oldApp, Application newApp){
		// get the position of the application being replaced
		int index = selectedApps.indexOf(oldApp);
		// replace it with the new application
		selectedApps.set(index, newApp);
	}
	
	/**
	 * replace an application with another application in the selected apps list
	 *
	 * @param index		position of the application to be replaced
	 * @param newApp 	replacement application
	 */
	public void replace(int index, Application newApp){		
		// replace it with the new application
		selectedApps.set(index, newApp);
	}
	
	/**
	 * swap two applications in the selected applications list
	 *
	 * @param app1 		first application to swap
	 * @param app2 		second application to swap
	 */
	public void swap(Application app1, Application app2){
		// get the position of each application
		int app1Index = selectedApps.indexOf(app1);
		// Both applications must already be in the list; indexOf gives -1 otherwise and set then
		// throws.
		int app2Index = selectedApps.indexOf(app2);
		// replace each at the position in the list
		selectedApps.set(app1Index, app2);
		// If both arguments sit at the same position, the list ends up unchanged.
		selectedApps.set(app2Index, app1);
	}
	
	/**
	 * swap two applications in the selected applications list
	 *
	 * @param app1Index 		position of first application
	 * @param app2Index 		position of second application
	 */
	public void swap(int app1Index, int app2Index){
		// get the application at each position
		Application app1 = selectedApps.get(app1Index);
		// Both reads happen before either write, so neither value is lost by the first set.
		Application app2 = selectedApps.get(app2Index);
		
		// replace each at the position in the list
		selectedApps.set(app1Index, app2);
		selectedApps.set(app2Index, app1);
	}
        
	/**
	 * get an application based on its application name
	 *
	 * @param appName 	name of application
	 * @return 		Application object if app was found, null if it wasn't
	 */
	public Application get(String appName){
		// Returns the first entry with the name, or null if none matches.
		Application app = null;
		
		// iterate through all the selected applications
		for(int i=0; i<selectedApps.size(); i++){
			// check to see if the selected app at the 
			// current position matches the app name
			if(selectedApps.get(i).getAppName().equals(appName)){
				// application was found
				app = selectedApps.get(i);
				// stop searching
				break;
			}
		}
		
		return app;
	}
	
	/**
	 * get an application based on its position in the list
	 *
	 * @param index 	position of application
	 * @return 		Application object for the position in the list
	 */
	public Application get(int index){
            Application app = null;
            // Same bound as remove(int): out-of-range indexes give null.
            if(index < selectedApps.size()){
                app = selectedApps.get(index);
            }
            return app;
        }
	
	/**
	 * merge in list of additional applications to the current list of selected applications
	 *
	 * @param otherApps 	list of additional applications
	 */
	public void merge(List<Application> otherApps){
		// Incoming apps go to the end before purging, so an existing entry survives over an
		// incoming one with the same name and path.
		// A null list (no default applications) adds nothing.
		for(int i=0; otherApps != null && i < otherApps.size(); i++){
			selectedApps.add(otherApps.get(i));
		}
		purge();
	}
        
        /**
         * purge duplicate applications from selected application list
         */
        public void purge(){
            // list of applications that need to be removed
		List<Application> duplicateApp = new ArrayList<Application>();
		// compare each app to all others in the list to look
		// for duplicates based on app name and path
		for(int i=0; i < selectedApps.size(); i++){
			// j starts after i, so the earliest occurrence is kept and only later ones are
			// collected. For [A, A', A''] all alike, A' and A'' are found from i=0, and A'' again
			// from i=1.
			for(int j=i+1; j < selectedApps.size(); j++){
				if( (selectedApps.get(i).getAppName().equals(selectedApps.get(j).getAppName())) &&
                                    (selectedApps.get(i).getPath().equals(selectedApps.get(j).getPath())) ){
					duplicateApp.add(selectedApps.get(j));
                                }
                        }
                }
		// remove all duplicated apps from the main list
		// of selected applications
		for(int i=0; i< duplicateApp.size(); i++){
			// The same entry can be collected more than once, as in the example above, so it is
			// checked before removing.
			if(selectedApps.contains(duplicateApp.get(i))){
				selectedApps.remove(duplicateApp.get(i));
                        }
		}
        }
		
	// create xml representation for the list of selected applications
	private String createXML(){
		String xml = "";
		
		// create instance of XStream to marshal the selected apps list
		XStream xstream = new XStream();
		// The same alias is set in fillSelectedAppList, so saved files read back as Application.
		xstream.alias("Application", Application.class);
		if (selectedApps.size() > 0){
			xml = xstream.toXML(selectedApps);
		}
		
		return xml;
	}
	
	// fill list of selected applications with the applications in the
	// input XML representation of the selected apps list
	private boolean fillSelectedAppList(String xml){
		boolean ret = false;
		// unmarshal in the existing selected application list
		XStream xstream = new XStream();
		// Start from no permitted types, so the file can only produce the null, primitive, List,
		// String and application-package types allowed below.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypeHierarchy(List.class);
		xstream.allowTypes(new Class[] { String.class, Application.class });
		xstream.allowTypesByWildcard(new String[] { Application.class.getPackage().getName() + ".*" });
		xstream.alias("Application", Application.class);
		// The file's root element must unmarshal to a List, or the cast fails.
		selectedApps = (List<Application>) xstream.fromXML(xml);
		if (selectedApps.size() > 0){
			ret = true;
		}
		return ret;
	}

	// helper method for file physical path
        private String getFilePath(){
            // The file name is appended to the same directory that save() creates.
            return getPath() + ReleaseConfig.getUserApplicationList();
        }

	// helper method from path to file
        private String getPath(){
            // The list lives under the current user's home directory.
            return System.getProperty("user.home") + ReleaseConfig.getApplicationListPath();
        }
}
