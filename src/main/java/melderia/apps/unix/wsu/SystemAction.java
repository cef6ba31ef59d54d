package melderia.apps.unix.wsu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import melderia.apps.tools.log.LogFactory;

/**
 * Runs a command line through /bin/sh, so quoted arguments stay whole, waits for it and keeps
 * its exit value until the next call.
 */
public class SystemAction {

    private static Logger mLogger = LogFactory.getDefault();

    private int exitValue = -1;

    /**
     * Runs cmd and returns the lines it printed on standard output; its standard error goes to
     * this program's. A command that cannot be run gives no lines and exit value -1. Every
     * caller passes false for background, which is not used.
     */
    public Vector<String> execute(String cmd, boolean background) {
        Vector<String> lines = new Vector<String>();
        exitValue = -1;
        try {
            ProcessBuilder builder = new ProcessBuilder("/bin/sh", "-c", cmd);
            builder.redirectError(ProcessBuilder.Redirect.INHERIT);
            Process process = builder.start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line = out.readLine(); line != null; line = out.readLine()) {
                lines.add(line);
            }
            exitValue = process.waitFor();
        } catch (IOException e) {
            mLogger.log(Level.WARNING, "cannot run /bin/sh", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return lines;
    }

    /**
     * The exit value of the latest execute call.
     */
    public int getExitValue() {
        return exitValue;
    }
}
