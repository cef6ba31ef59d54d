/*
 * Starts the tool box application, but only when the process list shows at most one running copy
 * of the launcher script. main runs "ps -A", and countInstance counts the output lines that
 * contain the script's file name. When more than one line matches, main logs a warning and returns
 * without launching. Otherwise launch hands the class to the application framework, which calls
 * initialize and then startup. initialize creates the main window object and passes it the first
 * argument, and startup sets the system look and feel and queues the window to run on the event
 * thread.
 */
package melderia.apps.maintenance.ui;

import java.awt.EventQueue;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.os.ProcessRunner;

import org.jdesktop.application.Application;

/**
 * The main class of the ToolBoxApplication.
 */
public class ToolBoxApplication extends Application
{
	/**
	 * Created in initialize and run in startup, so initialize must run first.
	 */
	private LxkPrinterToolBox mainHome = null;
	
	/**
	 * Lists every process so the launcher script can be counted.
	 */
	private static final String[] LEXIJTOOLS_COMMAND = {"ps", "-A"};
	private static final Logger logger = 
												Logger.getLogger(ToolBoxApplication.class.getPackage().getName());
	
	/**
	 * Takes the text after the last '/' in the launcher script path; "a/b/launch" gives "launch",
	 * and a path with no '/' gives lastIndexOf -1 + 1 = 0, so the whole string.
	 */
	private static String getProcessName()
	{
		String processName = null;
		String xPTLauncher = ReleaseConfig.getxPT_launcherscript();
		int index = xPTLauncher.lastIndexOf('/') + 1;
		processName = xPTLauncher.substring(index, xPTLauncher.length());
		return processName;
	}

	/**
	 * Any line that contains the name as a substring counts, wherever it appears in the line.
	 */
	private static int countInstance(List<String> instance)
	{
		int instanceCounter = 0;
		for (String line : instance)
		{
			if (line.contains(getProcessName()))
			{
				instanceCounter++;
			}
		}
		return instanceCounter;
	}
	
    @Override protected void initialize(String[] args) 
    {
    	logger.entering(ToolBoxApplication.class.getPackage().getName(), 
    						"initialize");
    	
    	mainHome = new LxkPrinterToolBox();
    	
    	// Only the first argument is used, as the default selection.
    	if(args.length > 0)
		{
    		logger.log(Level.INFO, "Select Default: " + args[0]);
    		mainHome.setDefaultSelected(args[0]);
		}
    	logger.exiting(ToolBoxApplication.class.getPackage().getName(), 
    						"initialize");
    }

    @Override protected void startup() 
    {
    	logger.entering(ToolBoxApplication.class.getPackage().getName(), 
    						"startup");
        
		// If the system look and feel cannot be set, the failure is logged and Swing keeps its
		// current look and feel.
		try
		{
			String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
			UIManager.setLookAndFeel(lookAndFeel);
		} catch (ClassNotFoundException e)
		{
			logger.log(Level.SEVERE, "[EXCEPTION THROWN]", e);
		} catch (UnsupportedLookAndFeelException e)
		{
			logger.log(Level.SEVERE, "[EXCEPTION THROWN]", e);
		} catch (InstantiationException e)
		{
			logger.log(Level.SEVERE, "[EXCEPTION THROWN]", e);
		} catch (IllegalAccessException e)
		{
			logger.log(Level.SEVERE, "[EXCEPTION THROWN]", e);
		}
    	
        // The Thread is never started; invokeLater calls its run method on the event thread, which
        // runs mainHome's run.
        EventQueue.invokeLater(new Thread(mainHome));
        logger.exiting(ToolBoxApplication.class.getPackage().getName(),
        					"startup");
    }

    @Override protected void end() 
    {
    	logger.entering(ToolBoxApplication.class.getPackage().getName(), 
    					"end");
    	logger.exiting(ToolBoxApplication.class.getPackage().getName(), 
    					"end");
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of ToolBoxApplication
     */
    public static ToolBoxApplication getApplication() 
    {
        return Application.getInstance(ToolBoxApplication.class);
    }

    /**
     * Checks the process list for other running instances of the launcher.
     */
    private static boolean isFirstInstance()
    {	
    	List<String> ouputLines = null;
    	boolean retValue = true;
    	ProcessRunner runner = new ProcessRunner();

		// Returns true, and so allows launching, when the command fails or prints nothing; one
		// matching line is allowed and two or more block startup.
		if (runner.run(LEXIJTOOLS_COMMAND) == ProcessRunner.ProcessStatus.EXECUTE_COMPLETED)
		{ 
			if (runner.hasOutputLines())
			{
				ouputLines = runner.getOutputLines();
				if (countInstance(ouputLines) > 1)
					retValue = false;
			}
		}
		
		return retValue;
    }
    
    /**
     * main 
     * @param args
     */
    public static void main(String[] args) 
    {
        logger.entering(ToolBoxApplication.class.getPackage().getName(), 
        				"main");
        
        if(isFirstInstance())
        {
    		launch(ToolBoxApplication.class, args);
        }
        else
        {
        	logger.log(Level.WARNING, "Another Toolbox instance is active.");
        }
        logger.exiting(ToolBoxApplication.class.getPackage().getName(), 
        				"main");
    }
}
