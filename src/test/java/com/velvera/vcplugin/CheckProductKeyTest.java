package com.velvera.vcplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvera.vcplugin.util.CheckProductKey;

import org.junit.jupiter.api.Test;

/**
 * The licence check's answers: no key, a refused login, and an unreachable BMC, which falls back
 * to the tool and refuses too.
 */
class CheckProductKeyTest {
	@Test
	void licenceCheckRefusesWithoutTheKey() {
		assertEquals("0;nokey", CheckProductKey.check(StandIns.BMC_ADDRESS, StandIns.BMC_USER, StandIns.BMC_PASSWORD));
		assertEquals("0;unauthorized", CheckProductKey.check(StandIns.BMC_ADDRESS, StandIns.BMC_USER, "wrong"));
		assertEquals("nokey", CheckProductKey.check("127.0.0.1:1", StandIns.BMC_USER, StandIns.BMC_PASSWORD).split(";")[1]);
	}
}
