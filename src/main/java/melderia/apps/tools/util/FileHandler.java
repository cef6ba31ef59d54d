/*
 * Keeps at most one reader and one writer at a time. open and create clear the fault flag and set
 * the field, read and write then use it, and close shuts both and forgets them.
 */
package melderia.apps.tools.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes UTF-8 text files line by line, keeping a fault flag instead of throwing.
 */
public class FileHandler implements FileHandlerInterface {

	private BufferedReader reader;
	private Writer writer;
	private boolean fault;

	public void open(String filePath) {
		fault = false;
		try {
			reader = new BufferedReader(new FileReader(filePath, StandardCharsets.UTF_8));
		} catch (IOException e) {
			fault = true;
		}
	}

	public boolean fault() {
		return fault;
	}

	public String read() {
		try {
			return reader.readLine();
		} catch (IOException e) {
			fault = true;
			return null;
		}
	}

	public void close() {
		try {
			if (reader != null) {
				reader.close();
			}
			if (writer != null) {
				writer.close();
			}
		} catch (IOException e) {
			fault = true;
		}
		// Both fields are cleared even when closing failed, so a second close does nothing.
		reader = null;
		writer = null;
	}

	public void create(String directory, String filePath) {
		fault = false;
		// The result of mkdirs is not checked. If the folder cannot be made, the FileWriter below
		// fails and sets the fault flag instead.
		new File(directory).mkdirs();
		try {
			writer = new FileWriter(filePath, StandardCharsets.UTF_8);
		} catch (IOException e) {
			fault = true;
		}
	}

	public void write(String text) {
		try {
			writer.write(text);
			// Flushing after each write puts the text in the file before close is called.
			writer.flush();
		} catch (IOException e) {
			fault = true;
		}
	}
}
