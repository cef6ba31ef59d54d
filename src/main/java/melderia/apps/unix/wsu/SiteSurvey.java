package melderia.apps.unix.wsu;

import java.util.ArrayList;
import java.util.List;

/**
 * The site survey of the printer on a USB endpoint. "wsuconfig -s" prints the printer's wireless
 * adapter type as "type:<n>", then one network the printer sees a line: SSID, signal strength,
 * security, channel and mode, separated by tabs.
 */
public class SiteSurvey {

    private final List<Site> sites = new ArrayList<Site>();
    private String type = "1";

    /**
     * Runs the survey through the printer on usb; false when wsuconfig failed.
     */
    public boolean run(String usb) {
        SystemAction sys = new SystemAction();
        parse(sys.execute(new WsuConfig().getString("wsu.bin") + "wsuconfig -s " + usb, false));
        return sys.getExitValue() == 0;
    }

    /**
     * Reads the survey lines. A network line without five fields or with a strength that is not
     * a number is left out.
     */
    void parse(List<String> lines) {
        for (String line : lines) {
            String[] field = line.split("\t");
            if (line.startsWith("type:")) {
                type = line.substring(5).trim();
            } else if (field.length == 5 && field[1].matches("\\d+")) {
                sites.add(new Site(field[0], field[1], field[2], field[3], field[4]));
            }
        }
    }

    public List<Site> getSites() {
        return sites;
    }

    /**
     * The adapter type; "1" unless the survey names another.
     */
    public String getType() {
        return type;
    }
}
