/*
 * Drives a JobStatus print-progress window from PrintProgressConfig messages and reports progress,
 * page count, ink levels and ink-low text to it as property change events. The constructor reads
 * the config, builds the PrintJob and a Newman cartridge list from the reported ink levels, and
 * loads device preferences. doShow evaluates every cartridge against InkLevelRuleSet. doUpdate
 * re-evaluates only cartridges whose level dropped. Matching cartridges are grouped by message id
 * and turned into one localized HTML message. The window's cancel button sets mIsCanceled, which
 * stops further message work and makes doClose remove the job with lprm.
 */
package melderia.apps.umframework;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.WindowConstants;

import melderia.apps.core.device.cartridge.Cartridge;
import melderia.apps.core.device.cartridge.Newman;
import melderia.apps.core.device.inklevels.InkLevelRuleSet;
import melderia.apps.core.device.inklevels.InkLevelSetting;
import melderia.apps.core.user.prefs.CartPref;
import melderia.apps.core.user.prefs.DevicePrefs;
import melderia.apps.tools.config.DialogConfig;
import melderia.apps.tools.config.InkLevels;
import melderia.apps.tools.config.PrintProgressConfig;
import melderia.apps.tools.cups.CupsPPD;
import melderia.apps.tools.util.ResourceLoader;
import melderia.apps.ui.framework.JobStatus;
import melderia.apps.ui.framework.PrintJob;

/*
 * Encapsulate the job status dialog.
 */
public class UMPrintProgress extends UMDialog implements ActionListener {

    private PrintJob mPrintJob = null;
    private String mModelName = null;
    private String mTitle = null;
    private String mQueue = null;
    private String mJobName = null;
    private int mJobId = 0;
    private int mPage = 0;
    /**
     * Last page count sent to the window, so CURRENT_PAGE_CHANGE fires only when the count
     * differs.
     */
    private int mCurrentPage = 0;
    private int mPagePercent = 0;
    /**
     * Filled from getWaitForComplete; the value 1 makes updateJobProgress send
     * PROGRESS_TYPE_CHANGE instead of a percentage.
     */
    private int mProgressBarType = 0;
    /**
     * Set by the cancel button and cleared in doInitialize and doUnInitialize; while true, ink and
     * message processing and doUpdate do nothing.
     */
    private boolean mIsCanceled = false;
    private List<Cartridge> mCartList = null;
    private List<InkLevels> mInkLevelList = null;
    private int mPrintHeadTech = 0;
    private DevicePrefs mDevicePrefs = null;

    /**
     * Action command the JobStatus close button must send for actionPerformed to treat it as a
     * cancel.
     */
    private final String CANCEL_ACTION = "cancelprint";
    /**
     * Bundle base name that collateMessage loads its message and cartridge-name strings from.
     */
    private final String RESOURCE_STRINGS = "/melderia/apps/umframework/localize/umf_strings";
    
    /**
     * Constructor
     * @param dlgCfg PrintProgressConfig containing the information necessary to display print progress
     */
    public UMPrintProgress(PrintProgressConfig dlgCfg) {
        super();
        // Must run before initPrintJob, which builds the PrintJob from the model, queue, job name,
        // page count and cartridge list set here.
        processJobData(dlgCfg);
        initPrintJob();
        initDevicePrefs();
    }

    private void initPrintJob() {
        mPrintJob = new PrintJob(mModelName, mQueue, mJobName, mPage, mCartList);
    }

    private void initDevicePrefs() {
        // Preferences are read from a file in the user's home directory; doInitialize loads them
        // again, and doUnInitialize saves them.
        mDevicePrefs = DevicePrefs.load(System.getProperty("user.home") + "/.lxk_prefstor");
    }

    private void processJobData(PrintProgressConfig data) {
        mTitle = data.getTitle();
        mQueue = data.getQueueName();
        mJobName = data.getJobName();
        mJobId = data.getJobId();
        mPage = data.getPageCount();
        mPagePercent = data.getPagePercent();
        mProgressBarType = data.getWaitForComplete();
        mPrintHeadTech = data.getPrintheadTech();

        // The model name and cartridge list are built only on the first call; later updates
        // replace mInkLevelList, and updateInkLow compares it against the existing cartridges.
        if (mModelName == null) {
            mModelName = getModelName(mQueue);
            mLogger.log(Level.INFO, "Model is " + mModelName);
        }

        // A config without cartridges keeps the previous ink level list.
        if (data.getCartridges() != null) {
            mInkLevelList = data.getCartridges();

            Iterator<InkLevels> it = mInkLevelList.iterator();
            while (it.hasNext()) {
                InkLevels il = it.next();
                mLogger.info ("inklevel id=" + il.cartTypeId + ", pct=" + il.inkPercent + ", uid=" + il.cartUID);
            }

            if (mCartList == null) {
                mCartList = createCartList(mInkLevelList);
                mLogger.info("newman carts: " + mCartList);
            }
        }
    }

    private String getModelName(String queueName) {
        String ret = null;
        if (queueName != null) {
            CupsPPD ppd = new CupsPPD(queueName);
            ret = ppd.getAttribute("ModelName");
        }
        return ret;
    }

    /**
     * One Newman per InkLevels entry, in the same order; a null entry adds a null element.
     */
    private List<Cartridge> createCartList(List<InkLevels> inkLevels) {
        List<Cartridge> list = new ArrayList<Cartridge>();

        for (InkLevels il : inkLevels) {
            Newman nc = makeNewmanCartridge(il);
            list.add(nc);
        }

        return list;
    }

    private Newman makeNewmanCartridge(InkLevels inkLevel) {
        Newman ret = null;
        if (inkLevel != null) {
            // Only the type id, ink percent and UID are carried over; the other byte fields are
            // zero. A percent of 55 is stored as byte 55, since values from 0 to 100 fit in a byte
            // unchanged.
            ret = new Newman(inkLevel.cartTypeId, (byte) 0, (byte) inkLevel.inkPercent, (byte) 0, (byte) 0, (byte) 0, inkLevel.cartUID);
        }
        return ret;
    }

    private void updateJobProgress() {
        // With type 0 and 40 percent, PROGRESS 40 is sent; a percent of 150 switches the progress
        // type instead.
        if (mProgressBarType == 1 || mPagePercent > 100) {
            firePropertyChange("PROGRESS_TYPE_CHANGE", 0, 1);
        }
        else {
            firePropertyChange("PROGRESS", 0, mPagePercent);
        }

        // mCurrentPage starts at 0, so a page count of 0 sends no page event.
        if (mCurrentPage != mPage) {
            firePropertyChange("CURRENT_PAGE_CHANGE", 0, mPage);
            mCurrentPage = mPage;
        }
    }

    /**
     * Compares each reported level with the cartridges that have the same UID. It only lowers
     * stored levels, then sends INK_LEVEL_CHANGE and re-runs the rules into msgMap. For example, a
     * stored level of 30 and a report of 20 become 20, while a report of 35 is ignored. Returns
     * true if any cartridge changed.
     */
    private boolean updateInkLow(HashMap<String, List<Newman>> msgMap) {
        if (mIsCanceled) {
            return false;
        }

        boolean ret = false;

        InkLevels[] inkList = new InkLevels[mInkLevelList.size()];
        mInkLevelList.toArray(inkList);
        mLogger.info("InkLevelList count = " + inkList.length);

        for (int i = 0; i < inkList.length; i++) {
            InkLevels inkLevels = inkList[i];

            for (Cartridge c : mCartList) {
                if (c instanceof Newman) {
                    Newman nc = (Newman) c;
                    if (nc.getCartUID() == inkLevels.cartUID && inkLevels.inkPercent < nc.getInkLevel()) {
                        mLogger.info("ink low update: " + nc.getCartUID() + " cart level=" + inkLevels.inkPercent + " newman level=" + nc.getInkLevel());
                        nc.setInkLevel((byte)inkLevels.inkPercent);
                        firePropertyChange("INK_LEVEL_CHANGE", null, nc);

                        // retest each cartridge again since inklevels object might affect two cartridges.
                        processInkLows(nc, msgMap);
                        ret = true;
                    }
                }
            } 
        }
        return ret;
    }

    private void updateMessages(HashMap<String, List<Newman>> msgMap) {
        if (msgMap == null || mIsCanceled) {
            return;
        }

        // If the only key is icon_only, just the ink-low icon is raised. Otherwise icon_only is
        // removed so it adds no text, and an empty result sends nothing.
        if (msgMap.size() == 1 && msgMap.containsKey("icon_only")) {
            // icon only only display the ink low icon without messages.
            firePropertyChange("INK_LOW", 0, 1);
        }
        else {
            String msg;
            msgMap.remove("icon_only");
            msg = collateMessage(msgMap);

            if (msg != null && msg.length() > 0) {
                mLogger.info("inklow message: " + msg);
                firePropertyChange("CHANGE_ERROR_MESSAGE", null, msg);
                firePropertyChange("INK_LOW", 0, 1);
            }
        }
    }

    /**
     * Returns null when there is no cartridge list, which updateMessages treats as nothing to
     * show.
     */
    private HashMap<String, List<Newman>> processMessages() {
        HashMap<String, List<Newman>> msgMap = null;

        if (mCartList != null) {
            msgMap = new HashMap<String, List<Newman>>();

            for (Cartridge cartridge : mCartList) {
                // The cast holds because createCartList only adds Newman objects.
                processInkLows((Newman) cartridge, msgMap);
            }
        }
        return msgMap;
    }

    private void processInkLows(Newman c, HashMap<String, List<Newman>> msgMap) {
        if (mIsCanceled) {
            return;
        }

        // A rule id of "0" always adds the cartridge under its message id. Other rules with a
        // message id add it only when device prefs exist and getCartPref hands back the very
        // CartPref object passed in.
        InkLevelSetting ils = InkLevelRuleSet.getRules().apply(c.getCartridgeID(), c.getInkLevel());
        if (ils.getId() != null && ils.getId().equals("0")) {
            List<Newman> list = msgMap.get(ils.getMsgId());
            if (list == null) {
                list = new ArrayList<Newman>();
                msgMap.put(ils.getMsgId(), list);
            }
            list.add(c);
        } 
        else if (ils.getMsgId() != null && ils.getMsgId().length() > 0) {
            if (mDevicePrefs != null) {
                CartPref p = new CartPref(c.getCartUID(), ils.getId(), mModelName);
                if (mDevicePrefs.getCartPref(p) == p) {
                    List<Newman> list = msgMap.get(ils.getMsgId());
                    if (list == null) {
                        list = new ArrayList<Newman>();
                        msgMap.put(ils.getMsgId(), list);
                    }
                    list.add(c);
                }
            }
        }
    }

    /*
     * Build an html message from the localized strings for each message id,
     * filling in the names of up to three cartridges.
     */
    private String collateMessage(HashMap<String, List<Newman>> msgMap) {
        if (mIsCanceled) {
            return null;
        }

        // Text is written as UTF-8 into the buffer; an empty map produces an empty string with no
        // html tags.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream ps = null;

        try {
            ResourceBundle rb = ResourceLoader.getBundle(RESOURCE_STRINGS);
            ps = new PrintStream(buf, true, "UTF-8");
            Iterator<String> iter = msgMap.keySet().iterator();
            String key;
            List<Newman> list;

            if (iter.hasNext()) {
                ps.printf("<html>");
            }

            while (iter.hasNext()) {
                key = iter.next();
                list = msgMap.get(key);

                // The list size picks the key suffix. For example, two cartridges under key X use
                // the bundle string X2, filled with both cartridges' lowercased names looked up in
                // the bundle. Four use X4 with no names, and five or more add no text, though the
                // comma is still written.
                switch (list.size()) {
                    case 1: ps.printf(rb.getString(key + "1"), rb.getString(list.get(0).getName().toString().toLowerCase()));
                        break;
                    case 2: ps.printf(rb.getString(key + "2"), rb.getString(list.get(0).getName().toString().toLowerCase()),
                                rb.getString(list.get(1).getName().toString().toLowerCase()));
                        break;
                    case 3: ps.printf(rb.getString(key + "3"), rb.getString(list.get(0).getName().toString().toLowerCase()),
                                rb.getString(list.get(1).getName().toString().toLowerCase()),
                                rb.getString(list.get(2).getName().toString().toLowerCase()));
                        break;
                    case 4: ps.printf(rb.getString(key + "4"));
                        break;
                    default: ps.printf("");
                }

                if (iter.hasNext()) {
                    ps.printf(", ");
                }
            }

            if (msgMap.size() > 0) {
                ps.printf("</html>");
            }
        }
        catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported
        }
        finally {
            if (ps != null) {
                ps.close();
            }
        }

        return buf.toString();
    }

    private void makeDialogVisible() {
        // Makes the window visible only if it is not already showing, then blocks its own close
        // control.
        if (mDialog != null && mDialog.isShowing() == false) {
            mDialog.setVisible(true);
            mDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }
    }

    private void runCancelCommand() {
        try {
            // Starts lprm with the job id without waiting for it; a failure to start is only
            // logged.
            Runtime.getRuntime().exec("lprm " + mJobId);
        }
        catch (IOException ex) {
            mLogger.log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(CANCEL_ACTION)) {
            // The flag is set before close() so that doClose runs the cancel command and sets
            // CANCEL status.
            mIsCanceled = true;
            this.close();
        }
    }
    
    @Override
    protected boolean doClose() {
        if (mDialog != null) {
            mDialog.setVisible(false);
        }

        if (mIsCanceled) {
            mLogger.log(Level.INFO, "Job is canceled.");
            runCancelCommand();
            setStatus(UMDialogStatus.CANCEL);
        }
        else {
            setStatus(UMDialogStatus.CLOSED);
        }
        return true;
    }

    @Override
    protected boolean doInitialize() {
        // Reloads the preferences, since doUnInitialize saves and clears them.
        initDevicePrefs();

        mDialog = new JobStatus(this, mTitle, mPrintJob);
        mDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/Maintenance_icon.png")));
        ((JobStatus) mDialog).addCloseButtonListner(this);
        // Every progress, page and ink event reaches the window through this listener
        // registration.
        addPropertyChangeListener((JobStatus) mDialog);
        mIsCanceled = false;

        return true;
    }

    @Override
    protected void doSetStatus() {
        return;
    }

    @Override
    protected boolean doShow() {
        mLogger.log(Level.INFO, "Show print progress");

        // Shows the window first, then sends progress and evaluates all cartridges, since a first
        // show has no earlier levels to compare.
        makeDialogVisible();
        updateJobProgress();
        HashMap<String, List<Newman>> msgMap = processMessages();
        updateMessages(msgMap);

        setStatus(UMDialogStatus.SHOWING);
        return true;
    }

    @Override
    protected void doUnInitialize() {
        if (mInkLevelList != null) {
            mInkLevelList.clear();
            mInkLevelList = null;
        }
        if (mCartList != null) {
            mCartList.clear();
            mCartList = null;
        }
        if (mDevicePrefs != null) {
            // Saved before the reference is dropped.
            mDevicePrefs.save();
            mDevicePrefs = null;
        }
        mPrintJob = null;
        mTitle = null;
        mModelName = null;
        mQueue = null;
        mJobName = null;
        mJobId = 0;
        mPage = 0;
        mCurrentPage = 0;
        mPagePercent = 0;
        mProgressBarType = 0;
        mIsCanceled = false;
    }

    @Override
    protected boolean doUpdate(DialogConfig data) {

        if (mIsCanceled) {
            // After a cancel, updates are ignored and the status stays CANCEL.
            return true;
        }

        processJobData((PrintProgressConfig)data);
        makeDialogVisible();
        updateJobProgress();
        HashMap<String, List<Newman>> msgMap = new HashMap<String, List<Newman>>();
        // A fresh map holds only the cartridges whose level dropped, so messages are sent only
        // when a level changed.
        if (updateInkLow(msgMap)) {
            updateMessages(msgMap);
        }
        setStatus(UMDialogStatus.UPDATED);
        return true;
    }

}
