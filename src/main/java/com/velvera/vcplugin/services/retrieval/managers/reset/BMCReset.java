/*
 * Supplies keyBMCResetResult as the key under which the inherited reset flow stores its result;
 * nothing else is overridden.
 */
package com.velvera.vcplugin.services.retrieval.managers.reset;

import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.reset.SMCRedfishReset;

public class BMCReset extends SMCRedfishReset {
	private final static String keyBMCResetResult = "keyBMCResetResult";

	public BMCReset(RetrievalParams params) {
		super(params);
	}

	@Override
	public String getResetKey() {
		return keyBMCResetResult;
	}
}
