/*
 * Calls the plug-in's REST API over HTTP on the port that StandIns.CLIENT serves, sending the
 * vSphere user and session as cookies the way a browser does. The BMC login endpoint must refuse
 * each bad request with its own message, and the licence message appears only when everything else
 * is valid. The login check endpoint reads the login stored for the cookie's user. Error answers
 * are JSON maps too, and call parses them whatever the status.
 */
package com.velvera.vcplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velvera.vcplugin.model.LoginInfo;
import com.velvera.vcplugin.properties.LoginProperties;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The BMC login and the login check through the plug-in's REST API as the vSphere Client serves it: the BMC address
 * comes from vCenter, and the licence check refuses on the stand-in BMC.
 */
class ControllerTest {
	private final String user = "controller-" + UUID.randomUUID();
	/**
	 * Both cookies are needed: without VSPHERE-USERNAME the answer is 'vSphere Username is empty',
	 * and without the session cookie it is 'vSphere Session is empty'.
	 */
	private final String cookies = "VSPHERE-USERNAME=" + user + "; VSPHERE-UI-JSESSIONID=ui-session";
	private final String base = "http://127.0.0.1:" + StandIns.CLIENT.getPort() + "/v1/";

	/**
	 * Sends a POST when a body is given and a GET otherwise, then parses the body as a JSON map
	 * regardless of the status code.
	 */
	private Map<?, ?> call(String path, String cookieHeader, String body) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		if (cookieHeader != null) {
			request.header("Cookie", cookieHeader);
		}
		if (body != null) {
			request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body));
		}
		HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
		return new ObjectMapper().readValue(response.body(), Map.class);
	}

	/**
	 * Posts the credentials to the login endpoint for the first host, requires a refusal (N) and
	 * returns the error text; the values are put into JSON unescaped, so they must not contain
	 * quotes.
	 */
	private Object loginError(String cookieHeader, String username, String password) throws Exception {
		Map<?, ?> answer = call("bmc/" + StandIns.hostId(), cookieHeader,
				"{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}");
		assertEquals("N", answer.get("keyLoginRecordResult"));
		return answer.get("keyLoginRecordError");
	}

	@Test
	void loginIsRefusedWithoutTheLicenceAndTheOtherJobsStayClosed() throws Exception {
		// With the right credentials only the licence check fails; with a wrong password the BMC
		// refuses first.
		assertEquals("DCMS license key is required.", loginError(cookies, StandIns.BMC_USER, StandIns.BMC_PASSWORD));
		assertEquals("Login failed, please check username or password.", loginError(cookies, StandIns.BMC_USER, "wrong"));
		assertEquals("BMC Username or password is empty", loginError(cookies, "", StandIns.BMC_PASSWORD));
		// A null cookie header sends no Cookie header at all.
		assertEquals("vSphere Username is empty", loginError(null, StandIns.BMC_USER, StandIns.BMC_PASSWORD));
		assertEquals("vSphere Session is empty", loginError("VSPHERE-USERNAME=" + user, StandIns.BMC_USER, StandIns.BMC_PASSWORD));

		// No login has been stored for this user, so the other jobs answer 'Invalid Session.'.
		Map<?, ?> chassis = call("properties/" + StandIns.hostId() + "?entry=chassis", cookies, null);
		assertEquals("Invalid Session.", chassis.get("keyLoginRecordError"));
		Map<?, ?> uid = call("bmc/" + StandIns.hostId() + "/uid", cookies, "{\"IndicatorLED\":\"Blinking\"}");
		assertEquals("Invalid Session.", uid.get("keyLoginRecordError"));
	}

	@Test
	void anErrorAnswerHoldsNoStackTrace() throws Exception {
		// The malformed body '{' makes the request fail, and the error map must carry a message
		// but no stackTrace.
		Map<?, ?> error = call("bmc/" + StandIns.hostId() + "/uid", cookies, "{");
		assertTrue(error.containsKey("message"));
		assertFalse(error.containsKey("stackTrace"));
	}

	@Test
	void loginCheckAsksTheBmcWithTheStoredLogin() throws Exception {
		String path = "logincheck/" + StandIns.hostId();
		// Before any login is stored, the check reports missing credentials.
		assertEquals("BMC Username or password is empty", call(path, cookies, null).get("keyLoginRecordError"));

		LoginInfo loginInfo = new LoginInfo(StandIns.hostId());
		loginInfo.setBmcAddress(StandIns.BMC_ADDRESS);
		loginInfo.setBmcUsername(StandIns.BMC_USER);
		loginInfo.setBmcPassword(StandIns.BMC_PASSWORD);
		// Storing the login under the cookie's user lets the check reach the BMC, where the
		// licence is then missing.
		LoginProperties.put(user, loginInfo);
		assertEquals("DCMS license key is required.", call(path, cookies, null).get("keyLoginRecordError"));
	}
}
