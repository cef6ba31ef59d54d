package melderia.apps.applistmanager;

import java.util.List;

import melderia.apps.tools.util.FileFinder;
import melderia.apps.tools.util.FileHandler;

/* 
 * @description      : Creates the selected application list from the default
 * 			application list when no selected list can be loaded
 * 
 */
public class SilentAppListManager {
	/**
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
		// local variables
		SelectedApplicationList selectedAppList = null;
                DefaultApplicationList defaultAppList = null;
		InstalledApplications installedApps = null;
                List<Application> installedDefaultApps = null;
        
                // One handler is shared by the selected and default lists, which use it one after
                // the other.
                FileHandler fileHandler = new FileHandler();
                FileFinder fileFinder = new FileFinder();

		// try loading in the existing selected application list
                selectedAppList = new SelectedApplicationList(fileHandler);
		// load() is false both when the file can't be read and when it holds no applications, so
		// the list is rebuilt from defaults in either case.
		if(!selectedAppList.load()){
                   // load in the default application list
                    defaultAppList = new DefaultApplicationList(fileHandler);

                    // search for installed programs based on the default apps
                    installedApps = new InstalledApplications(fileFinder);
                    installedDefaultApps = installedApps.search(defaultAppList);

                    // Replaces the list with only the default applications found installed.
                    selectedAppList.addAll(installedDefaultApps);

                    // save the list of selected applications
                    selectedAppList.save();
                }
	}
}
