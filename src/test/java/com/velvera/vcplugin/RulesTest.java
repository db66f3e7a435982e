/*
 * Unit checks, needing no BMC login, of the stores and helpers the jobs depend on: LoginProperties
 * keyed by user and object id, the HostBmcProperties matrix, ChassisRetrieval's board model
 * lookup, CommandUtil output reading and the request-value enums. The stores are shared, so each
 * test builds its keys from a random user prefix.
 */
package com.velvera.vcplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.vcplugin.enume.EntryType;
import com.velvera.vcplugin.model.LoginInfo;
import com.velvera.vcplugin.properties.HostBmcProperties;
import com.velvera.vcplugin.properties.LoginProperties;
import com.velvera.vcplugin.services.retrieval.chassis.ChassisRetrieval;
import com.velvera.vcplugin.services.retrieval.systems.SystemPowerControl;
import com.velvera.vcplugin.util.CommandUtil;

import java.time.Duration;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: stored logins, the host-BMC matrix, board ids, command output and
 * request values.
 */
class RulesTest {
	/**
	 * Random for each instance, so the shared stores hold no keys from other tests.
	 */
	private final String user = "rules-" + UUID.randomUUID();

	@Test
	void loginPropertiesKeepEachObjectsLoginApart() {
		LoginInfo first = new LoginInfo("urn:vmomi:HostSystem:host-1:guid");
		first.setBmcAddress("127.0.0.1:1");
		first.setBmcUsername("ADMIN");
		first.setBmcPassword("secret one");
		LoginInfo second = new LoginInfo("urn:vmomi:HostSystem:host-2:guid");
		second.setBmcAddress("127.0.0.1:2");
		second.setBmcUsername("OPERATOR");
		second.setBmcPassword("secret two");
		// Two logins under one user must not overwrite each other, and each is read back by its
		// own object id.
		LoginProperties.put(user, first);
		LoginProperties.put(user, second);

		LoginInfo read = LoginProperties.get(user, first.getObjectId());
		assertEquals("127.0.0.1:1", read.getBmcAddress());
		assertEquals("ADMIN", read.getBmcUsername());
		assertEquals("secret one", read.getBmcPassword());
		// A login stored without FRU text reads it back as an empty string.
		assertEquals("", read.getBmcFru());
		assertEquals("secret two", LoginProperties.get(user, second.getObjectId()).getBmcPassword());
		// An unknown object id yields a login with an empty address, while a blank id yields null.
		assertEquals("", LoginProperties.get(user, "urn:vmomi:HostSystem:host-3:guid").getBmcAddress());
		assertNull(LoginProperties.get(user, " "));
	}

	@Test
	void hostBmcMatrixMergesHostsAndMarksItRead() {
		String host1 = user + "-esx1";
		String host2 = user + "-esx2";
		// These are two separate writes, and the second must add to the matrix rather than replace
		// it.
		HostBmcProperties.write(Map.of(host1, "127.0.0.1:11"));
		HostBmcProperties.write(Map.of(host2, "127.0.0.1:12"));

		assertTrue(HostBmcProperties.isAlreadyRead());
		assertEquals("127.0.0.1:11", HostBmcProperties.readBmcIp(host1));
		assertEquals("127.0.0.1:12", HostBmcProperties.readBmcIp(host2));
		// An unknown host reads back as an empty string, not null.
		assertEquals("", HostBmcProperties.readBmcIp(user + "-unknown"));
	}

	@Test
	void boardModelComesFromTheBoardId() {
		assertEquals("B2SC1", ChassisRetrieval.getBoardModel("0x1B29"));
		// Empty, unknown, null and model-name inputs all give N/A; only a known board id maps to a
		// model.
		assertEquals("N/A", ChassisRetrieval.getBoardModel(""));
		assertEquals("N/A", ChassisRetrieval.getBoardModel("0xFFFF"));
		assertEquals("N/A", ChassisRetrieval.getBoardModel(null));
		assertEquals("N/A", ChassisRetrieval.getBoardModel("B2SC1"));
	}

	@Test
	void commandOutputLargerThanAPipeIsReadWhole() {
		// 100000 bytes is more than a pipe buffer holds, so runCmd must drain the output while the
		// command runs, or the command would block and the preemptive timeout would fail the test.
		assertEquals(100000, assertTimeoutPreemptively(Duration.ofSeconds(30),
				() -> CommandUtil.runCmd("/usr/bin/head", "-c 100000 /dev/zero")).length());
	}

	@Test
	void unknownRequestValuesAreRefused() {
		// Unknown values throw IllegalArgumentException while 'off_orderly' maps to OFF_ORDERLY,
		// and EntryType.getById answers null for 'Chassis'.
		assertThrows(IllegalArgumentException.class, () -> SystemPowerControl.ResetType.fromValue("reboot"));
		assertEquals(SystemPowerControl.ResetType.OFF_ORDERLY, SystemPowerControl.ResetType.fromValue("off_orderly"));
		assertNull(EntryType.getById("Chassis"));
	}
}
