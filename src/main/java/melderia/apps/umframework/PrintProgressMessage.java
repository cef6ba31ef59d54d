/*
 * Public fields describing one print job's progress for a dialog; inkLevels starts as an empty
 * list, so callers can add levels without a null check.
 */
package melderia.apps.umframework;

import java.util.ArrayList;
import java.util.List;

import melderia.apps.tools.config.InkLevels;

public class PrintProgressMessage 
{
    public Long dialogId;
    public String queueName;
    public int jobId;
    public String jobName;
    public int jobPercent;
    public int pageCount;
    public int pagePercent;
    public int waitForComplete;
    public int printheadTech;
    public List<InkLevels> inkLevels = new ArrayList<InkLevels>();
}
