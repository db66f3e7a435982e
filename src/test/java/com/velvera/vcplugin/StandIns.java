package com.velvera.vcplugin;

import com.velvera.vcplugin.model.LoginInfo;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.LoginProperties;
import com.velvera.vcplugin.util.LocationUtil;

import java.io.File;

import standin.bmc.BmcStandIn;
import standin.vcenter.VCenterStandIn;
import standin.vsphere.VsphereClientStandIn;

/**
 * Starts the BMC, vCenter and vSphere Client stand-ins once for all tests, on free ports of
 * 127.0.0.1, with the plug-in served by the vSphere Client stand-in.
 */
public final class StandIns {
	public static final String BMC_USER = "ADMIN";
	public static final String BMC_PASSWORD = "test-password";
	public static final String VCENTER_SESSION = "test-vcenter-session";

	public static final BmcStandIn BMC;
	public static final String BMC_ADDRESS;
	public static final VCenterStandIn VCENTER;
	public static final VsphereClientStandIn CLIENT;

	static {
		try {
			System.setProperty("bmc.restartSeconds", "2");
			// The host-BMC matrix of an earlier run names BMC ports of that run.
			new File(LocationUtil.getProfileDirectory(), "host-bmc.properties").delete();
			BMC = BmcStandIn.start(0, BMC_USER, BMC_PASSWORD);
			BMC_ADDRESS = "127.0.0.1:" + BMC.getPort();
			VCENTER = VCenterStandIn.start(0, VCENTER_SESSION, BMC_ADDRESS);
			CLIENT = VsphereClientStandIn.start(0, VCENTER.getServiceUrl(), VCENTER_SESSION);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private StandIns() {
	}

	public static String hostId() {
		return VCENTER.getHostObjectIds().get(0);
	}

	/**
	 * Stores the BMC login as the controller does once the licence check passes, and builds the
	 * controller's RetrievalParams for it.
	 */
	public static RetrievalParams loginBehindCheck(String vsUsername) {
		LoginInfo loginInfo = new LoginInfo(hostId());
		loginInfo.setBmcAddress(BMC_ADDRESS);
		loginInfo.setBmcUsername(BMC_USER);
		loginInfo.setBmcPassword(BMC_PASSWORD);
		LoginProperties.put(vsUsername, loginInfo);
		return new RetrievalParams(vsUsername, hostId());
	}
}
