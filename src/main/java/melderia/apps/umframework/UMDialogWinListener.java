/*
 * Reports window events from a UMDialog's Swing dialog back to that UMDialog. Each handler stores
 * the event and a closed flag, then calls windowEventHandler, which copies the flag into the
 * dialog's mIsSystemClosed. windowClosing sets the flag, windowDeactivated sets it only when the
 * dialog window is no longer showing, and every other handled event clears it.
 */
package melderia.apps.umframework;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class UMDialogWinListener extends WindowAdapter
{
	private UMDialog mDlg = null;
	private WindowEvent mEvt = null;
	private boolean mIsClosed = false;
	
	public UMDialogWinListener(UMDialog dlg)
	{
		mDlg = dlg;
	}
	
	public void windowActivated(WindowEvent e)
	{
		super.windowActivated(e);
		mEvt = e;
		
		mIsClosed = false;
		
		mDlg.windowEventHandler(this);
		
	}

	public void windowClosing(WindowEvent e)
	{
		super.windowClosing(e);
		mEvt = e;
		
		mIsClosed = true;
		
		mDlg.windowEventHandler(this);
	}

	public void windowDeactivated(WindowEvent e)
	{
		super.windowDeactivated(e);
		mEvt = e;
		
		// Deactivation also happens when focus moves to another window, so only a dialog that is
		// no longer showing counts as closed.
		if (mDlg != null && !mDlg.mDialog.isShowing())
			mIsClosed = true;
		
		mDlg.windowEventHandler(this);
		
	}

	public void windowGainedFocus(WindowEvent e)
	{
		super.windowGainedFocus(e);
		mEvt = e;
		
		mIsClosed = false;
		
		mDlg.windowEventHandler(this);
		
	}

	public void windowLostFocus(WindowEvent e)
	{
		super.windowLostFocus(e);
		mEvt = e;
		
		mIsClosed = false;
		
		mDlg.windowEventHandler(this);
		
	}

	public void windowOpened(WindowEvent e)
	{
		super.windowOpened(e);
		mEvt = e;
		
		mIsClosed = false;
		
		mDlg.windowEventHandler(this);
		
	}
	
	// accessors
	public boolean isWindowClosed()
	{
		return mIsClosed;
	}
	
	public WindowEvent getWindowEvent()
	{
		return mEvt;
	}
	
	// testing
	private void printlog(String s)
	{
		System.out.println(getClass() + ": " + s);
	}
	
}
