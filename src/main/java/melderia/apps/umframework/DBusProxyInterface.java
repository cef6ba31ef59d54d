/*
 * Declares the methods exported over D-Bus by DBusProxy; tickets, dialog types and results travel
 * as unsigned 32-bit UInt32 values.
 */
package melderia.apps.umframework;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.UInt32;

public interface DBusProxyInterface extends DBusInterface {
    
    public UInt32 show(UInt32 dialogType, String message);

    public UInt32 query(UInt32 ticket);

    public UInt32 dismiss(UInt32 ticket);

    public UInt32 deleteTicket(UInt32 ticket);

    public UInt32 update(UInt32 ticket, String message);

    public String getSimpleMessage(UInt32 dialogId);

}
