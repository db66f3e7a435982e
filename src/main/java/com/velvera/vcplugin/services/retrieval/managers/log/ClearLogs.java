/*
 * Runs the inherited reset request and, when the result map holds RESET_DONE under this class's
 * key, reads the log entries again on a separate thread. It waits for that read to finish and then
 * returns the result map unchanged.
 */
package com.velvera.vcplugin.services.retrieval.managers.log;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.reset.SMCRedfishReset;

import java.util.Map;
import java.util.concurrent.FutureTask;

public class ClearLogs extends SMCRedfishReset {
	private final static String keyClearLogsResult = "keyClearLogsResult";

	public ClearLogs(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		Map<String, Object> propsMap = super.getData(client, odataId);
		if (RESET_DONE.equals(propsMap.get(getResetKey()))) {
			// Re-read the log entries after a successful clear and wait for it to finish
			FutureTask<Boolean> readLogs = new FutureTask<Boolean>(new LogEntriesRetrieval(params));
			new Thread(readLogs).start();
			// get() blocks until LogEntriesRetrieval.call finishes, so the cache is rewritten
			// before the caller sees the map; an exception from that call comes back here wrapped
			// in an ExecutionException.
			readLogs.get();
		}
		return propsMap;
	}

	@Override
	public String getResetKey() {
		return keyClearLogsResult;
	}
}
