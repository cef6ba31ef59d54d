package melderia.apps.umframework;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import melderia.apps.tools.log.LogFactory;

import org.freedesktop.dbus.DBusConnection;

/**
 * The engine for Linux user messaging
 * Responsible for creating the dbus proxy and running until stopped
 */
public class UserMessagingFramework {

    final Lock lock = new ReentrantLock();
    final Condition done = lock.newCondition();

    private Logger logger = LogFactory.getDefault();
    
    /**
     * Wakes run() so it disconnects and exits. The lock must be held to signal the condition.
     */
    public void stop() {
        lock.lock();
        try {
            done.signalAll();
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Main loop
     * Create the dbus proxy, register with dbus and wait until stopped
     */
    public void run() {

        // While run holds the lock, stop() blocks until await releases it, so its signal cannot
        // fall between register and await.
        boolean registered = false;
        lock.lock();
        try {
            DBusProxy dbusProxy = new DBusProxy();
            registered = dbusProxy.register();
            // Without the bus name no call can reach the service, so it does not wait.
            if (registered)
                done.await();
            // The session bus is disconnected after stop() signals, or at once when registration
            // failed.
            DBusConnection.getConnection(DBusConnection.SESSION).disconnect();
        }
        catch (Exception e) {
            registered = false;
            e.printStackTrace();
        }
        finally {
            lock.unlock();
        }

        logger.warning("Exiting...");
        // The process exits with status 1 when registration failed or an exception was thrown.
        System.exit(registered ? 0 : 1);
    }

    /**
     * Application entry point
     * @param args Args from command line
     */
    public static void main(String[] args) {
        LogFactory.setDefaultAndGet("UserMessagingFramework");
        UserMessagingFramework instance = new UserMessagingFramework();
        instance.run();
    }
}
