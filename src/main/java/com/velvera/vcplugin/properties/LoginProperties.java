/*
 * Stores and reads per-user BMC login details (address, username, password, FRU) for managed
 * objects, keeping one JSON profile file per user. put and get both derive the file name from the
 * user and one JSON key per field from the object id, so they must be given the same user and id
 * to meet. Field values are encrypted with the shared key before writing and decrypted on reading,
 * while the file name and JSON keys are hashed when hashKey is true. Both public methods are
 * synchronized on the class, so the load-modify-save in put cannot interleave with another put or
 * get.
 */
package com.velvera.vcplugin.properties;

import com.velvera.vcplugin.model.LoginInfo;
import com.velvera.vcplugin.util.EncryptionUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONObject;

public class LoginProperties extends CommonProperties {
    private static final Log logger = LogFactory.getLog(LoginProperties.class);

    private static final String FILE_EXT = ".profile";

    /**
     * Each prefix is joined to the object id, so every object gets its own four entries in the
     * same profile; for example, id "host-1" gives "bmc.ip.host-1" before hashing.
     */
    private static final String KEY_BMC_IP = "bmc.ip.";
    private static final String KEY_BMC_USER = "bmc.username.";
    private static final String KEY_BMC_PASSWORD = "bmc.password.";
    private static final String KEY_BMC_FRU = "bmc.fru.";

    /**
     * Read once when the class loads. Every encrypt and decrypt here uses this value, so data
     * written under one key cannot be read back under another.
     */
    private static String key = CommonProperties.getKey();
    /**
     * Set to true and never changed in this class, so file names and JSON keys are hashed. Turning
     * it off would change every name and key, and profiles stored under the hashed names would no
     * longer be found.
     */
    private static Boolean hashKey = true;

    private LoginProperties() {
    }
    
    /**
     * With hashing off, user "alice" maps to "alice.profile". With it on, the name is the hash of
     * the user name plus the same extension.
     */
    private static String getFilename(String user) {
    	if (hashKey) {
    		return EncryptionUtil.hash(user) + FILE_EXT;
    	}
    	return user + FILE_EXT;
    }
    
    private static String getBMCAddressKey(String uid) {
    	if (hashKey) {
    		return EncryptionUtil.hash(KEY_BMC_IP + uid);
    	}
    	return KEY_BMC_IP + uid;
    }
    
    private static String getBMCUserKey(String uid) {
    	if (hashKey) {
    		return EncryptionUtil.hash(KEY_BMC_USER + uid);
    	}
    	return KEY_BMC_USER + uid;
    }

    private static String getBMCPwdKey(String uid) {
    	if (hashKey) {
    		return EncryptionUtil.hash(KEY_BMC_PASSWORD + uid);
    	}
    	return KEY_BMC_PASSWORD + uid;
    }

    private static String getBMCFRUKey(String uid) {
    	if (hashKey) {
    		return EncryptionUtil.hash(KEY_BMC_FRU + uid);
    	}
    	return KEY_BMC_FRU + uid;
    }
    
    /**
     * A null loginInfo is ignored. The existing profile is loaded first so entries for other
     * objects survive, and only this object's four keys are replaced.
     */
    public static synchronized void put(String user, LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        String uid = loginInfo.getObjectId();
        String username = loginInfo.getBmcUsername();
        String password = loginInfo.getBmcPassword();
        String bmcIP = loginInfo.getBmcAddress();
        String bmcFRU = loginInfo.getBmcFru();

        // These defaults stay for null or empty fields, so a cleared field is stored as an empty
        // string rather than having its key removed.
        String bmcIP_encrypted = "";
        String username_encrypted = "";
        String password_encrypted = "";
        String bmcFRU_encrypted = "";
        
        JSONObject json = loadJSON(getFilename(user));
        try {
        	if (!StringUtils.isEmpty(username) || !StringUtils.isBlank(username)) {
		        username_encrypted = EncryptionUtil.encrypt(username, key);
		    }
        	if (!StringUtils.isEmpty(password) || !StringUtils.isBlank(password)) {
        		password_encrypted = EncryptionUtil.encrypt(password, key);
        	}
        	if (!StringUtils.isEmpty(bmcIP) || !StringUtils.isBlank(bmcIP)) {
        		bmcIP_encrypted = EncryptionUtil.encrypt(bmcIP, key);
        	}
        	if (!StringUtils.isEmpty(bmcFRU) || !StringUtils.isBlank(bmcFRU)) {
        		bmcFRU_encrypted = EncryptionUtil.encrypt(bmcFRU, key);
        	}
        } catch (Exception e) {
        	// If encryption throws, fields already encrypted keep their ciphertext and the rest
        	// stay empty. The profile is still saved below.
        	logger.error("Error in writing login info", e);
        }
        
        json.put(getBMCUserKey(uid), username_encrypted);
        json.put(getBMCPwdKey(uid), password_encrypted);
        json.put(getBMCAddressKey(uid), bmcIP_encrypted);
        json.put(getBMCFRUKey(uid), bmcFRU_encrypted);
        
        saveJSON(getFilename(user), json);
    }

    /**
     * Returns null only for a blank objectId. Otherwise it returns a LoginInfo, with empty strings
     * for any field that is absent, blank or not decrypted.
     */
    public static synchronized LoginInfo get(String vsUsername, String objectId) {
    	String bmc_address = "";
        String bmc_username = "";
        String bmc_password = "";
        String bmc_fru = "";
        
        if (StringUtils.isBlank(objectId)) {
            return null;
        }
        
        JSONObject json = loadJSON(getFilename(vsUsername));
        try {
        	// A missing key becomes "", so the blank checks below skip decryption for it.
        	String bmc_address_encrypted = (String) ((json.get(getBMCAddressKey(objectId)) == null) ? "" : json.get(getBMCAddressKey(objectId)));
        	String bmc_username_encrypted = (String) ((json.get(getBMCUserKey(objectId)) == null) ? "" : json.get(getBMCUserKey(objectId)));
        	String bmc_password_encrypted = (String) ((json.get(getBMCPwdKey(objectId)) == null) ? "" : json.get(getBMCPwdKey(objectId)));
        	String bmc_fru_encrypted = (String) ((json.get(getBMCFRUKey(objectId)) == null) ? "" : json.get(getBMCFRUKey(objectId)));
        
            if (!StringUtils.isBlank(bmc_address_encrypted)) {
        		bmc_address = EncryptionUtil.decrypt(bmc_address_encrypted, key);
        	}
        	if (!StringUtils.isBlank(bmc_username_encrypted)) {
        		bmc_username = EncryptionUtil.decrypt(bmc_username_encrypted, key);
        	}
        	if (!StringUtils.isBlank(bmc_password_encrypted)) {
        		bmc_password = EncryptionUtil.decrypt(bmc_password_encrypted, key);
        	}
        	if (!StringUtils.isBlank(bmc_fru_encrypted)) {
        		bmc_fru = EncryptionUtil.decrypt(bmc_fru_encrypted, key);
        	}
        } catch (Exception e) {
        	// Fields decrypted before the failure keep their values, and later ones stay empty.
        	logger.error("Error in reading login info", e);
        }

        LoginInfo result = new LoginInfo(objectId);
        
        result.setBmcAddress(bmc_address);
        result.setBmcUsername(bmc_username);
        result.setBmcPassword(bmc_password);
        result.setBmcFru(bmc_fru);

        return result;
    }
    
}
