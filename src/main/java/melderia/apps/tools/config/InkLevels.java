package melderia.apps.tools.config;

/**
 * The ink level of one cartridge as a print-progress message carries it. The field names are
 * the element names of the message XML; the type id comes from the element's Id attribute.
 */
public class InkLevels {

	public int cartTypeId;
	public int inkPercent;
	public long cartUID;
}
