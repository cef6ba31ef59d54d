package melderia.apps.unix.wsu;

import java.io.InputStream;
import java.util.Properties;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;

import melderia.apps.tools.util.ResourceLoader;

/**
 * The settings of the wireless setup utility, read once from the classpath file
 * /melderia/apps/unix/wsu/wsuconfig.xml: wsu.bin, the folder of wsuconfig, and wsu.path, the
 * root of the help pages, both ending with "/"; wsu.models, the comma separated model names of
 * the printers that have wireless. A Java system property of the same name overrides a setting.
 */
public class WsuConfig {

    private static final String CONFIG_FILE = "/melderia/apps/unix/wsu/wsuconfig.xml";

    private static Properties settings;

    private static synchronized Properties settings() {
        if (settings == null) {
            XStream xstream = new XStream();
            xstream.addPermission(NoTypePermission.NONE);
            xstream.allowTypes(new Class[] { Properties.class });
            InputStream in = ResourceLoader.getResourceAsStream(CONFIG_FILE);
            settings = (Properties) xstream.fromXML(in);
        }
        return settings;
    }

    /**
     * The setting of that name: the system property, else the file's value; null when neither.
     */
    public String getString(String key) {
        return System.getProperty(key, settings().getProperty(key));
    }
}
