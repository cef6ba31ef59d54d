package melderia.apps.unix.wsu.util;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.log.LogFactory;

/**
 * A license text and the user's acceptance of it, kept as the file wsu_license_accepted in the
 * user's folder of the suite (user home + ReleaseConfig.getApplicationListPath()).
 */
public class License {

    private final String text;

    public License(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Records that the user accepted the license.
     */
    public void setLicenseAsAccepted() {
        File accepted = new File(System.getProperty("user.home") + ReleaseConfig.getApplicationListPath(), "wsu_license_accepted");
        try {
            accepted.getParentFile().mkdirs();
            accepted.createNewFile();
        } catch (IOException e) {
            LogFactory.getDefault().log(Level.WARNING, "cannot record the license acceptance", e);
        }
    }
}
