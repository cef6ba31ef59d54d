package melderia.apps.applistmanager;

import java.util.ArrayList;
import java.util.List;

import melderia.apps.tools.util.FileFinderInterface;

/**
 * Scanner for the applications installed on the system.
 *
 */
public class InstalledApplications {

    /** File finder instance. */
	private FileFinderInterface fileFinder;
	
	/**
	 * Default constructor.
	 * @param fileFinder file finder instance.
	 */
	public InstalledApplications(FileFinderInterface fileFinder) {
		this.fileFinder = fileFinder;
	}
	
        /**
         * Search the application list for installed applications.
         * @param defaultApps default application list.
         * @return list of installed applications.
         */
	public List<Application> search(List<Application> defaultApps) {
		// Entries keep the order of defaultApps, and only those the file finder reports as present
		// are copied. An empty or null input list (no default applications) gives an empty result.
		List<Application> foundApps = new ArrayList<Application>();
		for (int i = 0; defaultApps != null && i < defaultApps.size(); i++) {
		    if (fileFinder.find(defaultApps.get(i).getAppName(), defaultApps.get(i).getPath())) {
				foundApps.add(defaultApps.get(i));
		    }
		}
		return foundApps;
	}

        /**
         * Search the system for installed applications.
         * @param appName application name.
         * @param path search path.
         * @return list containing the found application.
         */
	public List<Application> search(String appName, String path) {
		List<Application> foundApps = new ArrayList<Application>();

		  if (fileFinder.find(appName, path)) {
			// Only the name and path come from the arguments; the other fields get fixed values.
			// The result holds at most one entry.
			foundApps.add(new Application(appName, path, "","",1,""));
		    }
		return foundApps;		
	}
	
        /**
         * Scan the system for installed applications.
         * @param defaultAppList default application list.
         * @return list of installed applications.
         */
	public List<Application> search(DefaultApplicationList defaultAppList) {
                // The result follows the order returned by loadDefaultApplications.
                return search(defaultAppList.loadDefaultApplications());
	}	
}
