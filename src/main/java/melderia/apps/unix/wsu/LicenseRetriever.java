package melderia.apps.unix.wsu;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import melderia.apps.tools.util.ResourceLoader;
import melderia.apps.unix.wsu.util.License;

/**
 * Fetches the license of the wireless setup utility, the classpath file
 * /melderia/apps/unix/wsu/license.txt.
 */
public class LicenseRetriever {

    /**
     * Returns the license, or null when its text cannot be read.
     */
    public static License getLicense() {
        try (InputStream in = ResourceLoader.getResourceAsStream("/melderia/apps/unix/wsu/license.txt")) {
            return in == null ? null : new License(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }
}
