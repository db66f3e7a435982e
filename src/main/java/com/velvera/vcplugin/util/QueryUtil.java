package com.velvera.vcplugin.util;

import com.vmware.vise.data.query.ObjectReferenceService;

/**
 * Object reference helpers. Object ids have the form "urn:vmomi:{Type}:{moId}:{serverGuid}".
 */
public class QueryUtil {
	private static final String URN_PREFIX = "urn:vmomi:";
	private static final String SEPARATOR = ":";

	private static ObjectReferenceService objectReferenceService;

	private QueryUtil() {
	}

	public static void setObjectReferenceService(ObjectReferenceService service) {
		objectReferenceService = service;
	}

	public static String getObjectId(String type, String moId, String serverGuid) {
		return URN_PREFIX + type + SEPARATOR + moId + SEPARATOR + serverGuid;
	}

	/**
	 * Returns type, moId and server guid of an object id, or null when the id is not of that form.
	 */
	public static String[] getObjectIdParts(String objectId) {
		if (objectId == null || !objectId.startsWith(URN_PREFIX)) {
			return null;
		}
		String[] parts = objectId.substring(URN_PREFIX.length()).split(SEPARATOR, 3);
		return parts.length == 3 ? parts : null;
	}
}
