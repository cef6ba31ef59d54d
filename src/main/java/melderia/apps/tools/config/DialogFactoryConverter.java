/*
 * Builds a DialogFactory from the dialogFactory XML. unmarshal reads each child element's
 * sub-elements into a name-to-text map and decodes its dialogId. It then stores an
 * ErrorDialogConfig template or records the id as a print-progress dialog. The private Dialogs
 * class answers lookups from these two tables.
 */
package melderia.apps.tools.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Reads the dialogFactory document: errorDialog elements (dialogId, errorMessage,
 * actionResolution, details, icon, option) and printProgressDialog elements (dialogId). Ids are
 * written in hex as the messages carry them, such as "0x0101". Read-only: marshal throws.
 */
public class DialogFactoryConverter implements Converter {

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		Dialogs dialogs = new Dialogs();
		while (reader.hasMoreChildren()) {
			reader.moveDown();
			String kind = reader.getNodeName();
			Map<String, String> values = new HashMap<String, String>();
			while (reader.hasMoreChildren()) {
				reader.moveDown();
				// If a sub-element name appears twice, the last value wins.
				values.put(reader.getNodeName(), reader.getValue());
				reader.moveUp();
			}
			reader.moveUp();

			// Long.decode accepts "0x0101" as 257 as well as decimal text. A missing dialogId
			// gives null, which throws and ends the read.
			Long id = Long.decode(values.get("dialogId"));
			if (kind.equals("errorDialog")) {
				// A later errorDialog with the same id replaces the earlier one. A missing or
				// non-numeric icon or option throws NumberFormatException.
				dialogs.errors.put(id, new ErrorDialogConfig(id, values.get("errorMessage"), values.get("actionResolution"),
						values.get("details"), Integer.parseInt(values.get("icon")), Integer.parseInt(values.get("option"))));
			}
			else if (kind.equals("printProgressDialog")) {
				// Elements of any other kind are read but ignored.
				dialogs.progress.add(id);
			}
		}
		return dialogs;
	}

	public boolean canConvert(Class type) {
		// Applies only to the DialogFactory interface itself, not to its implementations.
		return DialogFactory.class == type;
	}

	/**
	 * The dialogs read, kept as templates; each get copies one.
	 */
	private static class Dialogs implements DialogFactory {

		private final Map<Long, ErrorDialogConfig> errors = new HashMap<Long, ErrorDialogConfig>();
		private final Set<Long> progress = new HashSet<Long>();

		public ErrorDialogConfig getErrorDialog(Long dialogId) {
			ErrorDialogConfig t = errors.get(dialogId);
			// Each lookup gets a new copy, so setTitle or setQueueName on one ticket leaves the
			// template and other tickets unchanged.
			return t == null ? null : new ErrorDialogConfig(t.getDialogId(), t.getErrorMessage(), t.getActionResolution(),
					t.getDetails(), t.getIcon(), t.getOption());
		}

		public PrintProgressConfig getPrintProgressDialog(Long dialogId) {
			return progress.contains(dialogId) ? new PrintProgressConfig() : null;
		}

		public Set<Long> getErrorDialogIds() {
			// The map's live key set is returned, not a copy.
			return errors.keySet();
		}

		public Set<Long> getPrintProgressIds() {
			return progress;
		}
	}
}
