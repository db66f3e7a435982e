/*
 * Hands out one monitor object per IP, created once and kept in a static map; the synchronized
 * method makes the check-and-create step atomic.
 */
package com.velvera.vcplugin.sync;

import java.util.HashMap;
import java.util.Map;

public class SyncMonitor {
	private static Map<String, String> monitors = new HashMap<String, String>();
	
	private SyncMonitor() {
		
	}
	
	// Returns one distinct lock object per key
	public synchronized static String getMonitor(String ip) {
		if(!monitors.keySet().contains(ip)) {
			// new String gives an instance that no other code holds, unlike the caller's string or
			// an interned literal.
			monitors.put(ip, new String(ip));
		}
		return monitors.get(ip);
	}
}
