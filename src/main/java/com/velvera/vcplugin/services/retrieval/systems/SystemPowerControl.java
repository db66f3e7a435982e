/*
 * Sends power actions for a computer system at a fixed Redfish action path. Each public action
 * method posts one fixed JSON ResetType body through the inherited post and returns that map.
 * getData contributes nothing and returns an empty map. The nested ResetType enum maps lowercase
 * names to constants in both directions, separately from the payload strings.
 */
package com.velvera.vcplugin.services.retrieval.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemPowerControl extends SMCRedfishDeal {
	private static final Log logger = LogFactory.getLog(SystemPowerControl.class);
	/**
	 * The system id 1 is part of this constant path, so every action targets that system whatever
	 * params were given.
	 */
	private final static String SYSTEMRESET = "/redfish/v1/Systems/1/Actions/ComputerSystem.Reset";
	private final static String PAYLOAD_FORCERESTART = "{\"ResetType\": \"ForceRestart\"}";
	private final static String PAYLOAD_FORCEOFF = "{\"ResetType\": \"ForceOff\"}";
	private final static String PAYLOAD_SHUTDOWN = "{\"ResetType\": \"GracefulShutdown\"}";
	private final static String PAYLOAD_FORCEON = "{\"ResetType\": \"ForceOn\"}";
	private final static String PAYLOAD_RESTART = "{\"ResetType\": \"PowerCycle\"}";

	public SystemPowerControl(RetrievalParams retrievalParams) {
		super(retrievalParams);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		Map<String, Object> propsMap = new TreeMap<String, Object>();
		return propsMap;
	}

	public enum ResetType {
		RESET("reset"), OFF_IMMEDIATE("off_immediate"), OFF_ORDERLY("off_orderly"), ON("on"), CYCLE("cycle");
		private final String value;
		/**
		 * It is declared after the constants and before the static block, so the map already
		 * exists when the block fills it.
		 */
		private static final Map<String, ResetType> CONSTANTS = new HashMap<String, ResetType>();

		static {
			for (ResetType type : ResetType.values()) {
				CONSTANTS.put(type.value, type);
			}
		}

		private ResetType(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return this.value;
		}

		public String value() {
			return this.value;
		}

		public static ResetType fromValue(String value) {
			ResetType constant = CONSTANTS.get(value);
			// Unknown names, a different case such as "RESET", and null all miss the map and raise
			// IllegalArgumentException.
			if (constant == null) {
				throw new IllegalArgumentException(value);
			} else {
				return constant;
			}
		}
	}

	public Map<String, Object> forceRestart() throws Exception {
		return post(SYSTEMRESET, PAYLOAD_FORCERESTART);
	}

	public Map<String, Object> forceOff() throws Exception {
		return post(SYSTEMRESET, PAYLOAD_FORCEOFF);
	}

	public Map<String, Object> shutdown() throws Exception {
		return post(SYSTEMRESET, PAYLOAD_SHUTDOWN);
	}

	public Map<String, Object> forceOn() throws Exception {
		return post(SYSTEMRESET, PAYLOAD_FORCEON);
	}

	/**
	 * cycle sends PowerCycle, a different ResetType from the ForceRestart that forceRestart sends.
	 */
	public Map<String, Object> cycle() throws Exception {
		return post(SYSTEMRESET, PAYLOAD_RESTART);
	}
}
