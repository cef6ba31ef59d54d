/*
 * Owns the table of tickets by id and hands out new ids. As a UIManager observer, it creates a
 * ticket on each EVENT_GENERATE_TICKET event by incrementing latestTicket, so ids run 1, 2, 3 and
 * so on. generateTicket returns nothing, and getLatestTicketId is the only way to read the new id.
 * The per-ticket setters and getters look the ticket up and do nothing, or return 0 or null, for
 * unknown ids. delete refuses tickets whose dialog is showing; when the newest ticket goes,
 * latestTicket steps back to the highest remaining id.
 */
package melderia.apps.umframework;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import melderia.apps.tools.config.DialogConfig;
import melderia.apps.tools.util.EventInterface;
import melderia.apps.tools.util.ObserverInterface;

public class TicketManager implements ObserverInterface 
{
    private static TicketManager instance = null;
    /**
     * Each single map call is synchronized, so the map can be touched from event and D-Bus
     * threads.
     */
    private Map<Integer, Ticket> ticketDB = Collections.synchronizedMap(new HashMap<Integer, Ticket>());
    /**
     * Starts at INVALIID_TICKET (0), so the first generated ticket gets id 1.
     */
    private int latestTicket = Ticket.INVALIID_TICKET;
    
    public void handleNotification(EventInterface e) 
    {
        UserMessagingEvent event = (UserMessagingEvent)e;
        // All other event types are ignored here.
        if (event.getEventType() == UserMessagingEvent.EventType.EVENT_GENERATE_TICKET)
        {
            generateTicket();
        }
    }   
    
    private TicketManager()
    {
        UIManager uiManager = UIManager.getInstance();
        uiManager.addObserver(this);
    }
    
    public static synchronized TicketManager getInstance()
    {
        if (null == instance)
        {
            instance = new TicketManager();
        }
        return instance;
    }
    
    private void add(Ticket ticket)
    {
        ticketDB.put(ticket.getTicketId(), ticket);
    }
    
    /**
     * Returns 1 when the ticket existed and was not showing, otherwise 0; an unknown id returns 0
     * without checking status.
     */
    public int delete(int ticketId)
    {
        int ret = 0;
        if (ticketDB.containsKey(ticketId) && allowDelete(ticketId))
        {
            ticketDB.remove(ticketId);
            // If this is delete latest ticket, set the new latest.
            if (ticketId == latestTicket)
            {
                setPreviousLatestTicket();
            }
            ret = 1;
        }
        return ret;
    }
    
    /**
     * Scans down from latestTicket to 1 for the highest id still present; the entry for
     * latestTicket has already been removed by delete, so the scan skips it.
     */
    protected void setPreviousLatestTicket()
    {
        int previousLatest = latestTicket;
        int i;
        for (i = latestTicket; i > 0; i--)
        {
            if (ticketDB.containsKey(i))
            {
                previousLatest = i;
                break;    
            }
        }
        // The loop reaches 0 only when no id from 1 to latestTicket remains, and then there is no
        // latest ticket.
        if (i == 0)
        {
            previousLatest = Ticket.INVALIID_TICKET;
        }
        latestTicket = previousLatest;
    }
    
    public int getLatestTicketId()
    {
        return latestTicket;
    } 
    
    /**
     * Returns null for an unknown id, which DialogManager treats as a stray event.
     */
    public Ticket get(int ticketId)
    {
        Ticket ticket = null;
        if (ticketDB.containsKey(ticketId))
        {
            ticket = ticketDB.get(ticketId);
        }
        return ticket;
    }
    
    public void generateTicket()
    {
        // The counter is bumped before the ticket is built, so the new ticket's id equals
        // getLatestTicketId afterward.
        latestTicket += 1;
        
        Ticket ticket = new Ticket();
        ticket.setTicketId(latestTicket);
        ticket.setDialogType(Ticket.DIALOGTYPE_UNDEFINED);
        ticket.setDialogStatus(Ticket.STATUS_NOTDISPLAYED);
        ticket.setDialogConfig(null);
        
        this.add(ticket);
    }
    
    /**
     * Only STATUS_SHOWING blocks deletion; an unknown id reports status 0 and so counts as
     * deletable.
     */
    public boolean allowDelete(int ticketId)
    {
        boolean ret = true;
        int status = this.getDialogStatus(ticketId);
        if (status == Ticket.STATUS_SHOWING)
        {
            ret = false;
        }
        return ret;
    }
    
    /**
     * The setters are synchronized on this manager, but the getters are not.
     */
    public synchronized void setDialogStatus(int ticketId, int ds)
    {
        if (ticketDB.containsKey(ticketId))
        {
            Ticket ticket = ticketDB.get(ticketId);
            ticket.setDialogStatus(ds);
        }
    }
    
    public int getDialogStatus(int ticketId)
    {
        // 0 is STATUS_NOTDISPLAYED, returned for an unknown id.
        int ds = 0;
        if (ticketDB.containsKey(ticketId))
        {
            Ticket ticket = ticketDB.get(ticketId);
            ds = ticket.getDialogStatus();
        }
        return ds;
    }
    
    public synchronized void setDialogType(int ticketId, int dialogType)
    {
        if (ticketDB.containsKey(ticketId))
        {
            Ticket ticket = ticketDB.get(ticketId);
            ticket.setDialogType(dialogType);
        }
    }
    
    public int getDialogType(int ticketId)
    {
        // 0 is DIALOGTYPE_UNDEFINED, returned for an unknown id.
        int dt = 0;
        if (ticketDB.containsKey(ticketId))
        {
            Ticket ticket = ticketDB.get(ticketId);
            dt = ticket.getDialogType();
        }
        return dt;
    }
    
    public synchronized void setDialogConfig(int ticketId, DialogConfig dc)
    {
        if (ticketDB.containsKey(ticketId))
        {
            Ticket ticket = ticketDB.get(ticketId);
            ticket.setDialogConfig(dc);
        }
    }
    
    public DialogConfig getDialogConfig(int ticketId)
    {
        DialogConfig dc = null;
        if (ticketDB.containsKey(ticketId))
        {
            Ticket ticket = ticketDB.get(ticketId);
            dc = ticket.getDialogConfig();
        }
        return dc;
    }
}
