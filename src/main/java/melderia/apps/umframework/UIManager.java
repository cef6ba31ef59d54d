/*
 * Serves as the single entry point that turns XML messages into dialog configurations and tells
 * registered observers what to do with them. The constructor parses a dialog factory from a
 * bundled XML resource. show, update, query and dismiss then look up configs in it by dialog id,
 * store them per ticket in TicketManager, and fire UserMessagingEvents to the observer list. show
 * notifies observers of ticket generation before it reads TicketManager's latest ticket id, so
 * that id reflects whatever the observers did on that event.
 */
package melderia.apps.umframework;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import melderia.apps.tools.config.DialogFactory;
import melderia.apps.tools.config.DialogFactoryConverter;
import melderia.apps.tools.config.ErrorDialogConfig;
import melderia.apps.tools.config.InkLevels;
import melderia.apps.tools.config.PrintProgressConfig;
import melderia.apps.tools.log.LogFactory;
import melderia.apps.tools.util.EventInterface;
import melderia.apps.tools.util.ObserverInterface;
import melderia.apps.tools.util.ResourceLoader;
import melderia.apps.tools.util.SubjectInterface;

public class UIManager implements SubjectInterface
{
	/**
	 * Created on the first getInstance call; because getInstance is synchronized, concurrent first
	 * calls still build only one instance.
	 */
	private static UIManager instance = null;
	private DialogFactory dialogFactory;
	/**
	 * Observers are notified in the order they were added; the list has no locking of its own.
	 */
	private List<ObserverInterface> observerList;
	Logger mLogger = LogFactory.getDefault();
	
	public static synchronized UIManager getInstance()
	{
		if (instance == null)
			instance = new UIManager();
		
		return instance;
	}
	
	@Override
	public void notifyObservers(EventInterface e)
	{
		 for(int i = 0; i < observerList.size(); i++){
			 ObserverInterface o = observerList.get(i);
			 o.handleNotification(e);
		 }
	}

	@Override
	public void removeObserver(ObserverInterface o)
	{
		// List.remove drops only the first equal entry, and addObserver does not check for
		// duplicates, so an observer added twice stays registered once after one removal.
		if (observerList.contains(o))
			observerList.remove(o);
	}

	@Override
	public void addObserver(ObserverInterface o)
	{
			observerList.add(o);
	}

	public List<ObserverInterface> getObservers()
	{
		// Hands out the live list, so changes made through it change who is notified.
		return observerList;
	}
	
	private UIManager()
	{
		observerList = new ArrayList<ObserverInterface>();
		
		// If parsing the factory throws, the exception leaves getInstance before instance is
		// assigned, so the next getInstance call tries again.
		loadDialogFactory();
	}
	
	public void loadDialogFactory()
	{
        XStream xstream = new XStream();
        // The root element named dialogFactory maps to DialogFactory, and DialogFactoryConverter
        // reads its contents.
        xstream.alias("dialogFactory", DialogFactory.class);
        xstream.registerConverter(new DialogFactoryConverter());
        dialogFactory = (DialogFactory)xstream.fromXML(ResourceLoader.getResourceAsStream("/melderia/apps/config/dialogfactory.xml"));
	}
	
	private static void allowMessageTypes(XStream xstream)
	{
		// Starting from NONE denies every type, so fromXML afterwards accepts only null,
		// primitives, List types and the four listed classes, and throws on any other type named
		// in the XML.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypeHierarchy(List.class);
		xstream.allowTypes(new Class[] { ErrorMessage.class, PrintProgressMessage.class, InkLevels.class, String.class });
	}
	
	public String getSimpleMessage(Long dialogId)
	{
		String errorMessage = "";
		
		ErrorDialogConfig errorDialog = dialogFactory.getErrorDialog(dialogId);
		if (errorDialog != null)
		{
			String resolution = errorDialog.getActionResolution();
			// For example, message "Paper jam" with a null resolution gives "Paper jam. ", and
			// with resolution "Open tray" gives "Paper jam. Open tray"; an unknown id leaves the
			// result empty.
			errorMessage = errorDialog.getErrorMessage() + ". " + (resolution != null ? resolution : "");
		}
			
		return errorMessage;
	}
	
	public int show(int dialogType, String msg)
	{
		// 0 is the result when msg is null or empty, or when the factory has no config for the
		// message's dialog id.
		int ticketId = 0;
		
		mLogger.log(Level.INFO, "Show message - " + msg);
		
		if (msg != null && !msg.equals(""))
		{
	        XStream xstream = new XStream();
	        allowMessageTypes(xstream);
	        UserMessagingEvent ticketEvent = new UserMessagingEvent(UserMessagingEvent.EventType.EVENT_GENERATE_TICKET, ticketId, this );
	        notifyObservers(ticketEvent);
	        
	        TicketManager ticketManager = TicketManager.getInstance();
	        ticketId = ticketManager.getLatestTicketId();
	        // dialog type is set before the dialog config
	        ticketManager.setDialogType(ticketId, dialogType); 
	        
	        // Any dialog type other than the error type is parsed as a progress message.
	        if (dialogType == Ticket.DIALOGTYPE_ERROR)
	        {
	       	 	xstream.alias("message", ErrorMessage.class);
	       	 	// Malformed XML or a disallowed type throws here and propagates to the caller,
	       	 	// after the ticket has already had its dialog type set.
	       	 	ErrorMessage message = (ErrorMessage)xstream.fromXML(msg);
	       	 	ErrorDialogConfig errorDialog = dialogFactory.getErrorDialog(message.dialogId);
	       	 	// An unknown dialog id sets ticketId to 0, which suppresses the show event and
	       	 	// makes show return 0.
	       	 	if (errorDialog != null)
	   	 		{
	       	 		errorDialog.setQueueName(message.queueName);
	       	 		// The title joins queue name and job id, so queue "Q1" and job 42 give "Q1 -
	       	 		// 42".
	       	 		errorDialog.setTitle(message.queueName + " - " + message.jobId);
	       	 		ticketManager.setDialogConfig(ticketId, errorDialog);
	   	 		}
	       	 	else
	       	 		ticketId = 0;
	        }
	        else // progress dlg
	        {
	       	 	xstream.alias("message", PrintProgressMessage.class);
	       	 	xstream.registerConverter(new PrintProgressMessageConverter());
	       	 	PrintProgressMessage message = (PrintProgressMessage)xstream.fromXML(msg);
	       	 	
	       	 	PrintProgressConfig printProgress = dialogFactory.getPrintProgressDialog(message.dialogId); 
	       	 	if(printProgress != null)
	       	 	{
	       	 		printProgress.setQueueName(message.queueName);
	       	 		printProgress.setTitle(message.queueName + " - " + message.jobId);
	       	 		printProgress.setJobName(message.jobName);
	       	 		printProgress.setJobId(message.jobId);
	       	 		printProgress.setJobPercent(message.jobPercent);
	       	 		printProgress.setPageCount(message.pageCount);
	       	 		printProgress.setPagePercent(message.pagePercent);
	       	 		printProgress.setWaitForComplete(message.waitForComplete);
	       	 		printProgress.setPrintheadTech(message.printheadTech);
		       	 	// Cartridges are appended in the message's order onto the config returned by
		       	 	// the factory.
		       	 	for(int i=0; i<message.inkLevels.size(); ++i) {
		       	 		printProgress.addCartridge(message.inkLevels.get(i));
		       	 	}
	       	 		ticketManager.setDialogConfig(ticketId, printProgress);
	       	 	}
	       	 	else
	           	 	ticketId = 0;
	        }
	 
			// Observers get the show event only once a config has been stored for the ticket.
			if (ticketId != 0)
			{
				UserMessagingEvent showEvent = new UserMessagingEvent( UserMessagingEvent.EventType.EVENT_SHOW, ticketId, this );
	        	notifyObservers (showEvent);
			}
		}
		
		mLogger.log(Level.INFO, "Exiting Show() - ticketId = " + ticketId);
		return ticketId;
	}
	
	public int query(int ticketId)
	{
		int ret = 0;
		
		UserMessagingEvent queryEvent = new UserMessagingEvent( UserMessagingEvent.EventType.EVENT_QUERY, ticketId, this );
		// Observers handle the query event before the status is read, so the returned status
		// includes anything they changed.
		notifyObservers(queryEvent);
		
		TicketManager ticketManager = TicketManager.getInstance();
		ret = ticketManager.getDialogStatus(ticketId);
		
		return ret;
	}
	
	public int dismiss(int ticketId)
	{
		int reply = 0;
		
		UserMessagingEvent dismissEvent = new UserMessagingEvent( UserMessagingEvent.EventType.EVENT_DISMISS, ticketId, this );
		// As with query, the returned status is read after observers have handled the dismissal.
		notifyObservers(dismissEvent);
		
		TicketManager ticketManager = TicketManager.getInstance();
		reply = ticketManager.getDialogStatus(ticketId);
		
		return reply;
	}
	
	public int deleteTicket(int ticketId)
	{
		TicketManager ticketManager = TicketManager.getInstance();
		int reply = ticketManager.delete(ticketId);
		
		return reply;
	}
	
	/**
	 * The ticket's stored config selects the progress or the error path, so a ticket that show
	 * gave a progress config for any type other than 1 is updated as progress. An unknown ticket
	 * changes nothing.
	 */
	public int update(int ticketId, String message)
	{
		int reply = 0;

		mLogger.log(Level.INFO, "Update Message - " + message);

		
		XStream xstream = new XStream();
		allowMessageTypes(xstream);
		
		TicketManager ticketManager = TicketManager.getInstance();
		
		// The stored config decides how the message is parsed; no dialog type argument is
		// involved.
		if (ticketManager.getDialogConfig(ticketId) instanceof PrintProgressConfig)
		{  
			xstream.alias("message", PrintProgressMessage.class);
	 		xstream.registerConverter(new PrintProgressMessageConverter());
			 
	 		PrintProgressMessage ppMessage = (PrintProgressMessage)xstream.fromXML(message);
	 		PrintProgressConfig printProgress = (PrintProgressConfig)ticketManager.getDialogConfig(ticketId);
	 		
	 		printProgress.setJobName(ppMessage.jobName);
	 		printProgress.setJobId(ppMessage.jobId);
	 		printProgress.setJobPercent(ppMessage.jobPercent);
	 		printProgress.setPageCount(ppMessage.pageCount);
	 		printProgress.setPagePercent(ppMessage.pagePercent);
	 		printProgress.setWaitForComplete(ppMessage.waitForComplete);
	 		printProgress.setPrintheadTech(ppMessage.printheadTech);
	 		
	 		// Clearing first replaces the cartridge list with the message's list; without it every
	 		// update would add more cartridges.
	 		printProgress.clearCartridges();
	 		for (InkLevels cart : ppMessage.inkLevels) {
	 			printProgress.addCartridge(cart);
	 		}
	 		
	 		ticketManager.setDialogConfig(ticketId, printProgress);
		}
		else if (ticketManager.getDialogConfig(ticketId) != null)
		{
			xstream.alias("message", ErrorMessage.class);
		 	ErrorMessage eMessage = (ErrorMessage)xstream.fromXML(message);
		 	// Any non-null config that is not a progress config is treated as an
		 	// ErrorDialogConfig, and only its queue name and title change.
		 	ErrorDialogConfig errorDialog = (ErrorDialogConfig)ticketManager.getDialogConfig(ticketId);
		 	
		 	errorDialog.setQueueName(eMessage.queueName);
		 	errorDialog.setTitle(eMessage.queueName + " - " + eMessage.jobId);
		 	
		 	ticketManager.setDialogConfig(ticketId, errorDialog);
		}
			
		// The update event is sent even when the ticket has no config and nothing was parsed.
		UserMessagingEvent updateEvent = new UserMessagingEvent( UserMessagingEvent.EventType.EVENT_UPDATE, ticketId, this );
		notifyObservers(updateEvent);
		
		reply = ticketManager.getDialogStatus(ticketId);
		
		return reply;
	}
	
	public Set<Long> getErrorDialogIds()
	{
		return dialogFactory.getErrorDialogIds();
	}
	
	public Set<Long> getPrintProgressDialogIds()
	{
		return dialogFactory.getPrintProgressIds();
	}
}
