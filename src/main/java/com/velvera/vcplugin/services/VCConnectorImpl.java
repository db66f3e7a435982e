/*
 * Reads inventory properties from a vCenter server and posts events to it over the vSphere JSON
 * API, making one HTTP request per call with the session id that the ServerInfo carries. The
 * property lookups and PostEvent first fetch the service content to find the root folder, view
 * manager or event manager, then address managed objects by type and moId in the URL path.
 * retrieveObjectProperties builds a recursive container view and walks dotted property paths for
 * each object; retrieveHosts and getBMCAddressByName are built on it. getBMCAddressById resolves
 * an object id to a host name and then goes through the host-BMC matrix. All traffic passes
 * through call, which turns any non-2xx answer into an IOException.
 */
package com.velvera.vcplugin.services;

import com.velvera.vcplugin.model.HostSystem;
import com.velvera.vcplugin.properties.HostBmcProperties;
import com.velvera.vcplugin.util.QueryUtil;
import com.vmware.vise.usersession.ServerInfo;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Talks to one vCenter server per call through the vSphere API's JSON protocol (vim25 over HTTP),
 * with the session of the user's vSphere Client session.
 */
public class VCConnectorImpl implements VCConnector {
	private static final Log logger = LogFactory.getLog(VCConnectorImpl.class);

	private static final String RELEASE = "8.0.1.0";
	/**
	 * Carries ServerInfo.sessionCookie on each request; a null session is sent as an empty header
	 * value rather than left out.
	 */
	private static final String SESSION_HEADER = "vmware-api-session-id";
	private static final String HOST_SYSTEM = "HostSystem";
	private static final String KEY_ID = "id";
	private static final String PATH_NAME = "name";
	/**
	 * Dotted path that retrieveObjectProperties resolves by fetching the 'config' property once
	 * and then walking its ipmi and bmcIpAddress members.
	 */
	private static final String PATH_BMC_ADDRESS = "config.ipmi.bmcIpAddress";

	/**
	 * One client is shared by every call on this instance; the 30 s limit covers connecting only,
	 * and call gives each request its own 60 s overall timeout.
	 */
	private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();

	/**
	 * Each map holds every path with its value (null when missing) and, under "id", the object id.
	 */
	@Override
	public List<Map<String, Object>> retrieveObjectProperties(ServerInfo server, String type, String[] paths) {
		// The catch below logs and returns whatever was gathered so far, so a failed request
		// leaves this list empty or partly filled instead of throwing.
		List<Map<String, Object>> objects = new ArrayList<>();
		try {
			JSONObject content = serviceContent(server);
			// Selects every object of the given type anywhere under the root folder, because
			// recursive is true.
			JSONObject viewSpec = new JSONObject();
			viewSpec.put("container", content.get("rootFolder"));
			JSONArray types = new JSONArray();
			types.add(type);
			viewSpec.put("type", types);
			viewSpec.put("recursive", true);
			JSONObject viewManager = (JSONObject) content.get("viewManager");
			// Creating the view returns a managed object reference, and its 'value' is the view's
			// moId used in the next path.
			JSONObject view = (JSONObject) call(server, "POST", "ViewManager/" + viewManager.get("value") + "/CreateContainerView", viewSpec);
			// Reading the view's 'view' property gives the array of references to all matching
			// objects.
			JSONArray refs = (JSONArray) call(server, "GET", "ContainerView/" + view.get("value") + "/view", null);

			for (Object ref : refs) {
				String moId = (String) ((JSONObject) ref).get("value");
				Map<String, Object> properties = new HashMap<>();
				// Holds the top-level properties already fetched for this object, so
				// hardware.memorySize and hardware.cpuInfo.numCpuThreads together cost one GET of
				// 'hardware' rather than two.
				Map<String, Object> fetched = new HashMap<>();
				for (String path : paths) {
					String[] steps = path.split("\\.");
					// Uses containsKey rather than a null check, so a property that came back
					// empty (null) is still fetched only once.
					if (!fetched.containsKey(steps[0])) {
						fetched.put(steps[0], call(server, "GET", type + "/" + moId + "/" + steps[0], null));
					}
					Object value = fetched.get(steps[0]);
					// Descends through nested JSON objects one step at a time; a missing member or
					// a non-object value ends the walk with null. For example,
					// hardware.cpuInfo.numCpuThreads goes from hardware to cpuInfo to
					// numCpuThreads.
					for (int i = 1; i < steps.length && value != null; i++) {
						value = value instanceof JSONObject ? ((JSONObject) value).get(steps[i]) : null;
					}
					properties.put(path, value);
				}
				// Builds the object id in QueryUtil's urn form: type HostSystem with moId host-10
				// gives urn:vmomi:HostSystem:host-10:{serviceGuid}, stored last under 'id'.
				properties.put(KEY_ID, QueryUtil.getObjectId(type, moId, server.serviceGuid));
				objects.add(properties);
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed here, including a ClassCastException from an
			// unexpected JSON shape, so callers get an empty or partial list.
			logger.error("Failed to retrieve " + type + " from " + server.name, e);
		}
		return objects;
	}

	@Override
	public List<HostSystem> retrieveHosts(ServerInfo server) {
		List<HostSystem> hosts = new ArrayList<>();
		// Supplies the values for the HostSystem constructor; both hardware paths share a single
		// fetch of 'hardware'.
		String[] paths = { PATH_NAME, "runtime.connectionState", "hardware.memorySize", "hardware.cpuInfo.numCpuThreads" };
		for (Map<String, Object> host : retrieveObjectProperties(server, HOST_SYSTEM, paths)) {
			// String.valueOf turns a JSON number into its digits, such as 68719476736, and a
			// missing value into the text "null".
			hosts.add(new HostSystem((String) host.get(KEY_ID), (String) host.get(PATH_NAME),
					(String) host.get("runtime.connectionState"), server.name,
					String.valueOf(host.get("hardware.memorySize")), String.valueOf(host.get("hardware.cpuInfo.numCpuThreads"))));
		}
		return hosts;
	}

	/**
	 * Answers from the host-BMC matrix; reads every host's BMC address from vCenter into it when the
	 * matrix has not been read yet or lacks the host.
	 */
	@Override
	public String getBMCAddressByName(ServerInfo server, String name) {
		// An unknown host reads back as an empty string, as RulesTest expects, and a blank result
		// sends the lookup on to vCenter.
		String bmcIp = HostBmcProperties.readBmcIp(name);
		// The cache answers only when the matrix has been read and holds a non-blank address for
		// this host, so a host without a BMC address triggers a full vCenter read on every call.
		if (HostBmcProperties.isAlreadyRead() && StringUtils.isNotBlank(bmcIp)) {
			return bmcIp;
		}

		// Maps each host name of this vCenter to its config.ipmi.bmcIpAddress, which is null when
		// the host has no IPMI config.
		Map<String, String> matrix = new HashMap<>();
		for (Map<String, Object> host : retrieveObjectProperties(server, HOST_SYSTEM, new String[] { PATH_NAME, PATH_BMC_ADDRESS })) {
			matrix.put((String) host.get(PATH_NAME), (String) host.get(PATH_BMC_ADDRESS));
		}
		// RulesTest shows that write merges these entries with hosts already in the matrix and
		// marks the matrix as read.
		HostBmcProperties.write(matrix);
		// defaultString turns an unknown host or a null address into "", which is the same answer
		// an unresolvable id gets.
		return StringUtils.defaultString(matrix.get(name));
	}

	@Override
	public String getBMCAddressById(ServerInfo server, String oId) {
		// Splits urn:vmomi:{Type}:{moId}:{serverGuid} into type, moId and guid, or gives null for
		// any other form.
		String[] parts = QueryUtil.getObjectIdParts(oId);
		// Only HostSystem ids whose guid is this server's are looked up; any other id gets an
		// empty answer without a request being sent.
		if (parts == null || !HOST_SYSTEM.equals(parts[0]) || !parts[2].equals(server.serviceGuid)) {
			return "";
		}
		try {
			// Reads only the host's name property; a non-2xx answer makes call throw, which the
			// catch below turns into an empty answer.
			Object name = call(server, "GET", HOST_SYSTEM + "/" + parts[1] + "/" + PATH_NAME, null);
			// The name then goes through the matrix lookup, which may read the BMC addresses of
			// every host.
			return name instanceof String ? getBMCAddressByName(server, (String) name) : "";
		} catch (Exception e) {
			logger.error("Failed to read host " + oId, e);
			return "";
		}
	}

	@Override
	public void postEvent(ServerInfo server, String title, String message) throws IOException {
		// Builds the EventEx body for PostEvent, with key and chainId set to 0, userName empty and
		// createdTime in ISO-8601 UTC from Instant.toString.
		JSONObject event = new JSONObject();
		event.put("_typeName", "EventEx");
		event.put("eventTypeId", "com.velvera.vcplugin.BmcResetEvent");
		event.put("severity", "warning");
		event.put("message", message);
		event.put("fullFormattedMessage", title + ": " + message);
		event.put("createdTime", Instant.now().toString());
		event.put("userName", "");
		event.put("key", 0);
		event.put("chainId", 0);
		JSONObject body = new JSONObject();
		body.put("eventToPost", event);

		// Unlike the lookups, this method lets failures reach its caller as IOException.
		JSONObject content = serviceContent(server);
		JSONObject eventManager = (JSONObject) content.get("eventManager");
		// The answer is ignored; only a non-2xx status, thrown by call, reports a failure.
		call(server, "POST", "EventManager/" + eventManager.get("value") + "/PostEvent", body);
	}

	private JSONObject serviceContent(ServerInfo server) throws IOException {
		// Fetches the service content of the fixed ServiceInstance object, which holds the
		// rootFolder, viewManager and eventManager references.
		return (JSONObject) call(server, "GET", "ServiceInstance/ServiceInstance/content", null);
	}

	/**
	 * Returns the parsed JSON answer, null for an empty one; a non-2xx answer throws.
	 */
	private Object call(ServerInfo server, String method, String path, JSONObject body) throws IOException {
		// The path is appended verbatim after serviceUrl/vim25/RELEASE/, so type names and moIds
		// are not URL-encoded.
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.serviceUrl + "/vim25/" + RELEASE + "/" + path))
				.timeout(Duration.ofSeconds(60))
				.header("Accept", "application/json")
				.header(SESSION_HEADER, StringUtils.defaultString(server.sessionCookie));
		// Content-Type is set only when a JSON body is sent; without a body the request goes out
		// with noBody.
		if (body != null) {
			request.header("Content-Type", "application/json").method(method, HttpRequest.BodyPublishers.ofString(body.toJSONString()));
		} else {
			request.method(method, HttpRequest.BodyPublishers.noBody());
		}
		HttpResponse<String> response;
		try {
			response = httpClient.send(request.build(), HttpResponse.BodyHandlers.ofString());
		} catch (InterruptedException e) {
			// Restores the interrupt flag before wrapping the exception, so callers higher up can
			// still see that the thread was interrupted.
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
		// Integer division keeps only 200–299: 204/100 is 2 and passes, while 404/100 is 4 and
		// throws.
		if (response.statusCode() / 100 != 2) {
			throw new IOException(method + " " + path + " answered " + response.statusCode() + " " + response.body());
		}
		// A blank body gives null; otherwise json-simple yields a JSONObject, JSONArray, String,
		// Number or Boolean, which callers cast as they expect.
		return StringUtils.isBlank(response.body()) ? null : JSONValue.parse(response.body());
	}
}
