/*
 * Bundles a user name with the BMC login details looked up for that user and object, plus an OData
 * id that is set separately.
 */
package com.velvera.vcplugin.model;

import com.velvera.vcplugin.properties.LoginProperties;

public class RetrievalParams {
    private String vsUsername;
    private LoginInfo loginInfo;
    private String odataId;

    public RetrievalParams(String vsUsername, String objectId) {
        // The lookup happens once here; the object id and BMC getters all read through to this
        // LoginInfo on each call.
        this.loginInfo = LoginProperties.get(vsUsername, objectId);
        this.vsUsername = vsUsername;
    }

    public String getVsUsername() {
        return vsUsername;
    }

    public String getObjectId() {
        return loginInfo.getObjectId();
    }

    public String getBmcAddress() {
        return loginInfo.getBmcAddress();
    }

    public String getBmcUsername() {
        return loginInfo.getBmcUsername();
    }

    public String getBmcPassword() {
        return loginInfo.getBmcPassword();
    }

    /**
     * Null until setOdataId is called.
     */
    public String getOdataId() {
        return odataId;
    }

    public void setOdataId(String odataId) {
        this.odataId = odataId;
    }
}
