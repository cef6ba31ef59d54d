package melderia.apps.maintenance.ui;

import java.util.List;

import melderia.apps.tools.os.ProcessRunner;

/**
 * Picks the package manager and searches its package list for a driver name. Every check reruns
 * the queries.
 */
public class DriverChecker
{
	private static final String[] RPM_QUERY_VERSION =
	{"rpm", "--version"};
	private static final String[] RPM_QUERY_COMMAND =
	{"rpm", "-qa"};
	private static final String[] DPKG_QUERY_COMMAND =
	{"dpkg", "-l"};

	/**
	 * Holds the last query output until isDriverFound searches and clears it.
	 */
	private List<String> outputLines = null;


/**
 * Runs the command line query to check which drivers are installed on an RPM
 * base system.
 */
	private void queryRPMDrivers()
	{
		ProcessRunner runner = new ProcessRunner();

		// On failure or empty output the field keeps its previous, already cleared list, so the
		// search reports false rather than a stale match.
		if(runner.run(RPM_QUERY_COMMAND) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED)
		{
			if(runner.hasOutputLines())
			{
				outputLines = runner.getOutputLines();
			}
		}
	}


/***==========================================================================
 *
 * queryDPKGDrivers
 *
 * Runs dpkg -l on a system that has dpkg software installed to retrieve
 * a list of all packages installed.
 */
	private void queryDPKGDrivers()
	{
		ProcessRunner runner = new ProcessRunner();

		if(runner.run(DPKG_QUERY_COMMAND) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED)
		{
			if(runner.hasOutputLines())
			{
				outputLines = runner.getOutputLines();
			}
		}
	}


/***==========================================================================
 *
 * isRPMBase
 *
 * Run a command line process to test if this system is based on a redhat
 * package manager.
 *
 * @return    Boolean result indicating if this system is based on RPM or
 *            Debian style package manager.
 */
	private boolean isRPMBase()
	{
		boolean returnValue = false;
		ProcessRunner runner = new ProcessRunner();

		// A system with both tools counts as RPM based. dpkg is queried only when rpm does not
		// complete with output.
		if(runner.run(RPM_QUERY_VERSION) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED)
		{
			if(runner.hasOutputLines())
			{
				returnValue = true;
			}
		}

		return returnValue;
	}


/**
 * Checks through the ProcessRunner results to see if the driver we want is
 * available.
 *
 * @param driver  Search String indicating the driver to be found
 * @return        Result of the search indicating if the value was found
 */
	private boolean isDriverFound(String driver)
	{
		boolean returnValue = false;

		// No query has produced output yet
		if(outputLines == null)
		{
			return returnValue;
		}

		for(String line: outputLines)
		{
			// This is a substring match, so "foo" also matches a line listing "libfoo".
			if(line.contains(driver))
			{
				returnValue = true;
			}
		}

		// Cleared so a later call cannot match against this output.
		outputLines.clear();

		return returnValue;
	}


/**
 * Check to see if a driver is installed based on the package driver of this
 * system. This method checks for RPM or DPKG based systems and runs the correct
 * query. The result is reviewed to determine if the driver passed as a
 * parameter is available.
 *
 * @param driver  The name of the driver being searched for
 * @return        Boolean indication if the driver was found
 */
	public boolean isDriverInstalled(String driver)
	{
		if(isRPMBase())
		{
			queryRPMDrivers();
		}
		else
		{
			queryDPKGDrivers();
		}

		return isDriverFound(driver);
	}
}
