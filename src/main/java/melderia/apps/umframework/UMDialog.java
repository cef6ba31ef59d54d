/*
 * Runs one dialog on its own worker thread and feeds it show, update and close requests from other
 * threads through a small action queue. startDialog must come first: it starts the thread, whose
 * run loop calls doInitialize and then calls doAction over and over. The STARTING action clears
 * the busy flag; after that each call pops at most one queued entry and passes it to doShow,
 * doUpdate or doClose. A handled CLOSE, or an exception from a hook, ends the loop.
 * doUnInitialize, threadCleanup and dispose follow, after which isDead is true and the public
 * requests only log and return.
 */
package melderia.apps.umframework;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;

import melderia.apps.tools.config.DialogConfig;
import melderia.apps.tools.log.LogFactory;

public abstract class UMDialog extends JFrame  implements Runnable
{
	protected enum Action
	{
		STARTING,
		WAIT,
		SHOW,
		UPDATE,
		CLOSE,
		UNDEFINE
	}
	
	// attributes
	protected JFrame mFrame = null;
	protected JDialog mDialog = null;
	protected UMDialogStatus mStatus = UMDialogStatus.UNKNOWN;
	protected Action mAction = Action.UNDEFINE;
	protected UMDialogWinListener mWinListener = null;
	protected boolean mIsSystemClosed = false;
	
	// class private attr
	private volatile Thread mUMDlgThread = null;
	private volatile boolean mStopThread = true;
	private boolean mIsCreated = false;
	/**
	 * Starts true so no queued action is popped until the worker thread handles STARTING.
	 */
	private boolean mIsBusy = true;
	
	private ActionQueue mActionQ = null;
	private DialogConfig mData = null;
	private boolean mIsInitialized = false;
	private boolean mIsShown = false;
	private boolean mIsClosed = false;
	private boolean mIsUpdated = false;
	
	protected static final Logger mLogger =  LogFactory.getDefault();	
	
	public UMDialog()
	{
		mActionQ = new ActionQueue();
		
		createWinListener();
	}
	
	public UMDialog(JFrame frame)
	{
		mActionQ = new ActionQueue();
		
		setFrame(frame);
		
		createWinListener();
	}
	
	// PUBLIC INTERFACE
	public void startDialog()
	{
		setActionNoWait(Action.STARTING);
		// The thread is alive once start returns, so isDead turns false at once and requests are
		// queued even before STARTING is handled.
		mUMDlgThread = new Thread(this);
		// Runs at priority 7, two above normal.
		mUMDlgThread.setPriority(Thread.NORM_PRIORITY + 2);
		mUMDlgThread.start();
	}
	
	public void showDialog()
	{
		if (isDead())
		{
			mLogger.log(Level.INFO, "SHOW. Thread is stopped! doing nothing.");
			return;
		}
		
		if (getStatus() == UMDialogStatus.CLOSED)
		{
			mLogger.log(Level.INFO, "SHOW. Trying to show an already closed dialog! doing nothing.");
			return;
		}
		
		// Only queued here; doShow runs later on the worker thread.
		mActionQ.push(new ActionEntry(Action.SHOW));
	}
	
	public void close()
	{
		if (isDead())
		{
			mLogger.log(Level.INFO, "CLOSE. Thread is stopped! doing nothing.");
			return;
		}
		
		// Pending show and update requests are dropped so the close is handled next.
		mActionQ.clear();
		mActionQ.push(new ActionEntry(Action.CLOSE));
	}
	
	public void update(DialogConfig data)
	{
		if (isDead())
		{
			mLogger.log(Level.INFO, "UPDATE. Thread is stopped! doing nothing.");
			return;
		}
		
		mActionQ.push(new ActionEntry(Action.UPDATE, data));
	}
	
	public UMDialogStatus getStatus()
	{
		// While the thread runs, doSetStatus lets the subclass refresh mStatus before it is
		// returned; after the thread ends the last stored value is returned.
		if (!isDead())
			doSetStatus();
		
		return mStatus;
	}
	
	public boolean waitForStatus(UMDialogStatus status, long timeoutMillis)
	{
		boolean retVal = false;
		Timer elapse = new Timer(timeoutMillis);
		
		// busy wait until the status is reached, the thread dies or the timeout elapses
		for (; getStatus() != status && !isDead() && !elapse.isElapsed(); );
		// Status is checked once more after the loop, so a timeout or dead thread still yields
		// true if the status matches at that moment.
		retVal = getStatus() == status;
		
		return retVal;
	}
	
	public boolean isCreated()
	{
		return mIsCreated;
	}
	
	public boolean isDead()
	{
		// True before startDialog and after threadCleanup clears the thread reference.
		boolean retVal = true;
		
		if (mUMDlgThread != null)
		{
			try
			{
				// the thread reference may be cleared concurrently by threadCleanup
				retVal = mUMDlgThread.isAlive() ? false : true;
			}
			catch (NullPointerException e)
			{
			}
		}
		
		return retVal;
	}
	
	// helper methods
	private synchronized void resetAction()
	{
		setActionNoWait(Action.WAIT);
	}
	
	protected synchronized void setActionNoWait(Action newAction)
	{
		mAction = newAction;
	}
	
	protected synchronized void setStatus(UMDialogStatus status)
	{
		mStatus = status;
	}
	
	protected synchronized void stopThread()
	{
		mStopThread = true;
	}
	
	protected synchronized void setBusy(boolean busy)
	{
		mIsBusy = busy;
	}
	
	protected boolean isBusy()
	{
		return mIsBusy;
	}
	
	protected void sleepThread(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
		}
	}
	
	private synchronized void addListener()
	{
		if (mDialog != null && mWinListener != null)
			mDialog.addWindowListener(mWinListener);
	}
	
	private synchronized void threadCleanup()
	{
		mLogger.log(Level.INFO, "thread cleanup...");
		
		if (mDialog != null)
		{
			mLogger.log(Level.INFO, "disposing dialog...");
			
			mDialog.removeWindowListener(mWinListener);
			mDialog.dispose();
			mDialog = null;
			mWinListener = null;
		}
		if (mFrame != null)
		{
			mLogger.log(Level.INFO, "disposing frame...");
			
			mFrame.dispose();
			mFrame = null;
		}

		if (mData != null)
		{
			mLogger.log(Level.INFO, "destroying data...");
			
			mData = null;
		}
		
		mAction = Action.UNDEFINE;
		mActionQ.clear();
		mIsBusy = false;
		mIsCreated = false;
		// Cleared last, so isDead reports true from here on.
		mUMDlgThread = null;
	}
	
	// subclass protocol
	protected abstract boolean doInitialize();
	protected abstract boolean doShow();
	protected abstract boolean doClose();
	protected abstract boolean doUpdate(DialogConfig targetData);
	protected abstract void doUnInitialize();
	protected abstract void doSetStatus();
	
	protected void windowEventHandler(UMDialogWinListener l)
	{
		// Copies the listener's closed flag for subclasses to read.
		mIsSystemClosed = l.isWindowClosed();
	}
	
	// interface to run
	public void run()
	{
		mLogger.log(Level.INFO, "Starting thread " + mUMDlgThread.getId());
		
		// The stop flag is cleared here on the worker thread, not in startDialog.
		mStopThread = false;
		
		// The result is kept, but a failed initialization does not stop the loop.
		mIsInitialized = doInitialize();
	
		setBusy(true);
		
		
		// doAction runs back to back with no pause between calls.
		while (!mStopThread)
		{
			try
			{
				doAction();
			}
			catch (Exception e)
			{
				mLogger.log(Level.SEVERE, e.toString());
				e.printStackTrace();
				// Leaving the loop on an exception still reaches the cleanup below.
				break;
			}
		}
		
		doUnInitialize();
		threadCleanup();
		dispose();
		
		mLogger.log(Level.INFO, "Exiting thread " + Thread.currentThread().getId());
	}
	
	/**
	 * Being synchronized, the hooks run while holding this dialog's lock, so other synchronized
	 * methods such as setFrame or setStatus wait until they return.
	 */
	private synchronized void doAction()
	{
		ActionEntry action = null;
		
		// Nothing is popped while busy, which before STARTING is handled means the STARTING action
		// runs first.
		if (!isBusy())
		{
			action = mActionQ.pop();
			if (action != null)
			{
				mAction = action.getAction();
				// mData is replaced by every popped entry, so it is null after a SHOW or CLOSE
				// entry.
				mData = (DialogConfig)action.getData();
			}
		}
		
		// mAction holds WAIT after a finished SHOW or UPDATE, which falls to the default branch
		// until the next pop.
		switch (mAction)
		{
		case SHOW:
			if (!isBusy())
			{
				setBusy(true);
				mIsShown = doShow();
				addListener();
				resetAction();
				setBusy(false);
			}
			else
				mLogger.log(Level.INFO,"busy in showing");
			break;
			
	
		case UPDATE:
			if (!isBusy())
			{
				setBusy(true);
				mIsUpdated = doUpdate(mData);
				resetAction();
				setBusy(false);
			}
			else
				mLogger.log(Level.INFO,"busy in update");
			break;
			
		// CLOSE does not reset the action; stopThread ends the run loop after this call returns.
		case CLOSE:
			if (!isBusy())
			{
				setBusy(true);
				mIsClosed = doClose();
				setBusy(false);
				stopThread();
			}
			else
				mLogger.log(Level.INFO,"busy in closing");
			break;

		case STARTING:
			setBusy(false);
			setActionNoWait(Action.WAIT);
			mIsCreated = true;
			break;

		default:
			break;
		}
	}
	
	// worker
	private class ActionEntry
	{
		private Action mAction = Action.UNDEFINE;
		private Object mData = null;
		
		public ActionEntry(Action action)
		{
			mAction = action;
		}
		
		public ActionEntry(Action action, Object data)
		{
			mAction = action;
			mData = data;
		}
		
		public Action getAction()
		{
			return mAction;
		}
		
		public Object getData()
		{
			return mData;
		}
	}
	
	private class ActionQueue
	{
		private ArrayList<ActionEntry> mActionQ = null;
		
		public ActionQueue()
		{
			mActionQ = new ArrayList<ActionEntry>(5);
		}
		
		public synchronized void push(ActionEntry e)
		{
			// push and pop both use index 0, so the newest entry is handled first: a SHOW pushed
			// before an UPDATE is handled after it if both are waiting.
			mActionQ.add(0, e); // at the top
		}
		
		public synchronized ActionEntry pop()
		{
			ActionEntry e = null;
			
			if (mActionQ.size() > 0)
			{
				e = mActionQ.get(0);
				mActionQ.remove(0);
			}
			
			return e;
		}
		
		public synchronized void clear()
		{
			mActionQ.clear();
		}
	}
	
	private class Timer
	{
		private long mElapseMillis = 3000;
		private long mStart = 0;
		
		public Timer()
		{
			mStart = System.currentTimeMillis();
		}
		
		public Timer(long elapse)
		{
			mElapseMillis = elapse;
			mStart = System.currentTimeMillis();
		}
		
		public boolean isElapsed()
		{
			boolean retVal = false;
			
			// Elapsed only when strictly more than the limit has passed; the no-argument
			// constructor uses 3000 ms.
			if ((System.currentTimeMillis() - mStart) > mElapseMillis)
				retVal = true;
			
			return retVal;
		}
	}
	
	// accessors
	private void createWinListener()
	{
		mWinListener = new UMDialogWinListener(this);
	}
	
	public synchronized void setFrame(JFrame frame)
	{
		mFrame = frame;
	}
	
	public JFrame getFrame()
	{
		return mFrame;
	}
	
	protected void printlog(String s)
	{	
		System.out.println(getClass() + ": " + s);
	}
}
