/*
 * Drives the identify LED, intrusion reset and chassis and sensor jobs against the BMC that
 * StandIns starts, using a login stored under a fresh random user. Each action's own answer is
 * checked, and its effect is checked by reading the chassis or sensor page back.
 */
package com.velvera.vcplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.chassis.ChassisRetrieval;
import com.velvera.vcplugin.services.retrieval.chassis.ChassisUIDControl;
import com.velvera.vcplugin.services.retrieval.chassis.IntrusionSensorReset;
import com.velvera.vcplugin.services.retrieval.chassis.SensorRetrieval;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The identify LED, the intrusion sensor reset and the chassis and sensor pages, behind the licence check.
 */
class ChassisJobsTest {
	/**
	 * A random user for each test instance keeps its stored login apart from the other tests, and
	 * loginBehindCheck stores the BMC login directly.
	 */
	private final RetrievalParams params = StandIns.loginBehindCheck("chassis-" + UUID.randomUUID());

	/**
	 * Creates a new ChassisRetrieval for each read, so the page reflects the action that ran just
	 * before it.
	 */
	private Map<String, Object> chassis() throws Exception {
		return new ChassisRetrieval(params).retrieve();
	}

	@Test
	void identifyLedTurnsOnAndOff() throws Exception {
		// The order matters: each action is followed by a read that must show its effect, Blinking
		// after uidOn and Off after uidOff.
		assertEquals("Y", new ChassisUIDControl(params).uidOn().get("result"));
		assertEquals("Blinking", chassis().get("keyIndicatorLed"));
		assertEquals("Y", new ChassisUIDControl(params).uidOff().get("result"));
		assertEquals("Off", chassis().get("keyIndicatorLed"));
	}

	@Test
	void intrusionSensorIsResetToNormal() throws Exception {
		assertEquals("Y", new IntrusionSensorReset(params).reset().get("result"));
		assertEquals("Normal", chassis().get("keyIntrusionSensor"));
	}

	@Test
	void chassisShowsTheBoardModelAndPowerSupplies() throws Exception {
		Map<String, Object> chassis = chassis();
		assertEquals(1, chassis.get("keyChassisSize"));
		String detail = (String) chassis.get("keyChassisDetail");
		// The detail is one comma-separated string of Name^Value pairs, so the test looks for
		// substrings in it.
		assertTrue(detail.contains("Serial Number^C1160KK05N10123"), detail);
		assertTrue(detail.contains("BoardId^0x1B29,BoardModel^B2SC1"), detail);
		assertEquals(2, chassis.get("keyPowerSuppliesSize"));
		// Indexes start at 0, so Names1 is the second of the two supplies.
		assertEquals("Power Supply Bay 2", chassis.get("keyPowerSuppliesNames1"));
		assertTrue(((String) chassis.get("keyPowerControls0")).startsWith("Enabled,"), (String) chassis.get("keyPowerControls0"));
	}

	@Test
	void sensorsListBatteryVoltagesTemperaturesFansThenIntrusion() throws Exception {
		Map<String, Object> sensors = new SensorRetrieval(params).retrieve();
		// The sensor count comes back as a String, whereas keyChassisSize is an Integer.
		assertEquals("12", sensors.get("keySensorSize"));
		// Each row has seven comma-separated fields, status then name then readings; this battery
		// row shows (empty) for its readings.
		assertEquals("OK,VBAT,Battery Presence Detected,(empty),(empty),(empty),(empty)", sensors.get("keySensor0"));
		assertTrue(((String) sensors.get("keySensor1")).startsWith("OK,12V,12.1 V,"), (String) sensors.get("keySensor1"));
		// Disabled, StandbyOffline and Absent sensors show N/A in every reading field.
		assertEquals("Disabled,3.3VCC,N/A,N/A,N/A,N/A,N/A", sensors.get("keySensor3"));
		assertEquals("OK,VBAT,Battery Presence Detected,(empty),(empty),(empty),(empty)", sensors.get("keySensor4"));
		assertTrue(((String) sensors.get("keySensor5")).startsWith("OK,CPU1 Temp,"), (String) sensors.get("keySensor5"));
		assertEquals("Disabled,System Temp,N/A,N/A,N/A,N/A,N/A", sensors.get("keySensor7"));
		assertEquals("StandbyOffline,FAN2,N/A,N/A,N/A,N/A,N/A", sensors.get("keySensor9"));
		assertEquals("Absent,FAN3,N/A,N/A,N/A,N/A,N/A", sensors.get("keySensor10"));
		// The last row, index 11 of 12, is the chassis intrusion sensor.
		assertTrue(((String) sensors.get("keySensor11")).contains(",Chassis Intru,"), (String) sensors.get("keySensor11"));
	}
}
