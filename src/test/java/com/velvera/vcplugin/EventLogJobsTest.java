/*
 * Runs the maintenance log of the BMC manager and the health log of the system against the BMC
 * that StandIns starts. Each flow reads the log attributes to get the entries' OData id and stores
 * it in the params. It then refreshes the entries into the per-BMC cache, views them, overwrites
 * the cache to raise the inconsistency flag, and clears the log. The steps must run in this order
 * because each job reads the id or cache that an earlier step set.
 */
package com.velvera.vcplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.HELProperties;
import com.velvera.vcplugin.properties.MELProperties;
import com.velvera.vcplugin.services.retrieval.managers.log.ClearLogs;
import com.velvera.vcplugin.services.retrieval.managers.log.LogEntriesRetrieval;
import com.velvera.vcplugin.services.retrieval.managers.log.LogRetrieval;
import com.velvera.vcplugin.services.retrieval.managers.log.ViewLogs;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The maintenance (BMC) and health (system) event logs, behind the licence check: attributes,
 * refresh into the cache, view with its consistency flag, and clear.
 */
class EventLogJobsTest {
	private final RetrievalParams params = StandIns.loginBehindCheck("logs-" + UUID.randomUUID());

	@Test
	void maintenanceEventLogIsRefreshedViewedAndCleared() throws Exception {
		LogRetrieval mel = new LogRetrieval(params);
		Map<String, Object> attributes = mel.retrieve();
		// The id holds the resource path with dashes in place of slashes.
		assertEquals("-redfish-v1-Managers-1-LogServices-Log1", attributes.get("keyLogEntryODataId"));
		// The attributes come as one comma-separated Name^Value list, with booleans shown as Y or
		// N.
		assertEquals("Status^Enabled,Service Enabled^Y,Max Number Of Records^1000,Over Write Policy^WrapsWhenFull,"
				+ "Date Time^2024-05-14T09:21:07Z,Date Time Local Offset^+00:00", attributes.get("keyLogAttr"));
		// The later jobs take the log from params, so this must be set before the refresh.
		params.setOdataId(mel.getLogEntryODataId());

		// call returns true once the entries have been fetched into the cache.
		assertTrue(new LogEntriesRetrieval(params).call());
		Map<String, Object> view = new ViewLogs(params).retrieve();
		assertEquals("Y", view.get("keyReadingStatus"));
		assertEquals(3, view.get("keyLogsSize"));
		// The first row starts with entry id 1.
		assertTrue(view.get("keyLogs0").toString().startsWith("1,"), view.get("keyLogs0").toString());
		assertFalse(view.containsKey("keyDataInconsistency"));

		// Replacing this BMC's cached entries with a single line makes the cache disagree with the
		// log, and the view then sets keyDataInconsistency to Y.
		MELProperties.writeLogs(StandIns.BMC_ADDRESS, List.of("stale"));
		assertEquals("Y", new ViewLogs(params).retrieve().get("keyDataInconsistency"));

		// After clearing, the view shows zero rows and no inconsistency flag.
		assertEquals("Y", new ClearLogs(params).retrieve().get("keyClearLogsResult"));
		view = new ViewLogs(params).retrieve();
		assertEquals(0, view.get("keyLogsSize"));
		assertFalse(view.containsKey("keyDataInconsistency"));
	}

	@Test
	void logsOfABmcNotYetReadAreEmpty() {
		// A random suffix gives an address that no test has cached, and both stores answer an
		// empty list for it.
		String unread = "127.0.0.1:" + UUID.randomUUID();
		assertEquals(List.of(), MELProperties.getLogs(unread));
		assertEquals(List.of(), HELProperties.getLogs(unread));
	}

	@Test
	void healthEventLogIsRefreshedViewedAndCleared() throws Exception {
		com.velvera.vcplugin.services.retrieval.systems.log.LogRetrieval hel =
				new com.velvera.vcplugin.services.retrieval.systems.log.LogRetrieval(params);
		Map<String, Object> attributes = hel.retrieve();
		assertEquals("-redfish-v1-Systems-1-LogServices-Log1", attributes.get("keyLogEntryODataId"));
		params.setOdataId(hel.getLogEntryODataId());

		assertTrue(new com.velvera.vcplugin.services.retrieval.systems.log.LogEntriesRetrieval(params).call());
		Map<String, Object> view = new com.velvera.vcplugin.services.retrieval.systems.log.ViewLogs(params).retrieve();
		// The health log holds four entries, against three in the maintenance log.
		assertEquals(4, view.get("keyLogsSize"));
		assertFalse(view.containsKey("keyDataInconsistency"));

		HELProperties.writeLogs(StandIns.BMC_ADDRESS, List.of("stale"));
		assertEquals("Y", new com.velvera.vcplugin.services.retrieval.systems.log.ViewLogs(params).retrieve().get("keyDataInconsistency"));

		assertEquals("Y", new com.velvera.vcplugin.services.retrieval.systems.log.ClearLogs(params).retrieve().get("keyClearLogsResult"));
		assertEquals(0, new com.velvera.vcplugin.services.retrieval.systems.log.ViewLogs(params).retrieve().get("keyLogsSize"));
	}
}
