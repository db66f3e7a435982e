/*
 * Clears a log service through the inherited reset flow; when the clear is reported done, it
 * re-reads the log entries into the cached log store before returning the reset result.
 */
package com.velvera.vcplugin.services.retrieval.systems.log;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.reset.SMCRedfishReset;

import java.util.Map;
import java.util.concurrent.FutureTask;

public class ClearLogs extends SMCRedfishReset{
	private static final String keyClearLogsResult = "keyClearLogsResult";
	
	public ClearLogs(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient sessionAuthClient,
			String clearLogODataId) throws Exception {
		
		Map<String, Object> propsMap = super.getData(sessionAuthClient, clearLogODataId);
		if(RESET_DONE.equals(propsMap.get(this.getResetKey()))) {
			
			// Re-read the log entries after a successful clear and wait for it to finish
			FutureTask<Boolean> readLogs = new FutureTask<Boolean>(new LogEntriesRetrieval(this.params));
			new Thread(readLogs).start();
			
			// get() blocks until the re-read ends. An exception thrown by it comes back wrapped in
			// an ExecutionException and escapes getData.
			readLogs.get();
		}
		
		return propsMap;
	}

	@Override
	public String getResetKey() {
		return keyClearLogsResult;
	}

}
