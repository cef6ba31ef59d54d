package melderia.apps.tools.os;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import melderia.apps.tools.config.ReleaseConfig;
import melderia.apps.tools.cups.Cups;

/**
 * Table of the printers found. For Usb each row holds the model name of an attached USB printer;
 * for Network the model name and the address of a printer that the product's network backend
 * discovers (lpinfo, run as root when a root password is set). refresh searches, off the event
 * thread, and updateTable shows what it found, on the event thread.
 */
public class PrintersTableModel extends AbstractTableModel {

	public enum ContentType {
		Usb, Network
	}

	private String[] columnNames;
	private ContentType contentType = ContentType.Usb;
	private String password = "";
	private List<String[]> rows = new ArrayList<String[]>();
	private List<String[]> found = new ArrayList<String[]>();

	public PrintersTableModel(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Searches for the printers and returns how many were found; blocks while searching.
	 */
	public int refresh() {
		List<String[]> printers = new ArrayList<String[]>();
		if (contentType == ContentType.Usb) {
			for (String model : LSDevice.getUSBPrinterModelAttached()) {
				printers.add(new String[] { model });
			}
		} else {
			String backend = ReleaseConfig.getnetbackend();
			ProcessRunner lpinfo = Cups.run(new String[] { "lpinfo", "--include-schemes", backend, "-l", "-v" }, password);
			String address = null;
			for (String line : lpinfo == null ? new ArrayList<String>() : lpinfo.getOutputLines()) {
				line = line.trim();
				if (line.startsWith("Device: uri = " + backend + "://")) {
					address = line.substring(line.indexOf("://") + 3);
				} else if (line.startsWith("make-and-model = ") && address != null) {
					printers.add(new String[] { line.substring(17), address });
					address = null;
				}
			}
		}
		found = printers;
		return printers.size();
	}

	/**
	 * Shows the printers that the last refresh found.
	 */
	public void updateTable() {
		rows = found;
		fireTableDataChanged();
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Object getValueAt(int row, int column) {
		return rows.get(row)[column];
	}
}
