package com.vmware.vise.data.query;

/**
 * Stand-in for the vSphere Client SDK data service. The plug-in only receives and keeps it.
 */
public interface DataService {
}
