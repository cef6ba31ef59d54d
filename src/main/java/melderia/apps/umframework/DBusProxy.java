/*
 * Exposes the user-messaging engine on the D-Bus session bus. Each exported method unwraps its
 * UInt32 arguments, calls the matching method on the UIManager singleton, and wraps the result
 * back into a UInt32. The constructors create the UIManager, TicketManager and, optionally,
 * DialogManager singletons, and both managers add themselves as UIManager observers before any
 * remote call is routed. register() must then be called to claim a bus name and export this object
 * under an object path derived from that name.
 */
package melderia.apps.umframework;

import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import melderia.apps.tools.log.LogFactory;

import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.UInt32;
import org.freedesktop.dbus.exceptions.DBusException;

public class DBusProxy implements DBusProxyInterface {

    
    
    Logger logger = LogFactory.getDefault();
    
    /**
     * Default object path and bus name, used when the "dbus" system property is unset or empty;
     * the path is the bus name with a leading slash and its dots turned into slashes.
     */
    private final String OID = "/melderia/apps/umframework/DBusProxy";
    private final String CID = "melderia.apps.umframework.DBusProxy";
    
    
    /**
     * Priming the singletons here means the managers have subscribed to UIManager events before
     * the first show or query arrives over the bus.
     */
    public DBusProxy()
    {

                
                // must prime the engine
                UIManager.getInstance();
                TicketManager.getInstance();
                DialogManager.getInstance();
    }
    
    
    /**
     * With noDialogManager true, no DialogManager observer exists, so show, query, update and
     * dismiss events open or track no dialogs; ticket generation still works through
     * TicketManager.
     */
    public DBusProxy(boolean noDialogManager)
    {
                // must prime the engine
                UIManager.getInstance();
                TicketManager.getInstance();
                if (!noDialogManager) 
                    DialogManager.getInstance();
    }
    
    public UInt32 show(UInt32 dialogType, String message) 
    {
        UIManager uim = UIManager.getInstance();
        // UInt32 accepts only 0 to 2^32-1, so UIManager's int result must be non-negative to be
        // sent back.
        UInt32 reply = new UInt32(uim.show(dialogType.intValue(), message)); 
        return reply;
    }

    public UInt32 query(UInt32 ticket) 
    {
        UIManager uim = UIManager.getInstance();
        UInt32 reply = new UInt32(uim.query(ticket.intValue()));
        return reply;
    }

    public UInt32 dismiss(UInt32 ticket) 
    {
        UIManager uim = UIManager.getInstance();
        UInt32 reply = new UInt32(uim.dismiss(ticket.intValue()));
        return reply;
    }

    public UInt32 deleteTicket(UInt32 ticket) 
    {
        UIManager uim = UIManager.getInstance();
        UInt32 reply = new UInt32(uim.deleteTicket(ticket.intValue()));
        return reply;
    }

    public UInt32 update(UInt32 ticket, String message) 
    {
        UInt32 reply = new UInt32(0L);
        UIManager uim = UIManager.getInstance();
        // The zero assigned above is always replaced by UIManager's result here.
        reply = new UInt32(uim.update(ticket.intValue(), message));
        return reply;
    }

    public String getSimpleMessage(UInt32 dialogId) {
        String returnMessage = null;
        UIManager uim = UIManager.getInstance();
        // Unlike the other methods, the id is passed on as a long rather than an int.
        returnMessage = uim.getSimpleMessage(dialogId.longValue());
        return returnMessage;
    }
    
    
    /**
     * Part of the DBusInterface contract; this proxy always reports itself as local.
     */
    public boolean isRemote()
    {
        return false;
    }
    
        
    public boolean register()
    {
        
        boolean ret = false;
        
        try 
        {
            String oid, cid;
            
            // A property value of a.b.c becomes bus name a.b.c with object path /a/b/c.
            cid = System.getProperty("dbus");
            if (cid != null && !cid.isEmpty())
            {
                oid = "/" + cid.replace('.', '/');
            }
            else
            {
                cid= CID;
                oid= OID;
            }
            
            DBusConnection conn = DBusConnection.getConnection(DBusConnection.SESSION);
            logger.warning("Registering " + cid + ":" + oid);
            logger.warning("Bus Address @ " + conn.getAddress());
            // The bus name is claimed before the object is exported; if either step throws,
            // register logs it and returns false.
            conn.requestBusName(cid);
        
            // register objects.
            conn.exportObject(oid, this);
            // Reached only when both the name request and the export succeeded.
            ret = true;
        } 
                 
        catch (ParseException pe){
            logger.log(Level.SEVERE, "export failed", pe);
        }
        catch (DBusException ex) {
            logger.log(Level.SEVERE, "export failed", ex);
        }

        return ret;
        
    }
}
