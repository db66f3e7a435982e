/*
 * Serves the plugin's REST calls under /v1. It logs a vSphere user in to a server's BMC, then
 * passes power, LED, reset, update and Redfish resource requests to service classes whose result
 * maps go back as JSON. bmc checks the credentials with CheckProductKey, stores them in
 * LoginProperties and caches the passing result in licenseList under a hash of user name, object
 * id and session id; loginCheck can put that entry back from stored credentials. Every action
 * endpoint first calls sessionCheck, which succeeds only when that hash is already cached, so a
 * passing bmc or loginCheck in the same vSphere session must come first. Failures inside the login
 * and session checks come back as a map with result N and a message, while exceptions escaping the
 * other handlers reach handleException.
 */
package com.velvera.vcplugin.controller;

import com.velvera.vcplugin.enume.EntryType;
import com.velvera.vcplugin.model.LoginInfo;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.HELProperties;
import com.velvera.vcplugin.properties.LoginProperties;
import com.velvera.vcplugin.properties.MELProperties;
import com.velvera.vcplugin.services.EchoService;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.services.retrieval.account.AccountRetrieval;
import com.velvera.vcplugin.services.retrieval.chassis.ChassisRetrieval;
import com.velvera.vcplugin.services.retrieval.chassis.ChassisUIDControl;
import com.velvera.vcplugin.services.retrieval.chassis.IntrusionSensorReset;
import com.velvera.vcplugin.services.retrieval.chassis.SensorRetrieval;
import com.velvera.vcplugin.services.retrieval.maintenace.FruRetrieval;
import com.velvera.vcplugin.services.retrieval.maintenace.MaintenaceBIOSUpdate;
import com.velvera.vcplugin.services.retrieval.maintenace.MaintenaceFirmwareUpdate;
import com.velvera.vcplugin.services.retrieval.managers.ManagersRetrieval;
import com.velvera.vcplugin.services.retrieval.managers.log.ClearLogs;
import com.velvera.vcplugin.services.retrieval.managers.log.LogEntriesRetrieval;
import com.velvera.vcplugin.services.retrieval.managers.log.LogRetrieval;
import com.velvera.vcplugin.services.retrieval.managers.log.ViewLogs;
import com.velvera.vcplugin.services.retrieval.systems.SystemPowerControl;
import com.velvera.vcplugin.services.retrieval.systems.SystemsRetrieval;
import com.velvera.vcplugin.util.CheckProductKey;
import com.velvera.vcplugin.util.EncryptionUtil;
import com.velvera.vcplugin.util.QueryUtil;
import com.vmware.vise.data.query.DataService;
import com.vmware.vise.data.query.ObjectReferenceService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Each mapped handler's path is prefixed with /v1, and because of ResponseBody the returned maps
 * are written as the JSON response body.
 */
@Controller
@RequestMapping(value = "/v1", method = RequestMethod.GET)
public class DataAccessController {
   /**
    * Map key under which bmc, loginCheck and sessionCheck report RECORD_YES or RECORD_NO; the
    * action endpoints read it from sessionCheck to decide whether to go on. The error key is only
    * ever added together with RECORD_NO, so a successful map carries the result key alone.
    */
   private static final String keyLoginRecordResult="keyLoginRecordResult";
   private static final String keyLoginRecordError="keyLoginRecordError";
   private static final String RECORD_YES="Y";
   private static final String RECORD_NO="N";
   private final DataService dataSvc;
   private final ObjectReferenceService objRefSvc;
   private final EchoService echoSvc;
   private static final Log logger = LogFactory.getLog(DataAccessController.class);
   /**
    * Cache of CheckProductKey results keyed by EncryptionUtil.hash of "user_objectId_session". bmc
    * and loginCheck only put results whose second ';' field is "pass", so the mere presence of a
    * key is what sessionCheck accepts as a valid session. Nothing in this class removes entries,
    * and ConcurrentHashMap lets parallel requests read and write it.
    */
   private ConcurrentHashMap<String, String> licenseList=new ConcurrentHashMap<String, String>();
   
   /**
    * URL-decodes a cookie value as UTF-8, so "a%40b" becomes "a@b" and '+' becomes a space. UTF-8
    * is a charset every Java platform must support, so the catch only logs and falls back to the
    * raw value.
    */
   private String decodeString(String encodedString) {
       try {
           return URLDecoder.decode(encodedString, "UTF-8");
       } catch (UnsupportedEncodingException e) {
           logger.error("Error decoding string: " + encodedString, e);
           return encodedString;
       }
   }
   
   /**
    * Constructor Spring uses, injecting the data, object-reference and echo services, the last two
    * chosen by qualifier. The object-reference service is also handed to QueryUtil through its
    * static setter.
    */
   @Autowired
   public DataAccessController(DataService dataService, @Qualifier("objectReferenceService") ObjectReferenceService objectReferenceService, @Qualifier("EchoService") EchoService echoService) 
   {
      logger.info("DataAccessController constructor ...");
      dataSvc = dataService;
      objRefSvc = objectReferenceService;
      QueryUtil.setObjectReferenceService(objectReferenceService);
      echoSvc = echoService;
   }
   
   /**
    * Leaves all three services null; with this instance bmc fails at the echoSvc lookup and its
    * catch turns that into result N, and getDecodedReference fails at objRefSvc.
    */
   public DataAccessController() 
   {
      dataSvc = null;
      objRefSvc = null;
      echoSvc = null;
   }
   
   /**
    * The REST API used to log in to the BMC.
    * Get the BMC address and save the login data into Login Properties.
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   @RequestMapping(value = "/bmc/{objectId}", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
   @ResponseBody
   public Map<String, Object> bmc(@PathVariable("objectId") String encodedObjectId, @RequestBody Map<String, String> credentials, HttpServletRequest request) throws Exception
   {
	  // Checks run in the order object id, vSphere user cookie, vSphere session cookie, BMC
	  // credentials, BMC address, and the first that fails returns result N with its own message,
	  // so later steps never run with missing input. Any exception, including one from the
	  // background log setup, is caught at the end and reported the same way rather than as an
	  // HTTP error.
	  Map<String, Object> propsMap = new HashMap<String, Object>(); 
	  try 
	  {
		  if (encodedObjectId==null || encodedObjectId.trim().equals("")) {
	         propsMap.put(keyLoginRecordResult, RECORD_NO);
	         propsMap.put(keyLoginRecordError, "Object Id is empty");
	         return propsMap;
		   }

		  String vsUsername = null;
		  String vsSessionId = null;
		  // Only the VSPHERE-USERNAME and VSPHERE-UI-JSESSIONID cookies matter; if a name appears
		  // twice the last one in the array wins, and both values are URL-decoded before use.
		  Cookie[] cookies = request.getCookies();
		  if (cookies != null) {
		      for (Cookie cookie : cookies) {
		    	  logger.info("Cookie: "+cookie.getName());
		          if ("VSPHERE-USERNAME".equals(cookie.getName())) {
		              vsUsername = decodeString(cookie.getValue());
		          }
		          if ("VSPHERE-UI-JSESSIONID".equals(cookie.getName())) {
		        	  vsSessionId = decodeString(cookie.getValue());
		          }
		      }
		  }
		  if (vsUsername==null || vsUsername.trim().equals("")) {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "vSphere Username is empty");
		      return propsMap;
		  }
		  if (vsSessionId==null || vsSessionId.trim().equals("")) {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "vSphere Session is empty");
		      return propsMap;
		  }
		  // credentials is the JSON request body; a missing "username" or "password" key yields
		  // null and is rejected by the empty check below, as is a value of only spaces.
		  String bmcUsername = credentials.get("username");
		  String bmcPassword = credentials.get("password");
		  if (bmcUsername==null || bmcUsername.trim().equals("") || bmcPassword==null || bmcPassword.trim().equals("")) {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "BMC Username or password is empty");
		      return propsMap;
		  }
		  
		  // The BMC address is looked up from the object id through EchoService rather than taken
		  // from the request body.
		  String bmcIp = echoSvc.getBmcAddress(encodedObjectId);
		  if (bmcIp==null || bmcIp.trim().equals("")) {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "Failed to get BMC IP address");
		      return propsMap;
		  }
		  // Cache key for this user, object and session: for user "alice", object "obj1" and
		  // session "s9" the hashed text is "alice_obj1_s9", so one user gets a separate entry per
		  // object and per vSphere session. loginCheck and sessionCheck rebuild it with the same
		  // order and separator, and all three must stay in step.
		  String index = EncryptionUtil.hash(vsUsername+"_"+encodedObjectId+"_"+vsSessionId);
		  // The second ';'-separated field of the result names the outcome: "pass", "nokey",
		  // "lockup" or "unauthorized", and any other text maps to "Unknown Error.". For "x;pass",
		  // split gives ["x","pass"]. A result without ';' makes index 1 throw, and the catch
		  // below reports that as result N.
		  String result = CheckProductKey.check(bmcIp, bmcUsername, bmcPassword);
		  if ("pass".equals(result.split(";")[1])) 
		  {
		      LoginInfo loginInfo = new LoginInfo(encodedObjectId);
		      loginInfo.setBmcUsername(bmcUsername);
		      loginInfo.setBmcPassword(bmcPassword);
		      loginInfo.setBmcAddress(bmcIp);
		      // Credentials are stored per vSphere user name, with the object id inside LoginInfo;
		      // loginCheck reads them back with LoginProperties.get(user, objectId).
		      LoginProperties.put(vsUsername, loginInfo);
		      propsMap.put(keyLoginRecordResult, RECORD_YES);
		      
		      // Only a passing result is cached, which is what lets sessionCheck treat any cached
		      // key as a logged-in session.
		      licenseList.put(index, result);
		      
		      // The same object is given to both log readers below, and each branch calls
		      // setOdataId on it before starting its thread.
		      RetrievalParams retrievalParams = new RetrievalParams(vsUsername, encodedObjectId);
		      
		      // start reading the MEL & HEL entries in the background
		      if (MELProperties.NOT_YET_READING_STATUS_YES.equals(MELProperties.getReadingStatus(bmcIp)))
			   {
				   // When MELProperties reports this BMC address as not yet being read, the log
				   // resource is fetched synchronously to get the odata id that getLogEntryODataId
				   // returns. Only then is LogEntriesRetrieval started on its own thread, so the
				   // login response does not wait for the entries.
				   LogRetrieval mel = new LogRetrieval(retrievalParams);
				  	   mel.retrieve();

			           String odataId = mel.getLogEntryODataId();
			           retrievalParams.setOdataId(odataId);
			           
			           // The FutureTask is neither kept nor awaited, so its Boolean result and any
			           // exception it throws stay inside the task and never reach this method.
			           FutureTask<Boolean> readLogs = new FutureTask<Boolean>( new LogEntriesRetrieval(retrievalParams) );
			           new Thread(readLogs).start();	
			   }
			   // Same sequence for the HEL log using the systems.log classes. It is checked after
			   // the MEL branch and independently of it, so either reader, both or neither may
			   // start, depending on the two reading statuses.
			   if (HELProperties.NOT_YET_READING_STATUS_YES.equals(HELProperties.getReadingStatus(bmcIp)))
			   {
			   	   com.velvera.vcplugin.services.retrieval.systems.log.LogRetrieval hel = new com.velvera.vcplugin.services.retrieval.systems.log.LogRetrieval(retrievalParams);
					   hel.retrieve();
					   
			           String odataId = hel.getLogEntryODataId();
			           retrievalParams.setOdataId(odataId);
			           
						FutureTask<Boolean> readHELs = new FutureTask<Boolean>( new com.velvera.vcplugin.services.retrieval.systems.log.LogEntriesRetrieval(retrievalParams) );
						new Thread(readHELs).start();						   
								
			   }
		  }		
		  else if ("nokey".equals(result.split(";")[1])) 
		  {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "DCMS license key is required.");
		  }	
		  else if ("lockup".equals(result.split(";")[1])) 
		  {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "The account was locked up. Please wait until the account is unlocked.");
		  }
		  else if ("unauthorized".equals(result.split(";")[1])) 
		  {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "Login failed, please check username or password.");
		  }
		  else 
		  {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "Unknown Error.");
		  }
		  return propsMap;
	  }
	  catch (Exception e)
	  {
	      // Ends here for any exception, including a malformed check result; when getMessage
	      // returns null, the error key maps to null.
	      propsMap.put(keyLoginRecordResult, RECORD_NO);
	      propsMap.put(keyLoginRecordError, e.getMessage());
	      return propsMap;
	  }
   }
   

   /**
    * The REST API used to check BMC information.
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   @RequestMapping(value = "/logincheck/{objectId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
   @ResponseBody
   public Map<String, Object> loginCheck(@PathVariable("objectId") String encodedObjectId, HttpServletRequest request) throws Exception
   {
      // Re-validates a login without new credentials. After the same object id and cookie checks
      // as bmc, a cached result is used if present; otherwise the credentials LoginProperties
      // holds for this user and object are sent to CheckProductKey again. A passing result is put
      // back into licenseList, so a new vSphere session can regain access while the stored
      // credentials still work.
      Map<String, Object> propsMap = new HashMap<String, Object>();
	  try
	  {
	      if (encodedObjectId==null || encodedObjectId.trim().equals("")) {
	         propsMap.put(keyLoginRecordResult, RECORD_NO);
	         propsMap.put(keyLoginRecordError, "Object Id is empty");
	         return propsMap;
	      }

		  String vsUsername = null;
		  String vsSessionId = null;
		  Cookie[] cookies = request.getCookies();
		  if (cookies != null) {
		      for (Cookie cookie : cookies) {
		    	  logger.info("Cookie: "+cookie.getName());
		          if ("VSPHERE-USERNAME".equals(cookie.getName())) {
		        	  vsUsername = decodeString(cookie.getValue());
		          }
		          if ("VSPHERE-UI-JSESSIONID".equals(cookie.getName())) {
		        	  vsSessionId = decodeString(cookie.getValue());
		          }
		      }
		  }
		  if (vsUsername==null || vsUsername.trim().equals("")) {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "vSphere Username is empty");
		      return propsMap;
		  }
		  if (vsSessionId==null || vsSessionId.trim().equals("")) {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "vSphere Session is empty");
		      return propsMap;
		  }

		  String index = EncryptionUtil.hash(vsUsername+"_"+encodedObjectId+"_"+vsSessionId);
		  
		  String result = "";
		  // A cached entry always holds a passing result, because only passing results are ever
		  // put, so this path returns Y without calling CheckProductKey.
		  if (licenseList.containsKey(index)) {
			  result = licenseList.get(index);
	      }
		  else {
			  // A null here means no credentials are stored for this user and object id; bmc is
			  // the method in this class that stores them.
			  LoginInfo loginInfo = LoginProperties.get(vsUsername, encodedObjectId);
		      if (loginInfo==null) {
		    	  propsMap.put(keyLoginRecordResult, RECORD_NO);
		    	  propsMap.put(keyLoginRecordError, "Login data is empty.");
		          return propsMap;
		      }
		      
		      String bmcUsername = loginInfo.getBmcUsername();
		      String bmcPassword = loginInfo.getBmcPassword();
		      if (bmcUsername==null || bmcUsername.trim().equals("") || bmcPassword==null || bmcPassword.trim().equals("")) {
		    	  propsMap.put(keyLoginRecordResult, RECORD_NO);
		    	  propsMap.put(keyLoginRecordError, "BMC Username or password is empty");
		    	  return propsMap;
		      }
		      
		      // Uses the address saved at login instead of asking EchoService again.
		      String bmcIp = loginInfo.getBmcAddress();
		      if (bmcIp==null || bmcIp.trim().equals("")) {
		    	  propsMap.put(keyLoginRecordResult, RECORD_NO);
		    	  propsMap.put(keyLoginRecordError, "Failed to get BMC IP address");
		          return propsMap;
		      }
		      
		      result = CheckProductKey.check(bmcIp, bmcUsername, bmcPassword);
		  }
		  
		  // Same outcome mapping as bmc; putting an already cached passing result again just
		  // replaces the entry with the same value.
		  if ("pass".equals(result.split(";")[1])) 
		  {
			  propsMap.put(keyLoginRecordResult, RECORD_YES);
			  licenseList.put(index, result);
		  }		
		  else if ("nokey".equals(result.split(";")[1])) 
		  {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "DCMS license key is required.");
		  }
		  else if ("lockup".equals(result.split(";")[1])) 
		  {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "The account was locked up. Please wait until the account is unlocked.");
		  }
		  else if ("unauthorized".equals(result.split(";")[1])) 
		  {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "Login failed, please check username or password.");
		  }
		  else 
		  {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "Unknown Error.");
		  }
		  		
		  return propsMap;
	  }
	  catch (Exception e)
	  {
	      propsMap.put(keyLoginRecordResult, RECORD_NO);
	      propsMap.put(keyLoginRecordError, e.getMessage());
	      return propsMap;
	  }
   }   
   
   /**
    * Checks the vCenter Session information.
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   public Map<String, Object> sessionCheck(@PathVariable("objectId") String encodedObjectId, HttpServletRequest request) throws Exception
   {
	  // Not mapped to a URL; each action endpoint calls it directly as a guard. After the same
	  // object id and cookie checks as loginCheck, it only looks up the hashed key in licenseList
	  // and never calls CheckProductKey. It answers Y only after bmc or loginCheck passed for the
	  // same user, object and vSphere session.
	  Map<String, Object> propsMap = new HashMap<String, Object>();
	  try
	  {
	      if (encodedObjectId==null || encodedObjectId.trim().equals("")) {
	         propsMap.put(keyLoginRecordResult, RECORD_NO);
	         propsMap.put(keyLoginRecordError, "Object Id is empty");
	         return propsMap;
	      }

		  String vsUsername = null;
		  String vsSessionId = null;
		  Cookie[] cookies = request.getCookies();
		  if (cookies != null) {
		      for (Cookie cookie : cookies) {
		    	  logger.info("Cookie: "+cookie.getName());
		          if ("VSPHERE-USERNAME".equals(cookie.getName())) {
		        	  vsUsername = decodeString(cookie.getValue());
		          }
		          if ("VSPHERE-UI-JSESSIONID".equals(cookie.getName())) {
		        	  vsSessionId = decodeString(cookie.getValue());
		          }
		      }
		  }
		  if (vsUsername==null || vsUsername.trim().equals("")) {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "vSphere Username is empty");
		      return propsMap;
		  }
		  if (vsSessionId==null || vsSessionId.trim().equals("")) {
		      propsMap.put(keyLoginRecordResult, RECORD_NO);
		      propsMap.put(keyLoginRecordError, "vSphere Session is empty");
		      return propsMap;
		  }

		  String index = EncryptionUtil.hash(vsUsername+"_"+encodedObjectId+"_"+vsSessionId);
		  // A new vSphere session id gives a different hash, so once the session cookie changes,
		  // the user must pass bmc or loginCheck again before any action endpoint works.
		  if (!licenseList.containsKey(index)) {
	    	  propsMap.put(keyLoginRecordResult, RECORD_NO);
	    	  propsMap.put(keyLoginRecordError, "Invalid Session.");
	      }
		  else {
			  propsMap.put(keyLoginRecordResult, RECORD_YES);
		  } 
	  }
	  catch (Exception e)
	  {
	      propsMap.put(keyLoginRecordResult, RECORD_NO);
	      propsMap.put(keyLoginRecordError, e.getMessage());
	  }
	  
	  return propsMap;
   }    
   
   
   
   /**
    * The REST API used to turn on/off uid
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   @RequestMapping(value = "/bmc/{objectId}/uid", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
   @ResponseBody
   public Map<String, Object> bmc_uid(@PathVariable("objectId") String encodedObjectId, @RequestBody Map<String, String> data, HttpServletRequest request) throws Exception
   {
	  // Returns sessionCheck's map unchanged when it says N, so the client gets the same result
	  // and error keys as from the login calls.
	  Map<String, Object> sessionMap = sessionCheck(encodedObjectId, request);
      if (sessionMap.get(keyLoginRecordResult).equals(RECORD_NO)) {
          return sessionMap;
      }
      
      // Starts empty and is returned as it is when IndicatorLED matches neither case below.
      Map<String, Object> propsMap = new TreeMap<>();
      Cookie[] cookies = request.getCookies();
	  String vsUsername = null;
	  String vsSessionId = null;
      if (cookies != null) {
          for (Cookie cookie : cookies) {
        	  logger.info("Cookie: "+cookie.getName());
              if ("VSPHERE-USERNAME".equals(cookie.getName())) {
            	  vsUsername = decodeString(cookie.getValue());
              }
              if ("VSPHERE-UI-JSESSIONID".equals(cookie.getName())) {
            	  vsSessionId = decodeString(cookie.getValue());
              }
          }
      }
      if (vsUsername==null || vsUsername.trim().equals("")) {
          propsMap.put(keyLoginRecordResult, RECORD_NO);
          propsMap.put(keyLoginRecordError, "vSphere Username is empty");
          return propsMap;
      }
      if (vsSessionId==null || vsSessionId.trim().equals("")) {
          propsMap.put(keyLoginRecordResult, RECORD_NO);
          propsMap.put(keyLoginRecordError, "vSphere Session is empty");
          return propsMap;
      }
      
      // The chassis service is given the vSphere user name and the encoded object id, the same
      // pair under which bmc stored the login.
      RetrievalParams params = new RetrievalParams(vsUsername, encodedObjectId);
      String indicatorLED = data.get("IndicatorLED");

      // "Blinking" calls uidOn and "Off" calls uidOff, and the service's map replaces the empty
      // one. A switch on a null String throws NullPointerException, so a body without IndicatorLED
      // ends in handleException with status 500.
      switch (indicatorLED) {
	      case "Blinking":
	    	  propsMap = new ChassisUIDControl(params).uidOn();
			break;
	      case "Off":
	    	  propsMap = new ChassisUIDControl(params).uidOff();
			break;
		 default:
			break;
	  }
	  return propsMap;
   } 


   /**
    * The REST API used to reset Intrusion sensor
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   @RequestMapping(value = "/bmc/{objectId}/chassis_reset", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
   @ResponseBody
   public Map<String, Object> bmc_intrusion(@PathVariable("objectId") String encodedObjectId, @RequestBody Map<String, String> data, HttpServletRequest request) throws Exception
   {
	  // Only the session guard and the user cookie shape this call; the returned map is whatever
	  // IntrusionSensorReset.reset() produces.
	  Map<String, Object> sessionMap = sessionCheck(encodedObjectId, request);
      if (sessionMap.get(keyLoginRecordResult).equals(RECORD_NO)) {
          return sessionMap;
      }
      
      // The guard already required a non-empty VSPHERE-USERNAME cookie, so this scan of the same
      // request finds it; only the user name is needed here, not the session id.
      String vsUsername = null;
      Cookie[] cookies = request.getCookies();
      if (cookies != null) {
          for (Cookie cookie : cookies) {
        	  logger.info("Cookie: "+cookie.getName());
              if ("VSPHERE-USERNAME".equals(cookie.getName())) {
            	  vsUsername = decodeString(cookie.getValue());
              }
          }
      }
      
      RetrievalParams params = new RetrievalParams(vsUsername, encodedObjectId);
      Map<String, Object> propsMap = new IntrusionSensorReset(params).reset();
	  return propsMap;
   } 

   
   /**
    * The REST API used to power-off/power-on/restart/shutdown the system
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   @RequestMapping(value = "/bmc/{objectId}/system_reset", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
   @ResponseBody
   public Map<String, Object> bmc_power_control(@PathVariable("objectId") String encodedObjectId, @RequestBody Map<String, String> data, HttpServletRequest request) throws Exception
   {
	  Map<String, Object> sessionMap = sessionCheck(encodedObjectId, request);
      if (sessionMap.get(keyLoginRecordResult).equals(RECORD_NO)) {
          return sessionMap;
      }
      
      String vsUsername = null;
      Cookie[] cookies = request.getCookies();
      if (cookies != null) {
          for (Cookie cookie : cookies) {
        	  logger.info("Cookie: "+cookie.getName());
              if ("VSPHERE-USERNAME".equals(cookie.getName())) {
            	  vsUsername = decodeString(cookie.getValue());
              }
          }
      }
      
      RetrievalParams params = new RetrievalParams(vsUsername, encodedObjectId);
      // Stays empty when fromValue yields a constant that no case below handles.
      Map<String, Object> propsMap = new TreeMap<>();
      String resetType = data.get("ResetType");
      // The body's ResetType text becomes an enum constant through
      // SystemPowerControl.ResetType.fromValue. Each handled constant creates a new
      // SystemPowerControl and makes exactly one power call. If fromValue returns null, the switch
      // throws NullPointerException, which reaches handleException.
      switch (SystemPowerControl.ResetType.fromValue(resetType)) {
		  case RESET:
			    propsMap = new SystemPowerControl(params).forceRestart();
				break;
				
		  case OFF_IMMEDIATE:
			  	propsMap = new SystemPowerControl(params).forceOff();
				break;
		         
		  case OFF_ORDERLY:
			    propsMap = new SystemPowerControl(params).shutdown();
				break;
				
		  case ON:
			  	propsMap = new SystemPowerControl(params).forceOn();
				break;
				
		  case CYCLE:
			  	propsMap = new SystemPowerControl(params).cycle();
				break;
				
		 default:
			break;
	  }

	  return propsMap;
   }
   
   /**
    * The REST API used to restart the BMC unit
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   @RequestMapping(value = "/bmc/{objectId}/manager_reset", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
   @ResponseBody
   public Map<String, Object> bmc_unit_reset(@PathVariable("objectId") String encodedObjectId, @RequestBody Map<String, String> data, HttpServletRequest request) throws Exception
   {
	  Map<String, Object> sessionMap = sessionCheck(encodedObjectId, request);
      if (sessionMap.get(keyLoginRecordResult).equals(RECORD_NO)) {
          return sessionMap;
      }
      
      String vsUsername = null;
      Cookie[] cookies = request.getCookies();
      if (cookies != null) {
          for (Cookie cookie : cookies) {
        	  logger.info("Cookie: "+cookie.getName());
              if ("VSPHERE-USERNAME".equals(cookie.getName())) {
            	  vsUsername = decodeString(cookie.getValue());
              }
          }
      }
      
      RetrievalParams params = new RetrievalParams(vsUsername, encodedObjectId);
      // retrieve() runs first, and reset() is only attempted when it returns a map; a null from
      // retrieve ends the call with an empty map and no reset. The map from reset replaces the
      // retrieved one in the response.
      ManagersRetrieval manager = new ManagersRetrieval(params);
      Map<String, Object> propsMap = manager.retrieve();
      
      if (propsMap==null) return new HashMap<>();
      
      propsMap = manager.reset();
      
	  return propsMap;
   }   
   
   
   /**
    * The REST API used to update the BIOS image
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   @RequestMapping(value = "/bmc/{objectId}/update_bios", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
   @ResponseBody
   public Map<String, Object> bmc_update_bios(@PathVariable("objectId") String encodedObjectId, @RequestBody Map<String, String> data, HttpServletRequest request) throws Exception
   {
	  Map<String, Object> sessionMap = sessionCheck(encodedObjectId, request);
      if (sessionMap.get(keyLoginRecordResult).equals(RECORD_NO)) {
          return sessionMap;
      }
      
      String vsUsername = null;
      Cookie[] cookies = request.getCookies();
      if (cookies != null) {
          for (Cookie cookie : cookies) {
        	  logger.info("Cookie: "+cookie.getName());
              if ("VSPHERE-USERNAME".equals(cookie.getName())) {
            	  vsUsername = decodeString(cookie.getValue());
              }
          }
      }
      
      RetrievalParams params = new RetrievalParams(vsUsername, encodedObjectId);
      // Each preserve option and FilePath is passed on as the raw body string, or as null when its
      // key is absent; no parsing or validation happens in this method.
      String preserveME = data.get("PreserveMV");
      String preserveNV = data.get("PreserveNV");
      String preserveSMB = data.get("PreserveSMB");
      String filePath = data.get("FilePath");

      SMCRedfishDeal retrieval = new MaintenaceBIOSUpdate(params, preserveME, preserveNV, preserveSMB, filePath);
      
      // Called through the shared SMCRedfishDeal type; a null result becomes an empty map so the
      // JSON body is {} rather than empty.
      Map<String, Object> propsMap = retrieval.retrieve();
      if (propsMap==null) return new HashMap<>();
      
	  return propsMap;
   } 
   
   /**
    * The REST API used to update the Firmware image
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   @RequestMapping(value = "/bmc/{objectId}/update_fw", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
   @ResponseBody
   public Map<String, Object> bmc_update_fw(@PathVariable("objectId") String encodedObjectId, @RequestBody Map<String, String> data, HttpServletRequest request) throws Exception
   {
	  Map<String, Object> sessionMap = sessionCheck(encodedObjectId, request);
      if (sessionMap.get(keyLoginRecordResult).equals(RECORD_NO)) {
          return sessionMap;
      }
      
      String vsUsername = null;
      Cookie[] cookies = request.getCookies();
      if (cookies != null) {
          for (Cookie cookie : cookies) {
        	  logger.info("Cookie: "+cookie.getName());
              if ("VSPHERE-USERNAME".equals(cookie.getName())) {
            	  vsUsername = decodeString(cookie.getValue());
              }
          }
      }
      
      RetrievalParams params = new RetrievalParams(vsUsername, encodedObjectId);
      String preserveConfig = data.get("PreserveConfig");
      String preserveSDR = data.get("PreserveSDR");
      String filePath = data.get("FilePath");

      // Same pattern as the BIOS update, with PreserveConfig, PreserveSDR and FilePath passed as
      // raw strings.
      SMCRedfishDeal retrieval = new MaintenaceFirmwareUpdate(params, preserveConfig, preserveSDR, filePath);
      
      Map<String, Object> propsMap = retrieval.retrieve();
      if (propsMap==null) return new HashMap<>();
      
	  return propsMap;
   } 


   /**
    * The REST API used to retrieve Redfish resource information.
    * @param encodedObjectId The REST object id invoked by an object reference.
    * @return Map object contains data to return to client.
    */
   @RequestMapping(value = "/properties/{objectId}")
   @ResponseBody
   public Map<String, Object> getProperties(@PathVariable("objectId") String encodedObjectId, @RequestParam(value="entry", required=true) String entry, @RequestParam(value="privs", required=false) String privs, @RequestParam(value="odataid", required=false) String odataId, @RequestParam(value="params", required=false) String params, HttpServletRequest request) throws Exception
   {
	  logger.info( "DataAccessController.getProperties("+encodedObjectId+")" );

	  // Shared read and log-action endpoint: the required entry parameter picks one SMCRedfishDeal
	  // implementation, and retrieve() is called once after the switch. privs and params are
	  // accepted as optional request parameters.
	  Map<String, Object> sessionMap = sessionCheck(encodedObjectId, request);
      if (sessionMap.get(keyLoginRecordResult).equals(RECORD_NO)) {
          return sessionMap;
      }
      
      String vsUsername = null;
      Cookie[] cookies = request.getCookies();
      if (cookies != null) {
          for (Cookie cookie : cookies) {
        	  logger.info("Cookie: "+cookie.getName());
              if ("VSPHERE-USERNAME".equals(cookie.getName())) {
            	  vsUsername = decodeString(cookie.getValue());
              }
          }
      }
      RetrievalParams retrievalParams = new RetrievalParams(vsUsername, encodedObjectId);

      // Set even when the odataid parameter is absent, in which case the params carry a null odata
      // id.
      retrievalParams.setOdataId(odataId);
 
      Map<String, Object> propsMap = null;
  	  SMCRedfishDeal retrieval = null;
      // An entry that EntryType.getById does not recognise gives an empty map, not an error.
      EntryType entryType = EntryType.getById(entry);
      if (entryType==null) {
    	  propsMap = new HashMap<>();
    	  return propsMap;
      }
      
	  switch (entryType) 
	  {		
      	case CHASSIS: 
      		// Constructor exceptions for chassis, sensor and FRU entries are swallowed, leaving
      		// retrieval null, so the response is an empty map with no error key.
      		try {
      			retrieval = new ChassisRetrieval(retrievalParams);
   			} catch (Exception e) {
	     	}
   			break;

      	case SENSOR: 
      		try {
      			retrieval = new SensorRetrieval(retrievalParams);
   			} catch (Exception e) {
	     	}
   			break;

      	case MANAGERS:
      		retrieval = new ManagersRetrieval(retrievalParams);
      		break;

      	case MEL:
      		retrieval = new LogRetrieval(retrievalParams);
      		break;
      		
      	case HEL:
      		retrieval = new com.velvera.vcplugin.services.retrieval.systems.log.LogRetrieval(retrievalParams);
      		break;
      		
      	case VIEW_MEL:
      		retrieval = new ViewLogs(retrievalParams);
      		break;
      		
      	case VIEW_HEL:
      		retrieval = new com.velvera.vcplugin.services.retrieval.systems.log.ViewLogs(retrievalParams);
      		break;
      		
      	// Both refresh entries only start a background LogEntriesRetrieval with the request's
      	// odataid and leave retrieval null. The response is therefore an empty map, returned
      	// without waiting for the reading to finish.
      	case REFRESH_MEL:
      		 FutureTask<Boolean> readLogs = new FutureTask<Boolean>( new LogEntriesRetrieval(retrievalParams) );
             new Thread(readLogs).start();    			 
   			 break;
   			 
      	case REFRESH_HEL:
      		FutureTask<Boolean> readHELs = new FutureTask<Boolean>( new com.velvera.vcplugin.services.retrieval.systems.log.LogEntriesRetrieval(retrievalParams) );
			new Thread(readHELs).start();      		
			break;
			
      	case CLEAR_MEL:
      		retrieval = new ClearLogs(retrievalParams);
      		break;
      		
      	case CLEAR_HEL:
      		retrieval = new com.velvera.vcplugin.services.retrieval.systems.log.ClearLogs(retrievalParams);
      		break;
      		
	  	case SYSTEMS:
	  		retrieval = new SystemsRetrieval(retrievalParams);
	  		break;
	  		
	  	case ACCOUNT:
              retrieval = new AccountRetrieval(retrievalParams);
              break;

        case FRU_INFO: 
          try {
              retrieval = new FruRetrieval(retrievalParams);
            } catch (Exception e) {
          }
          break;

	  	default:
	  		break;
      }
      // retrieval is still null after the refresh entries, the swallowed constructor failures and
      // the default case, so retrieve() is skipped for all of them.
      if (retrieval != null) {
          propsMap = retrieval.retrieve();
      }
      
      // Makes the response {} rather than null, whether retrieve() returned null or was never
      // called.
      if (propsMap==null) propsMap = new HashMap<>();
      
	  return propsMap;
   }

   
    /**
     * Handles exceptions escaping this controller's handlers, such as the NullPointerException
     * from an unmatched switch. It answers with status 500, the exception message and, if present,
     * the cause's message; the stack trace goes only to the log.
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public Map<String, String> handleException(Exception ex, HttpServletResponse response) {
    	response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        Map<String, String> errorMap = new HashMap<>();
        errorMap.put("message", ex.getMessage());
        if (ex.getCause()!=null) {
            errorMap.put("cause", ex.getCause().getMessage());
        }
        logger.error("Request failed", ex);
        return errorMap;
   }


   /**
    * Resolves an encoded object id through ObjectReferenceService and logs the resource type. When
    * no reference is found it throws an Exception naming the id.
    */
   private Object getDecodedReference( String encodedObjectId )
            throws Exception
   {
      Object ref = objRefSvc.getReference(encodedObjectId, true);
      String type = objRefSvc.getResourceObjectType(ref);
      logger.info("getDecodedReference: " + type);
      if ( ref == null )
      {
         throw new Exception( "Object not found with id: " 
                           + encodedObjectId );
      }
      return ref;
   } 
   
}
