package melderia.apps.tools.util;

/**
 * Line-wise access to a text file. Every open and create clears the fault flag, so one handler
 * can be used for several files one after the other; a failed open, create, read or write sets it.
 */
public interface FileHandlerInterface {

	/**
	 * Opens an existing file for reading.
	 */
	void open(String filePath);

	/**
	 * True when the last open or create, or a read or write since, failed.
	 */
	boolean fault();

	/**
	 * The next line without its line end, or null at the end of the file.
	 */
	String read();

	/**
	 * Closes the file that was opened or created.
	 */
	void close();

	/**
	 * Makes the directory if it is missing, then opens the file for writing, emptying it.
	 */
	void create(String directory, String filePath);

	/**
	 * Writes the text as it is.
	 */
	void write(String text);
}
