package com.vmware.vise.data.query;

/**
 * Stand-in for the vSphere Client SDK service that turns object ids into references.
 */
public interface ObjectReferenceService {
    Object getReference(String uid, boolean silent);

    String getResourceObjectType(Object reference);
}
