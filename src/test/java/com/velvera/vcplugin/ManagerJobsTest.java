/*
 * Reads the BMC manager page, resets the BMC, and reads the page again afterwards, against the BMC
 * that StandIns starts.
 */
package com.velvera.vcplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.managers.ManagersRetrieval;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The BMC restart and the BMC page, behind the licence check, the way the controller calls them.
 */
class ManagerJobsTest {
	private final RetrievalParams params = StandIns.loginBehindCheck("manager-" + UUID.randomUUID());

	@Test
	void managerShowsItsNetworkAndRestartsWhenReset() throws Exception {
		ManagersRetrieval manager = new ManagersRetrieval(params);
		Map<String, Object> page = manager.retrieve();
		assertEquals("-redfish-v1-Managers-1-Actions-Manager.Reset", page.get("keyManagersResetODataId"));
		// String.valueOf accepts the size whether it arrives as a number or as a string.
		assertEquals("1", String.valueOf(page.get("keyEthernetSize")));
		assertTrue(String.valueOf(page.get("keyProtocolsDetail")).contains("FQDN^"), String.valueOf(page.get("keyProtocolsDetail")));

		// The reset answers with a map holding only result Y; a fresh read after it must still
		// return the manager detail.
		assertEquals(Map.of("result", "Y"), manager.reset());
		assertTrue(new ManagersRetrieval(params).retrieve().containsKey("keyManagersDetail"));
	}
}
