/*
 * Checks PrintQueueList and LSDevice against a live cupsd. Two queues are added before the tests
 * and removed after them, one with the suite's PPD and one without. The list is empty until
 * setAttachedPrinters fills it, and only the queue built from the suite's PPD must appear in it.
 */
package melderia.apps.core.device.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import melderia.apps.tools.os.LSDevice;

/**
 * Needs a running cupsd, as the README and .ci/run start it.
 */
class PrintQueueListTest {

	static void run(String... command) throws Exception {
		// Runs a CUPS command to its end and discards its merged output; the exit code from
		// waitFor is not looked at.
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		builder.environment().put("LC_ALL", "C");
		builder.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
	}

	@BeforeAll
	static void queues() throws Exception {
		run("lpadmin", "-p", "tbxSuite", "-E", "-v", "mlnet://0021B74D1001", "-P", "driver/ppd/Vendor Series Model1.ppd");
		// tbxOther is given no PPD, so it names no model of the suite.
		run("lpadmin", "-p", "tbxOther", "-E", "-v", "mlnet://0021B74D1002");
	}

	@AfterAll
	static void removeQueues() throws Exception {
		run("lpadmin", "-x", "tbxSuite");
		run("lpadmin", "-x", "tbxOther");
	}

	@Test
	void holdsOnlyTheQueuesOfThisSuitesProducts() {
		PrintQueueList list = new PrintQueueList();
		assertTrue(list.get().isEmpty());
		list.setAttachedPrinters();
		List<String> names = new ArrayList<String>();
		for (PrintQueue queue : list.get()) {
			names.add(queue.getQueueName());
			if (queue.getQueueName().equals("tbxSuite")) {
				assertEquals("mlnet://0021B74D1001", queue.getDeviceUri());
				assertEquals("Vendor Series Model1", queue.getModelName());
			}
		}
		assertTrue(names.contains("tbxSuite"));
		// The queue without the suite's PPD must be absent from the list.
		assertTrue(!names.contains("tbxOther"));
	}

	@Test
	void networkPortIsTheAddressOfANetworkQueue() {
		// The network port is the queue's mlnet address without the scheme; an unknown queue gives
		// null.
		assertEquals("0021B74D1001", LSDevice.getNetworkPort("tbxSuite"));
		assertNull(LSDevice.getNetworkPort("tbxMissing"));
	}
}
