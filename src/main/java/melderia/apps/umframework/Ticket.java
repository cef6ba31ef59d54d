/*
 * Mutable record of one messaging request: its id, its dialog type, the dialog's current status
 * and the config the dialog is built from. The int constants are the type and status codes that
 * DialogManager and TicketManager compare against. No equals or hashCode is defined, so a Ticket
 * used as a map key compares by identity.
 */
package melderia.apps.umframework;

import melderia.apps.tools.config.DialogConfig;

public class Ticket
{
    
    
    // ------------------------------------------------------------------------
    //
    // CONSTANTS
    // 
    // ------------------------------------------------------------------------
    
// Dialog Types
public static final int DIALOGTYPE_UNDEFINED         = 0;
/**
 * DialogManager creates a dialog only for these two types; DIALOGTYPE_UNDEFINED (0) creates none.
 */
public static final int DIALOGTYPE_ERROR             = 1;
public static final int DIALOGTYPE_PRINTPROGRESS     = 2;


// Dialog Status
public static final int STATUS_NOTDISPLAYED          = 0;
/**
 * DialogManager writes these codes as the dialog changes state; 0, STATUS_NOTDISPLAYED, is also
 * what TicketManager reports for an unknown id.
 */
public static final int STATUS_SHOWING               = 1;
public static final int STATUS_CLOSED_OK             = 2;
public static final int STATUS_CLOSED_CANCEL         = 3;
public static final int STATUS_CLOSED_RETRY          = 4;
public static final int STATUS_DISMISSED             = 5;
public static final int STATUS_DISMISSED_OVERRIDE    = 6;


// Invalid Ticket
public static final int INVALIID_TICKET              = 0;

// ------------------------------------------------------------------------
//
// Members
// 
// ------------------------------------------------------------------------

private Integer ticketId;
/**
 * One of the DIALOGTYPE_ constants above.
 */
private int dialogType;
private int dialogStatus;
/**
 * Must be the config class matching dialogType, since DialogManager casts it by type.
 */
private DialogConfig dialogConfig;

// ------------------------------------------------------------------------
//
// Constructors and Accessors
// 
// ------------------------------------------------------------------------

public Ticket(int ticketId, int dialogType, int dialogStatus, DialogConfig dialogConfig)
{
    this.ticketId = ticketId;
    this.dialogType = dialogType;
    this.dialogStatus = dialogStatus;
    this.dialogConfig = dialogConfig;
}

/**
 * Leaves ticketId null, type and status 0 and config null; TicketManager.generateTicket sets each
 * one explicitly.
 */
public Ticket()
{
}

/**
 * Returns null on a default-constructed ticket until setTicketId is called.
 */
public Integer getTicketId()
{
    return ticketId;
}

public void setTicketId(Integer ticketId)
{
    this.ticketId = ticketId;
}

public int getDialogType()
{
    return dialogType;
}

public void setDialogType(int dialogType)
{
    this.dialogType = dialogType;
}

public int getDialogStatus()
{
    return dialogStatus;
}

public void setDialogStatus(int dialogStatus)
{
    this.dialogStatus = dialogStatus;
}

/**
 * Null for a freshly generated ticket until a config is attached.
 */
public DialogConfig getDialogConfig()
{
    return dialogConfig;
}

public void setDialogConfig(DialogConfig dc)
{
    this.dialogConfig = dc;
}
}
