/*
 * Builds a nonmodal error dialog from an ErrorDialogConfig and turns the button the user clicks
 * into a dialog status. The constructor copies the config fields and resolves a product config by
 * reading the queue's PPD ModelName. doInitialize creates the MessageDialog. doShow fills it with
 * the title, message, HTML-wrapped resolution and an optional details link, then marks it SHOWING.
 * doClose maps the clicked button's action to OK, CANCEL or RETRY, or sets CLOSED when no button
 * was clicked. doUnInitialize resets every field to its starting value.
 */
package melderia.apps.umframework;

import java.awt.Toolkit;

import javax.swing.WindowConstants;

import melderia.apps.tools.config.DialogConfig;
import melderia.apps.tools.config.ErrorDialogConfig;
import melderia.apps.tools.config.ProductConfig;
import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.cups.CupsPPD;
import melderia.apps.tools.help.DetailFactory;
import melderia.apps.ui.framework.MessageDialog;

public class UMErrorDialog extends UMDialog {

    private String mTitle = null;
    private String mErrorMsg = null;
    private String mResolution = null;
    private String mDetails = null;
    private int mIcon = 0;
    private int mOption = 0;
    private String mQueueName = null;
    private String mButtonAction = null;
    private ProductConfig mProductCfg = null;
    /**
     * Stays -1 until processData copies the config's id; logged in hex, so an unset id prints as
     * ffffffffffffffff.
     */
    private Long mDialogId = -1L;


    public UMErrorDialog(ErrorDialogConfig dlgCfg) {
        super();
        processData(dlgCfg);
    }

    private void processData(ErrorDialogConfig dlgCfg) {
        mDialogId = dlgCfg.getDialogId();
        mTitle = dlgCfg.getTitle();

        mErrorMsg = dlgCfg.getErrorMessage();

        // An empty or null message is only logged; the dialog is still built and shown with it.
        if (mErrorMsg == null || mErrorMsg.isEmpty()) {
            mLogger.warning ("dialog " + dialogIdHexString() + " error message is empty or null." );
        }
        mResolution = dlgCfg.getActionResolution();
        mDetails = dlgCfg.getDetails();
        mIcon = dlgCfg.getIcon();
        mOption = dlgCfg.getOption();
        mQueueName = dlgCfg.getQueueName();
        
        // The field starts null, so the lookup runs on construction; it stays null when the queue
        // is null or the PPD has no ModelName.
        if (mProductCfg == null) {
            mProductCfg = getProductConfig(mQueueName);
            if (mProductCfg == null) {
                mLogger.warning ("product config is null for queue " + mQueueName);
            }
        }
        mLogger.info ("Error dialog: id=" + dialogIdHexString() + 
                ", Msg='" + mErrorMsg + "', " +
                " Res='" + mResolution + "', Opt=" + mOption + ", Q='" + mQueueName + "'");
    }

    /**
     * Reads the ModelName attribute from the queue's PPD and asks ReleaseConfig for that model's
     * product config; a null queue or missing attribute yields null.
     */
    private ProductConfig getProductConfig(String queueName) {
        ProductConfig cfg = null;
        if (queueName != null) {
            CupsPPD ppd = new CupsPPD(queueName);
            String modelName = ppd.getAttribute("ModelName");
            if (modelName != null) {
                cfg = ReleaseConfig.getProductConfig(modelName);
            }
        }
        return cfg;
    }

    private MessageDialog getMessageDlg() {
        return (MessageDialog)mDialog;
    }

    /**
     * Resolution text longer than 400 characters gets a smaller font: 401 characters get the
     * size-2 wrapper, 400 do not. A null resolution becomes "<html></html>".
     */
    private String FormatResolutionToHTML(String s) {
        String newFormat = null;
        if (s != null && s.length() > 400)
            newFormat = "<html><font size=2>" + s + "</font></html>";
        else
            newFormat = "<html>" + (s != null ? s : "") + "</html>";  // wrap with html to get the new line break.

        return newFormat;
    }

    /**
     * Null when no product config was found, which makes doShow drop the details link.
     */
    private String getCustomerSupportLink() {
        String ret = null;
        if (mProductCfg != null) {
            ret = mProductCfg.getCustomerSupportURL();
        }
        return ret;
    }

    @Override
    protected void windowEventHandler(UMDialogWinListener listener) {
        super.windowEventHandler(listener);

        // When the base handler marks the dialog as closed by the system but a button was clicked,
        // close() runs so doClose still records that button's status.
        if (mIsSystemClosed && getMessageDlg().isButtonClicked()) {
            // The user clicked a button on a dialog that was closed by the system;
            // close it directly.
            mLogger.info ("error dialog button is closed by button click.");
            this.close();
        }
    }

    @Override
    protected boolean doClose() {
        if (getMessageDlg() != null) {
            // Both CANCEL and CANCELJOB map to CANCEL status; any other action leaves the status
            // unchanged but is still logged.
            if (getMessageDlg().isButtonClicked()) {
                mButtonAction = getMessageDlg().getButtonAction();
                if (mButtonAction.equals("OK")) {
                    setStatus(UMDialogStatus.OK);
                }
                else if (mButtonAction.equals("CANCEL")) {
                    setStatus(UMDialogStatus.CANCEL);
                }
                else if (mButtonAction.equals("CANCELJOB")) {
                    setStatus(UMDialogStatus.CANCEL);
                }
                else if (mButtonAction.equals("RETRY")) {
                    setStatus(UMDialogStatus.RETRY);
                }
                mLogger.info ("error dialog button clicked; status is " + mStatus);
            }
            else {
                mLogger.info ("error dialog was dismissed?!");
                setStatus(UMDialogStatus.CLOSED);
            }
            
            mLogger.info ("CLOSED dialog " + dialogIdHexString());
        }
            
        // Reports success whether or not a dialog exists or a button matched.
        return true;
    }

    @Override
    protected boolean doInitialize() {
        // Nonmodal, so showNonModal in doShow returns without waiting for the user; the window
        // icon is loaded from a classpath resource.
        mDialog = new MessageDialog(this, false);   // create a nonmodal dialog
        mDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/melderia/apps/maintenance/ui/resources/images/Maintenance_icon.png")));
        
        return true;
    }

    @Override
    protected void doSetStatus() {
        return;
    }

    @Override
    protected boolean doShow() {
        // With no dialog created, nothing is shown and the status is not set to SHOWING.
        if (getMessageDlg() == null) {
            return true;
        }

        String resolutionHtml = FormatResolutionToHTML(mResolution);

        if (mDetails != null && mDetails.length() > 0) {
            // The URL_CUSTOMER_SUPPORT marker is replaced by the product's support URL; with no
            // URL the dialog is shown without details. Overwriting mDetails means a later doShow
            // takes the plain-details branch with the resolved URL.
            if (mDetails.contains("URL_CUSTOMER_SUPPORT")) {
                mDetails = getCustomerSupportLink();
                mLogger.info("details is customer support: " + mDetails);
                if (mDetails != null) {
                    getMessageDlg().showNonModal(this, mTitle, mErrorMsg, resolutionHtml, mDetails, mIcon, mOption);
                }
                else {
                    getMessageDlg().showNonModal(this, mTitle, mErrorMsg, resolutionHtml, mIcon, mOption);
                }
            }
            else {
                getMessageDlg().showNonModal(this, mTitle, mErrorMsg, resolutionHtml, DetailFactory.getURLAsString(mDetails), mIcon, mOption);
            }
        }
        else {
            getMessageDlg().showNonModal(this, mTitle, mErrorMsg, resolutionHtml, mIcon, mOption);
        }
        // The window's own close control neither hides nor disposes the dialog.
        getMessageDlg().setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        setStatus(UMDialogStatus.SHOWING);
        mLogger.info ("SHOWING dialog " + dialogIdHexString());            
        return true;
    }

    @Override
    protected void doUnInitialize() {
        mTitle = null;
        mErrorMsg = null;
        mResolution = null;
        mDetails = null;
        mIcon = 0;
        mOption = 0;
        mQueueName = null;
        mButtonAction = null;
        mProductCfg = null;
        // Back to the same unset-id value the field starts with.
        mDialogId = -1L;
    }

    @Override
    protected boolean doUpdate(DialogConfig data) {
        // nothing in the config changes an existing error dialog;
        // mark it updated but do nothing.
        setStatus(UMDialogStatus.UPDATED);
        mLogger.info ("UPDATED dialog " + dialogIdHexString());            
        return true;
    }

    private String dialogIdHexString() {
        return Long.toHexString(mDialogId);
    }
}
