package melderia.apps.umframework;

import melderia.apps.tools.util.EventInterface;
import melderia.apps.tools.util.SubjectInterface;

/**
 * An event for a dialog subject. The subject may be null, and the ticket is used by query events.
 */
public class UserMessagingEvent implements EventInterface {

    public enum EventType {
        EVENT_GENERATE_TICKET,
        EVENT_SHOW,
        EVENT_QUERY,
        EVENT_DISMISS,
        EVENT_UPDATE
    };
    
    private EventType eventType;      // event type
    private SubjectInterface subject;   // the dialog to which this event belongs, this could be null.
    private int ticket;                 // ticket for the query event

    /**
     * Construct event with type, ticket and subject
     * @param et Event Type
     * @param ticket Ticket of event
     * @param s Subject of event
     */ 
    public UserMessagingEvent(EventType et, int ticket, SubjectInterface s) {
        eventType = et;
        this.ticket = ticket;
        subject = s;
    }

    /**
     * Construct event with no type and no subject
     */
    public UserMessagingEvent() {}

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType et) {
        eventType = et;
    }        

    public SubjectInterface getSubject() {
        return subject;
    }

    public void setSubject(SubjectInterface s) {
        subject = s;
    }

    /**
     * The event is its own payload.
     */
    public EventInterface getEvent() {
        return this;
    }

    public int getTicket() {
        return this.ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }
}
