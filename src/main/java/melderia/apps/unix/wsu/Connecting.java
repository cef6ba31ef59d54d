/*
 * Shows the progress of applying a wireless setup to a device and runs the setup command behind
 * it. The constructor reads SSID, mode, channel, security and password from the wizard session,
 * escapes them, builds one wsuconfig command line and, unless the session's TestMode is "true",
 * runs it through Setup on a new thread. A one-second Swing timer steps five busy icons to check
 * marks as a shared progress counter passes thresholds of 1000, and when the last threshold is
 * passed it reports success and enables Next. The status view and an error view share one layout
 * cell; showerror and showerror2 swap them and set selected to 1, which getselected later returns.
 */
package melderia.apps.unix.wsu;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import melderia.apps.ui.framework.IWizardService;

/**
 * Acts as its own timer listener, so actionPerformed receives the simulation timer's ticks.
 */
public class Connecting extends JPanel implements ActionListener {


	private WsuNls props;

	private IWizardService session;

	/**
	 * Raised by one on each timer tick and replaced outright by setProgress; actionPerformed
	 * compares it to thresholds from 0 to 5000.
	 */
	private long progress = 0;
	
	private ConnectingPage parentpage;
	
	private String usb;
	
	/**
	 * Stays 0 until an error view is shown, which sets it to 1; setselected can override it.
	 */
	private int selected = 0;

	private WsuConfig wsuconf;
	
	private boolean testMode = false;

	/**
	 * Created with this panel as listener but not started until the end of the constructor, after
	 * every label and icon it touches exists.
	 */
	Timer simulation_timer = new Timer(1000,this);

	private ConfigError error;
	private GridBagConstraints grid;
	private GridBagConstraints errorgrid;
	private GridBagConstraints panegrid;
	private JPanel pane;
	private JPanel gridPanel;
	private JPanel errorPanel;
	private JLabel conf;
	private JLabel reset;
	private JLabel connect;
	private JLabel acquire;
	private JLabel communicate;
	private JLabel wait;
	private JLabel header;
	
	private Setup setup;
	private BusyLabel confIcon;
	private BusyLabel resetIcon;
	private BusyLabel connectIcon;
	private BusyLabel acquireIcon;
	private BusyLabel communicateIcon;

	
	/**
	 * Builds the command, starts the setup thread outside test mode, lays out the three panels and
	 * finally starts the timer.
	 */
	public Connecting(IWizardService session, ConnectingPage parent, final String usb){
		
		this.usb = usb;

		props = new WsuNls();
		wsuconf = new WsuConfig();

		parentpage = parent;
		this.session = session;

		String ssid = "";
		String mode = "";
		String channel = "";
		String security = "";
		String password = "";
		
		// Each session value is cast to String, so a value of another type throws
		// ClassCastException here.
		ssid = (String)session.get("SSID");

		mode = (String)session.get("MODE");

		channel = (String)session.get("CHANNEL");

		security = (String)session.get("SECURITY");
		
		password = (String)session.get("PASSWORD");

		String passwd = "";
		// Each value is escaped before it is put between double quotes in the command line; see
		// escapeForDoubleQuotes.
		password = escapeForDoubleQuotes(password);
		ssid = escapeForDoubleQuotes(ssid);
		mode = escapeForDoubleQuotes(mode);
		channel = escapeForDoubleQuotes(channel);
		security = escapeForDoubleQuotes(security);
		
		// Produces: the configured bin path, then wsuconfig -c, then the five quoted options, then
		// the usb argument unquoted.
		String cmd = wsuconf.getString("wsu.bin")+"wsuconfig -c"+ " --ssid=\""+ssid+"\""+" --mode=\""+mode+"\""+" --channel=\""+channel+"\""+" --security=\""+security+"\""+" --passwd=\""+password+"\""+" "+usb;
		
		// the password is masked in the printed command
		System.out.println("COMMAND" + cmd.replace(" --passwd=\""+password+"\"", " --passwd=\"****\""));
		
		// Test mode is on only when TestMode is exactly the string "true"; any other value or
		// absence leaves it off.
		if (session.get("TestMode") != null && session.get("TestMode").equals("true")) {
			testMode = true;
		}
		
		// The Setup object is built in both modes, but its thread starts only outside test mode;
		// the timer still runs in test mode, so progress then moves only by ticks.
		setup = new Setup(cmd, this);
		
		if (!testMode) {
			new Thread(setup).start();
		}
		
		setLayout(new BorderLayout());
		
		// Each panel gets its own constraints object, and all three must exist before the add
		// methods below fill them.
		pane = new JPanel(new GridBagLayout());
		panegrid = new GridBagConstraints();
		
		errorPanel = new JPanel(new GridBagLayout());
		errorgrid = new GridBagConstraints();
		
		gridPanel =  new JPanel(new GridBagLayout());
		grid = new GridBagConstraints();

		// Header is added at gridPanel row 0 and the status rows at rows 1 and 2; adderror fills
		// the separate error panel.
		addheader();
		addstatus();
		adderror();
		
		panegrid.fill = GridBagConstraints.HORIZONTAL;
		panegrid.weightx = 0.5;
		panegrid.weighty = 0.5;
		panegrid.gridx = 0;
		panegrid.gridy = 0;
		panegrid.insets = new Insets(0,0,0,0);
		panegrid.anchor = GridBagConstraints.FIRST_LINE_START;

		// Both panels go into the same cell 0,0 of pane; only one is visible at a time, switched
		// by setVisible.
		pane.add(errorPanel,panegrid);
		pane.add(gridPanel,panegrid);
		
		add(pane,BorderLayout.PAGE_START);
		
		// Only the status view is visible at first; showerror and showerror2 swap the two views.
		errorPanel.setVisible(false);
		simulation_timer.start();
	}
	
	
	
	
	/**
	 * Puts a ConfigError in errorPanel with the error header and a font five points larger than
	 * its default.
	 */
	public void adderror(){
		error = new ConfigError(this);
		error.setHeader(props.getNls("wsu.configError.header"));
		error.setFont(error.getFont().deriveFont(error.getFont().getSize() + 5.0f ));

		errorgrid.fill = GridBagConstraints.HORIZONTAL;
		errorgrid.weightx = 0.5;
		errorgrid.weighty = 0.5;
		errorgrid.gridx = 0;
		errorgrid.gridy = 0;
		errorgrid.insets = new Insets(0,0,0,0);
		errorgrid.anchor = GridBagConstraints.FIRST_LINE_START;

		errorPanel.add(error,errorgrid);
	}//adderror
	
	
	/**
	 * Adds the title label at gridPanel row 0, five points larger than the default label font.
	 */
	public void addheader(){
		Font f1 = new Font(Font.DIALOG,Font.PLAIN, 12);
		header = new JLabel(props.getNls("wsu.connecting.header"));
		header.setFont(header.getFont().deriveFont(header.getFont().getSize() + 5.0f ));

		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0.5;
		grid.weighty = 0.5;
		grid.gridx = 0;
		grid.gridy = 0;
		grid.insets = new Insets(10,10,10,0);
		grid.anchor = GridBagConstraints.FIRST_LINE_START;

		gridPanel.add(header,grid);
	}//addheader
	
	
	/**
	 * Adds the please-wait line at row 1 and a nested grid of five icon and label rows at row 2.
	 */
	public void addstatus(){

		JPanel statuspanel =  new JPanel(new GridBagLayout());
		GridBagConstraints statusgrid = new GridBagConstraints();
		Font f1 = new Font(Font.DIALOG,Font.PLAIN, 14);

		wait = new JLabel(props.getNls("wsu.connecting.PleaseWait")+"...");
		wait.setFont(wait.getFont().deriveFont(wait.getFont().getSize() + 0.0f ));
		
		// The shared grid object is reused for each add; GridBagLayout copies the constraints when
		// a component is added, so changing them afterwards does not move components already
		// placed.
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weightx = 0.5;
		grid.weighty = 0.5;
		grid.gridx = 0;
		grid.gridy = 1;
		grid.insets = new Insets(10,10,10,0);
		grid.anchor = GridBagConstraints.FIRST_LINE_START;
		gridPanel.add(wait,grid);
		
		// Each status row pairs a BusyLabel in column 0, anchored to its right edge, with a text
		// label in column 1, anchored to its left edge; rows 0 to 4 are config, reset, connect,
		// acquire and communicate.
		confIcon = new BusyLabel();
		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 0;
		statusgrid.gridy = 0;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_END;
		statuspanel.add(confIcon,statusgrid);

		conf = new JLabel(props.getNls("wsu.connecting.config"));
		conf.setFont(conf.getFont().deriveFont(conf.getFont().getSize() + 0.0f ));
		conf.setHorizontalTextPosition(SwingConstants.CENTER);
		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 1;
		statusgrid.gridy = 0;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_START;
		statuspanel.add(conf,statusgrid);
		
		resetIcon = new BusyLabel();
		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 0;
		statusgrid.gridy = 1;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_END;
		statuspanel.add(resetIcon,statusgrid);

		reset = new JLabel(props.getNls("wsu.connecting.reset"));
		reset.setFont(reset.getFont().deriveFont(reset.getFont().getSize() + 0.0f ));
		reset.setHorizontalTextPosition(SwingConstants.CENTER);

		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 1;
		statusgrid.gridy = 1;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_START;
		statuspanel.add(reset,statusgrid);
		
		connectIcon = new BusyLabel();
		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 0;
		statusgrid.gridy = 2;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_END;
		statuspanel.add(connectIcon,statusgrid);

		connect = new JLabel(props.getNls("wsu.connecting.connect"));
		connect.setFont(connect.getFont().deriveFont(connect.getFont().getSize() + 0.0f ));
		connect.setHorizontalTextPosition(SwingConstants.CENTER);
		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 1;
		statusgrid.gridy = 2;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_START;
		statuspanel.add(connect,statusgrid);
		
		acquireIcon = new BusyLabel();
		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 0;
		statusgrid.gridy = 3;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_END;
		statuspanel.add(acquireIcon,statusgrid);
		
		acquire = new JLabel(props.getNls("wsu.connecting.acquire"));
		acquire.setFont(acquire.getFont().deriveFont(acquire.getFont().getSize() + 0.0f ));
		acquire.setHorizontalTextPosition(SwingConstants.CENTER);
		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 1;
		statusgrid.gridy = 3;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_START;
		statuspanel.add(acquire,statusgrid);

		communicateIcon = new BusyLabel();
		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 0;
		statusgrid.gridy = 4;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_END;
		statuspanel.add(communicateIcon,statusgrid);
		
		communicate = new JLabel(props.getNls("wsu.connecting.communicate"));
		communicate.setFont(communicate.getFont().deriveFont(communicate.getFont().getSize() + 0.0f ));
		communicate.setHorizontalTextPosition(SwingConstants.CENTER);
		statusgrid.weightx = 0.5;
		statusgrid.weighty = 0.5;
		statusgrid.gridx = 1;
		statusgrid.gridy = 4;
		statusgrid.insets = new Insets(10,10,0,10);
		statusgrid.anchor = GridBagConstraints.LINE_START;
		statuspanel.add(communicate,statusgrid);


		// The status block is centered at row 2 and fills vertically rather than horizontally.
		grid.fill = GridBagConstraints.VERTICAL;
		grid.gridx = 0;
		grid.gridy = 2;
		grid.insets = new Insets(10,10,10,10);
		grid.anchor = GridBagConstraints.CENTER;

		gridPanel.add(statuspanel,grid);
		
	}//addstatus
	
	/**
	 * Each tick of the 1000 ms timer advances one step. A step starts once progress passes its
	 * threshold, and the previous step gets a check icon. The final threshold needs progress above 5000,
	 * which from zero takes 5002 ticks, a little over 83 minutes, unless setProgress moves the counter
	 * ahead. Earlier conditions stay true, so on every later tick they call start and load a new
	 * check icon again.
	 */
	public void actionPerformed(ActionEvent e) {
		// Only ticks from the simulation timer update the icons; the counter below increments for
		// any source.
		if(e.getSource() == simulation_timer){
			
			// Example: after the tick where progress is 1001, the config row is checked and the
			// reset icon starts.
			if(progress > 0){
				confIcon.start();
			}
			if(progress > 1000){
				confIcon.changeIcon(new ImageIcon(getClass().getResource("images/check.png")));
				resetIcon.start();
			}
			if(progress > 2000){
				resetIcon.changeIcon(new ImageIcon(getClass().getResource("images/check.png")));
				connectIcon.start();
			}
			if(progress > 3000){
				connectIcon.changeIcon(new ImageIcon(getClass().getResource("images/check.png")));
				acquireIcon.start();
			}
			if(progress > 4000){
				acquireIcon.changeIcon(new ImageIcon(getClass().getResource("images/check.png")));
				communicateIcon.start();
			}
			// Final step: marks the last row, swaps the header and wait texts to their success
			// versions, enables Next and stops the timer so no further ticks arrive.
			if(progress > 5000){
				communicateIcon.changeIcon(new ImageIcon(getClass().getResource("images/check.png")));
				wait.setText(props.getNls("wsu.connecting.successful"));
				wait.setFont(wait.getFont().deriveFont(wait.getFont().getSize() + 0.0f ));
				header.setText(props.getNls("wsu.connecting.headerSuccessful"));
				header.setFont(header.getFont().deriveFont(header.getFont().getSize() + 5.0f ));
				session.setNextButtonEnable(true);
				simulation_timer.stop();
			}
		}//if timer
		// Incremented after the checks, so the first tick sees 0 and starts nothing.
		progress++;
	}
	
	/**
	 * Replaces the counter outright; a value of 5001 makes the next tick run the final success
	 * step at once.
	 */
	public void setProgress(long progress){
		this.progress = progress;
	}
	
	/**
	 * Shows the error view without its continue control; the detail text is HTML built from a
	 * subheader and a code-specific key, so code 3 reads the key wsu.configError.troubleCode3.
	 * Next and Help are enabled and selected becomes 1.
	 */
	public void showerror(int code){
		errorPanel.setVisible(true);
		gridPanel.setVisible(false);
		error.hideContinue();
		error.setErrorDetails("<html>"+props.getNls("wsu.configError.subheader")+"<br>"+props.getNls("wsu.configError.troubleCode"+code)+"</html>");
		error.setFont(error.getFont().deriveFont(error.getFont().getSize() + 5.0f ));
		selected = 1;
		session.setNextButtonEnable(true);
		session.setHelpButtonEnable(true);
	}//showerror
	
	/**
	 * Same swap as showerror, but the continue control is shown and the detail uses the fixed
	 * second subheader.
	 */
	public void showerror2(){
		errorPanel.setVisible(true);
		gridPanel.setVisible(false);
		error.showContinue();
		error.setErrorDetails("<html>"+props.getNls("wsu.configError.subheader2")+"</html>");
		error.setFont(error.getFont().deriveFont(error.getFont().getSize() + 5.0f ));
		selected = 1;
		session.setNextButtonEnable(true);
		session.setHelpButtonEnable(true);
	}//showerror2
	
	
	public String getUsb(){
		return usb;
	}
	
	/**
	 * Lets a caller replace the value getselected returns.
	 */
	public void setselected(int selected){
		this.selected = selected;
	}
	
	/**
	 * Not a plain getter: it also disables Next and hides this panel before returning the
	 * selection.
	 */
	public int getselected(){
		session.setNextButtonEnable(false);
		setVisible(false);
		return selected;
	}
	
	/**
	 * Prefixes each backslash, double quote, dollar sign and backtick with a backslash, the
	 * characters a POSIX shell still treats specially inside double quotes; a"b$c becomes a\"b\$c.
	 * A null value returns null.
	 */
	private static String escapeForDoubleQuotes(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '"' || c == '$' || c == '`') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}
	
	private String replace(String str, String key, String replacement) {

	    Pattern pattern = Pattern.compile(key);
	    Matcher matcher = pattern.matcher(str);
	    String formattedString = matcher.replaceAll(replacement);
	    return formattedString;

	  }
		
}
