package melderia.apps.postinstall;

import java.util.ResourceBundle;

import melderia.apps.tools.cups.Cups;
import melderia.apps.tools.cups.lpAdmin;
import melderia.apps.tools.os.SuProcessRunner;
import melderia.apps.ui.framework.AbortInstallation;
import melderia.apps.ui.framework.AdminPasswordDialog;
import melderia.apps.ui.framework.MessageBox;

/**
 * The tools calls that the wizards and the Toolbox make, in one place: the root password and the
 * CUPS queues.
 */
public class toolsProxy {

    /**
     * Asks for the root password until su accepts it, or until the user confirms the abort after
     * giving none. An accepted password is kept for the later queue changes.
     */
    public static boolean isPasswordAccepted() {
        AdminPasswordDialog passwordDialog = new AdminPasswordDialog(null, true);
        SuProcessRunner runner = new SuProcessRunner();
        boolean isInitialLaunch = true;
        while (true) {
            String password = passwordDialog.showIt(isInitialLaunch);
            if (password == null || password.isEmpty()) {
                if (new AbortInstallation(null, true).isAbortInstallation()) {
                    return false;
                }
                isInitialLaunch = true;
            } else if (runner.isRootPassword(password)) {
                Cups.setPassword(password);
                lpAdmin.setPassword(password);
                return true;
            } else {
                isInitialLaunch = false;
            }
        }
    }

    public static void Cups_setPassword(String password) {
        Cups.setPassword(password);
    }

    public static boolean Cups_createQueue(String friendlyName, String queueName, String deviceUri, String description) {
        return Cups.createQueue(friendlyName, queueName, deviceUri, description);
    }

    public static boolean lpAdmin_deleteQueue(String queueName) {
        return lpAdmin.deleteQueue(queueName);
    }

    /**
     * Tells the user, in a modal error message, that the print queue could not be created.
     */
    public static void showQueueNotCreated() {
        ResourceBundle bundle = ResourceBundle.getBundle("melderia/apps/ui/postinstall/resources/bundle");
        MessageBox.showModal(null, bundle.getString("title_menu"), bundle.getString("Queue_not_created"),
                bundle.getString("Queue_not_created_action"), 2, 2);
    }
}
