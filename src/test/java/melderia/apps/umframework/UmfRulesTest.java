/*
 * Checks the pieces the messaging service relies on, with no display or bus needed. It covers
 * XStream reading a print progress message through its converter, and a dialog factory loaded from
 * a classpath XML resource handing out fresh config objects. It also covers the ink-level rule
 * table for cartridge type 1 and how TicketManager reuses ids. Each XStream test builds its own
 * instance. The ticket test works on the TicketManager singleton, so it compares ids only with
 * each other.
 */
package melderia.apps.umframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.thoughtworks.xstream.XStream;

import melderia.apps.core.device.inklevels.InkLevelRuleSet;
import melderia.apps.core.device.inklevels.InkLevelSetting;
import melderia.apps.tools.config.DialogFactory;
import melderia.apps.tools.config.DialogFactoryConverter;
import melderia.apps.tools.config.ErrorDialogConfig;
import melderia.apps.tools.config.InkLevels;
import melderia.apps.tools.util.ResourceLoader;

/**
 * The rules the service's calls rest on: reading messages and the dialog factory, ink-level
 * rules and ticket ids.
 */
class UmfRulesTest {

	@Test
	void progressMessageIsReadByItsConverter() {
		XStream xstream = new XStream();
		// Lists the two classes the message turns into, so that XStream's type permissions accept
		// them while reading.
		xstream.allowTypes(new Class[] { PrintProgressMessage.class, InkLevels.class });
		xstream.alias("message", PrintProgressMessage.class);
		xstream.registerConverter(new PrintProgressMessageConverter());
		// The message has an upper-case DIALOGID element, a colour element that no assertion
		// reads, and cartridge elements with different tag names. Reading it without an exception
		// shows that the converter handles each of these.
		PrintProgressMessage m = (PrintProgressMessage) xstream.fromXML("<message><DIALOGID>0x1F</DIALOGID><jobId>42</jobId><jobPercent>40</jobPercent>"
				+ "<colour>red</colour><pageCount>3</pageCount><inkLevels><a Id=\"4\"><inkPercent>12</inkPercent>"
				+ "<cartUID>99</cartUID></a><b Id=\"1\"><inkPercent>70</inkPercent><cartUID>98</cartUID></b></inkLevels></message>");
		// The hex text 0x1F comes back as the long value 31.
		assertEquals(31L, m.dialogId);
		assertEquals(42, m.jobId);
		assertEquals(3, m.pageCount);
		assertEquals(40, m.jobPercent);
		assertEquals(2, m.inkLevels.size());
		InkLevels cyan = m.inkLevels.get(0);
		// The first list entry is the first cartridge element, with Id 4, even though the second
		// has the lower Id 1. The list keeps document order, and the Id attribute becomes
		// cartTypeId.
		assertEquals(Arrays.asList(4, 12, 99L), Arrays.asList(cyan.cartTypeId, cyan.inkPercent, cyan.cartUID));
	}

	@Test
	void dialogFactoryHandsOutACopyPerCall() {
		XStream xstream = new XStream();
		xstream.alias("dialogFactory", DialogFactory.class);
		xstream.registerConverter(new DialogFactoryConverter());
		// The ids come from the resource file: four error dialogs and one print progress dialog.
		DialogFactory factory = (DialogFactory) xstream.fromXML(ResourceLoader.getResourceAsStream("/melderia/apps/config/dialogfactory.xml"));
		assertEquals(Set.of(0x101L, 0x102L, 0x103L, 0x104L), factory.getErrorDialogIds());
		assertEquals(Set.of(0x201L), factory.getPrintProgressIds());

		// Each getErrorDialog call returns a new object, so the title set on the first one must
		// not reach the second. The second keeps a null title and the option 28 read from the
		// file.
		ErrorDialogConfig first = factory.getErrorDialog(0x102L);
		first.setTitle("Q1 - 1");
		ErrorDialogConfig second = factory.getErrorDialog(0x102L);
		assertNotSame(first, second);
		assertNull(second.getTitle());
		assertEquals(28, second.getOption());
		// Lookups are per dialog kind: a progress id gives no error dialog, a null id gives null,
		// and an error id gives no progress dialog.
		assertNull(factory.getErrorDialog(0x201L));
		assertNull(factory.getErrorDialog(null));
		assertNull(factory.getPrintProgressDialog(0x101L));
		// A cartridge added to one progress copy is absent from the next copy.
		factory.getPrintProgressDialog(0x201L).addCartridge(new InkLevels());
		assertTrue(factory.getPrintProgressDialog(0x201L).getCartridges().isEmpty());
	}

	@ParameterizedTest
	@CsvSource({ "0, 0, inkout", "9, 1, inkverylow", "19, 2, inklow", "25, 0, icon_only", "26, '', ''" })
	void inkLevelRules(int level, String id, String msgId) {
		// Each CSV row is a level for cartridge type 1 with the expected id and message id. In the
		// rows shown, 0, 9 and 19 give warnings, 25 gives icon_only, and 26 gives empty strings
		// for both.
		InkLevelSetting setting = InkLevelRuleSet.getRules().apply(1, level);
		assertEquals(Arrays.asList(id, msgId), Arrays.asList(setting.getId(), setting.getMsgId()));
	}

	@Test
	void deletingTheLatestTicketRollsTheIdBack() {
		TicketManager tickets = TicketManager.getInstance();
		List<Integer> ids = Arrays.asList(0, 0, 0);
		for (int i = 0; i < 3; i++) {
			tickets.generateTicket();
			ids.set(i, tickets.getLatestTicketId());
		}
		// Say the three ids are 5, 6 and 7. Deleting 6 returns 1, and deleting it again returns 0.
		// Deleting the latest, 7, returns 1 and rolls the latest id back to 5, past the already
		// deleted 6. The next ticket then gets 6 again.
		assertEquals(1, tickets.delete(ids.get(1)));
		assertEquals(0, tickets.delete(ids.get(1)));
		assertEquals(1, tickets.delete(ids.get(2)));
		assertEquals(ids.get(0), tickets.getLatestTicketId());
		tickets.generateTicket();
		assertEquals(ids.get(1), tickets.getLatestTicketId());
	}
}
