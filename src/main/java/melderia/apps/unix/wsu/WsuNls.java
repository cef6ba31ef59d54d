package melderia.apps.unix.wsu;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The localized strings of the wireless setup wizard, from bundle melderia/apps/unix/wsu/props/WSU.
 */
public class WsuNls {

    private final ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/unix/wsu/props/WSU");

    /**
     * Returns the string of key. A key built from a code the bundle does not know, such as an
     * unknown trouble code, returns the key itself.
     */
    public String getNls(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
