/*
 * Keeps one on-screen dialog per ticket and drives it from UIManager events. As a UIManager
 * observer, handleNotification resolves the event's ticket id through TicketManager and dispatches
 * to show, query, update or dismiss. Show builds an error or print-progress dialog from the
 * ticket's config; the other three look the dialog up in a table keyed by the Ticket object.
 * Results flow back by writing a status code onto that Ticket. Closed or dead dialogs leave the
 * table on query or dismiss, or in bulk through removeClosedDialogs.
 */
package melderia.apps.umframework;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

import melderia.apps.tools.config.ErrorDialogConfig;
import melderia.apps.tools.config.PrintProgressConfig;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.util.EventInterface;
import melderia.apps.tools.util.ObserverInterface;

public class DialogManager implements ObserverInterface
{

    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static DialogManager mInstance = null;

    private TicketManager           mTicketManager      = null;
    /**
     * Ticket defines no equals or hashCode, so keys compare by identity, and lookups work only
     * because TicketManager hands back the same Ticket instance each time.
     */
    private Hashtable<Ticket, UMDialog> mDialogsTable       = null;

    private static final Logger mLogger = LogFactory.setDefaultAndGet("DialogMgr");

    private DialogManager()
    {
        mDialogsTable = new Hashtable<Ticket, UMDialog>();
        mTicketManager = TicketManager.getInstance();
        UIManager uiManager = UIManager.getInstance();
        uiManager.addObserver(this);
    }


    /**
     * Synchronized, so concurrent first calls still create and register a single instance.
     */
    public static synchronized DialogManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new DialogManager();
        }
        
        
        return mInstance;
    }

    
    public void handleNotification(EventInterface e)
    {

        // Any event that is not a UserMessagingEvent throws ClassCastException here.
        UserMessagingEvent evt = (UserMessagingEvent) e;
        
        // Event ids unknown to TicketManager yield null and are only logged below.
        Ticket ticket = mTicketManager.get(evt.getTicket());
        if (ticket != null)
        {
            switch (evt.getEventType())
            {
            case EVENT_SHOW:
                this.showDialog(ticket);
                break;

            case EVENT_QUERY:
                this.queryDialog(ticket);
                break;

            case EVENT_UPDATE:
                this.updateDialog(ticket);
                break;

            case EVENT_DISMISS:
                this.dismissDialog(ticket);
                break;

            // Event types other than the four above, such as ticket generation, which
            // TicketManager handles, land here and only log a warning.
            default:
                mLogger.warning("unknown event!");
                break;
            }
        } 
        else
        {
                mLogger.warning("Ticket is null?! for event " + evt.getEventType());
        }
    }

    public int getDialogCount()
    {
        int ret = 0;
        ret = mDialogsTable.size();
        return ret;
    }

    public void clearDialogs()
    {
        Enumeration<Ticket> tickets = mDialogsTable.keys();
        while (tickets.hasMoreElements())
        {
            Ticket t = tickets.nextElement();
            UMDialog dlg = mDialogsTable.get(t);
            // Each dialog is closed without waiting for CLOSED, and ticket statuses are left
            // unchanged.
            dlg.close();
        }

        mDialogsTable.clear();
    }

    public void removeClosedDialogs()
    {
        Enumeration<Ticket> tickets = mDialogsTable.keys();
        while (tickets.hasMoreElements())
        {
            Ticket t = tickets.nextElement();
            UMDialog dlg = mDialogsTable.get(t);

            // Only dead dialogs are removed here, while removeClosedDialog also drops dialogs
            // whose status is CLOSED.
            if (dlg.isDead())
            {
                mDialogsTable.remove(t);
            }
        }
    }

    private void showDialog(Ticket ticket)
    {

        mLogger.info("SHOW ticket " + ticket.getTicketId());

        if (mDialogsTable.containsKey(ticket))
        {
            //
            // in this case there is already a dialog referenced,
            // so just show it... (assume it is a new/different configuration ??)
            //
            UMDialog dlg = mDialogsTable.get(ticket);
            // An existing dialog is shown again as it is; its config is not reapplied and the
            // ticket status is untouched.
            dlg.showDialog();
        }

        //
        // else the ticket is unknown, so assume/determine type and create
        //
        else if (ticket.getDialogType() == Ticket.DIALOGTYPE_ERROR)
        {
            // The ticket's config must be an ErrorDialogConfig whenever its type is
            // DIALOGTYPE_ERROR, or this cast throws.
            ErrorDialogConfig cfg = (ErrorDialogConfig) ticket.getDialogConfig();

            UMErrorDialog dlg = new UMErrorDialog(cfg);
            dlg.startDialog();
            dlg.showDialog();
            dlg.waitForStatus(UMDialogStatus.SHOWING, 100);
            // The status is set to showing after the wait, whatever the wait returned.
            ticket.setDialogStatus(Ticket.STATUS_SHOWING);
            mLogger.info("Ticket " + ticket.getTicketId() + " status set to " + ticket.getDialogStatus());

            mDialogsTable.put(ticket, dlg);
        } 
        else if (ticket.getDialogType() == Ticket.DIALOGTYPE_PRINTPROGRESS)
        {

            PrintProgressConfig cfg = (PrintProgressConfig) ticket.getDialogConfig();

            UMPrintProgress dlg = new UMPrintProgress(cfg);
            dlg.startDialog();
            dlg.showDialog();
            dlg.waitForStatus(UMDialogStatus.SHOWING, 100);

            // Unlike the error branch, this branch leaves the ticket status as it was.
            mDialogsTable.put(ticket, dlg);
        } 
        else
        {
            // Freshly generated tickets are still DIALOGTYPE_UNDEFINED, so showing one before its
            // type is set creates nothing.
            mLogger.info("unknown dialog type " + ticket.getDialogType());
        }

    }

    private void queryDialog(Ticket ticket)
    {
        mLogger.info("QUERY ticket " + ticket.getTicketId());

        if (mDialogsTable.containsKey(ticket))
        {
            UMDialog dlg = mDialogsTable.get(ticket);
            // The status is read before removeClosedDialog runs, so a closed dialog's final answer
            // still reaches the ticket; a dialog that ended with OK maps to STATUS_CLOSED_OK (2)
            // and is dropped only if it is also dead.
            UMDialogStatus dlgStatus = dlg.getStatus();
            int ticketStatus = dialogStatusToTicketStatus(dlgStatus);
            this.removeClosedDialog(ticket);
            ticket.setDialogStatus(ticketStatus);
            mLogger.info("ticket " + ticket.getTicketId() + " status is " + ticketStatus);
        } else
        {
            mLogger.warning("dialog ref by ticket " + ticket.getTicketId() + " does not exist!?");
        }
    }

    private void dismissDialog(Ticket ticket)
    {
        mLogger.info("DISMISS ticket " + ticket.getTicketId());

        if (mDialogsTable.containsKey(ticket))
        {
            UMDialog dlg = mDialogsTable.get(ticket);

            dlg.close();
            dlg.waitForStatus(UMDialogStatus.CLOSED, 100);
            
            // The ticket is marked dismissed whether or not the dialog reached CLOSED during the
            // wait.
            ticket.setDialogStatus(Ticket.STATUS_DISMISSED);
            

            // remove it now that has been dismissed..
            mDialogsTable.remove(ticket);
        } else
        {
            mLogger.warning("dialog ref by ticket " + ticket.getTicketId() + " does not exist!?");
        }
    }

    private void updateDialog(Ticket ticket)
    {
        mLogger.info("UPDATE ticket " + ticket.getTicketId());

        if (mDialogsTable.containsKey(ticket))
        {
            UMDialog dlg = mDialogsTable.get(ticket);

            // The config is cast according to the dialog's runtime class, so the ticket's config
            // must be replaced with the matching type before an UPDATE event.
            if (dlg instanceof UMPrintProgress)
            {
                mLogger.info("updating print progress dialog");
                PrintProgressConfig cfg = (PrintProgressConfig) ticket.getDialogConfig();
                dlg.update(cfg);
            } 
            else if (dlg instanceof UMErrorDialog)
            {
                mLogger.info("updating error dialog ");
                ErrorDialogConfig cfg = (ErrorDialogConfig) ticket.getDialogConfig();
                dlg.update(cfg);
            } 
            else
            {
                mLogger.warning("unknown dialog type?!");
            }
        } else
        {
            mLogger.warning("dialog ref by ticket " + ticket.getTicketId() + " does not exist!?");
        }
    }

    private void removeClosedDialog(Ticket ticket)
    {

        if (mDialogsTable.containsKey(ticket))
        {

            UMDialog dlg = mDialogsTable.get(ticket);

            // A dialog leaves the table when it reports CLOSED or is dead; its Ticket stays in
            // TicketManager.
            if (dlg.getStatus() == UMDialogStatus.CLOSED || dlg.isDead())
            {
                mLogger.info("dialog for ticket " + ticket.getTicketId() + " is closed or dead. Removing ticket.");
                mDialogsTable.remove(ticket);
            }

        }

    }

    /**
     * Translates a dialog's state into a Ticket status code; any value not listed keeps
     * STATUS_NOTDISPLAYED.
     */
    private int dialogStatusToTicketStatus(UMDialogStatus dlgStatus)
    {
        int ret = Ticket.STATUS_NOTDISPLAYED;

        switch (dlgStatus)
        {
        case OK:
            ret = Ticket.STATUS_CLOSED_OK;
            break;

        case CANCEL:
            ret = Ticket.STATUS_CLOSED_CANCEL;
            break;

        case SHOWING:
            ret = Ticket.STATUS_SHOWING;
            break;

        case UPDATED:
            // UPDATED counts as still on screen, so it reports SHOWING.
            ret = Ticket.STATUS_SHOWING;
            break;

        case CLOSED:
            ret = Ticket.STATUS_DISMISSED;
            break;

        case RETRY:
            ret = Ticket.STATUS_CLOSED_RETRY;
            break;

        case UNKNOWN:
            // INVALIID_TICKET is 0, the same value as STATUS_NOTDISPLAYED.
            ret = Ticket.INVALIID_TICKET;
            break;

        default:
            break;
        }
        return ret;
    }
    
    private void println(String s)
    {
        // Writes straight to standard output, not to mLogger.
        System.out.println(s);
    }
}
