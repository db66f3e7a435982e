/*
 * Stand-in for the server's BMC (baseboard management controller): a small Redfish service over
 * HTTPS on 127.0.0.1, serving the resource tree of /standin/bmc/bmc-data.json (one odata id per
 * key) with the actions the plug-in posts. Settings: bmc.port, bmc.user, bmc.password,
 * bmc.restartSeconds. Its TLS key is self-signed and made at start with the JDK's keytool.
 */
package standin.bmc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class BmcStandIn {
	private static final Log logger = LogFactory.getLog(BmcStandIn.class);
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final String DATA = "/standin/bmc/bmc-data.json";
	private static final String SESSIONS = "/redfish/v1/SessionService/Sessions";
	private static final String CHASSIS = "/redfish/v1/Chassis/1";
	private static final String SYSTEM = "/redfish/v1/Systems/1";
	private static final String MANAGER_RESET = "/redfish/v1/Managers/1/Actions/Manager.Reset";
	private static final String SYSTEM_RESET = SYSTEM + "/Actions/ComputerSystem.Reset";
	private static final String CLEAR_LOG = "/Actions/LogService.ClearLog";
	private static final String UPLOAD = "/redfish/v1/UpdateService/upload";
	private static final List<String> LEDS = List.of("Lit", "Blinking", "Off");
	private static final List<String> INTRUSIONS = List.of("Normal", "HardwareIntrusion", "TamperingDetected");
	private static final List<String> POWER_ON = List.of("On", "ForceOn", "ForceRestart", "GracefulRestart", "PowerCycle");
	private static final List<String> POWER_OFF = List.of("ForceOff", "GracefulShutdown");

	private record Reply(int code, Object body) {}

	private final Map<String, Map<String, Object>> tree;
	/**
	 * Session tokens never expire here; a token ends only when its session is deleted or the
	 * manager is reset, unlike Redfish services, which also end idle sessions after the
	 * SessionService's SessionTimeout.
	 */
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final String user;
	private final String password;
	private final long restartMillis = 1000L * Integer.getInteger("bmc.restartSeconds", 5);
	private long restartUntil;
	private int nextSession = 1;
	private Map<String, Object> lastUpload;
	private HttpsServer server;
	private ExecutorService executor;

	private BmcStandIn(String user, String password) throws IOException {
		this.user = user;
		this.password = password;
		try (InputStream in = BmcStandIn.class.getResourceAsStream(DATA)) {
			if (in == null) throw new IOException("Missing resource " + DATA);
			tree = MAPPER.readValue(in, new TypeReference<LinkedHashMap<String, Map<String, Object>>>() {});
		}
	}

	/** Starts a stand-in on 127.0.0.1:port (0 = a free port) with its own copy of the data. */
	public static BmcStandIn start(int port, String user, String password) throws Exception {
		BmcStandIn bmc = new BmcStandIn(user, password);
		bmc.server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		bmc.server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		bmc.server.createContext("/", bmc::handle);
		bmc.executor = Executors.newCachedThreadPool();
		bmc.server.setExecutor(bmc.executor);
		bmc.server.start();
		logger.info("BMC stand-in listening on https://127.0.0.1:" + bmc.getPort());
		return bmc;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The last accepted image upload (Target, Bytes, Parameters), or null. */
	public synchronized Map<String, Object> getLastUpload() {
		return lastUpload;
	}

	public static void main(String[] args) throws Exception {
		BmcStandIn bmc = start(Integer.getInteger("bmc.port", 8443), System.getProperty("bmc.user", "ADMIN"),
				System.getProperty("bmc.password", "ADMIN"));
		System.out.println("BMC stand-in: https://127.0.0.1:" + bmc.getPort() + "/redfish/v1 (address 127.0.0.1:"
				+ bmc.getPort() + ")");
		Thread.currentThread().join();
	}

	/** A self-signed RSA key for CN=localhost / IP 127.0.0.1, made by keytool in a temp dir. */
	private static SSLContext sslContext() throws Exception {
		Path dir = Files.createTempDirectory("bmcstandin");
		try {
			File store = dir.resolve("bmc.p12").toFile();
			char[] pass = UUID.randomUUID().toString().replace("-", "").toCharArray();
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "bmc", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
					"-keystore", store.getPath(), "-storepass", new String(pass), "-keypass", new String(pass))
					.redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(store.toPath())) {
				ks.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, new SecureRandom());
			return ctx;
		} finally {
			FileUtils.deleteQuietly(dir.toFile());
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
			synchronized (this) {
				reply = dispatch(ex, ex.getRequestMethod(), path, body);
			}
		} catch (Exception e) {
			logger.error("BMC stand-in request failed", e);
			reply = error(500, String.valueOf(e.getMessage()));
		}
		byte[] out = MAPPER.writeValueAsBytes(reply.body());
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.getResponseHeaders().set("OData-Version", "4.0");
		ex.sendResponseHeaders(reply.code(), out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Reply dispatch(HttpExchange ex, String method, String path, byte[] body) throws Exception {
		if (System.currentTimeMillis() < restartUntil) return error(503, "The BMC is restarting.");
		if (method.equals("POST") && path.equals(SESSIONS)) return login(ex, body);
		if (!authorized(ex)) {
			ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"BMC\"");
			return error(401, "Unauthorized");
		}
		if (method.equals("GET")) {
			Map<String, Object> res = tree.get(path);
			return res == null ? error(404, "Resource not found: " + path) : new Reply(200, res);
		}
		if (method.equals("DELETE") && path.startsWith(SESSIONS + "/") && tree.containsKey(path)) {
			endSession(path);
			return done("Session ended.");
		}
		if (method.equals("PATCH") && path.equals(CHASSIS)) return patchChassis(body);
		// A real BMC reboots on Manager.Reset, but this one does not. It ends every session and
		// then answers every request, logins included, with 503 until bmc.restartSeconds (default
		// 5) have passed.
		if (method.equals("POST") && path.equals(MANAGER_RESET)) {
			for (String id : new ArrayList<String>(tokens.values())) endSession(id);
			restartUntil = System.currentTimeMillis() + restartMillis;
			return done("The BMC is restarting.");
		}
		if (method.equals("POST") && path.equals(SYSTEM_RESET)) return systemReset(body);
		if (method.equals("POST") && path.endsWith(CLEAR_LOG) && tree.containsKey(path.replace(CLEAR_LOG, ""))) {
			clearLog(path.replace(CLEAR_LOG, "") + "/Entries");
			return done("The log was cleared.");
		}
		if (method.equals("POST") && path.equals(UPLOAD)) return upload(ex, body);
		return tree.containsKey(path) ? error(405, "Method not allowed") : error(404, "Resource not found: " + path);
	}

	private boolean authorized(HttpExchange ex) {
		String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
		if (token != null) return tokens.containsKey(token);
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) return false;
		String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
		return pair.equals(user + ":" + password);
	}

	private Reply login(HttpExchange ex, byte[] body) throws IOException {
		Map<String, Object> req = json(body);
		if (req == null || !user.equals(req.get("UserName")) || !password.equals(req.get("Password")))
			return error(401, "Login failed");
		String id = SESSIONS + "/" + nextSession;
		Map<String, Object> session = new LinkedHashMap<String, Object>();
		session.put("@odata.id", id);
		session.put("Id", String.valueOf(nextSession++));
		session.put("Name", "User Session");
		session.put("UserName", user);
		tree.put(id, session);
		members(SESSIONS).add(Map.of("@odata.id", id));
		tree.get(SESSIONS).put("Members@odata.count", members(SESSIONS).size());
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, id);
		ex.getResponseHeaders().set("X-Auth-Token", token);
		ex.getResponseHeaders().set("Location", id);
		return new Reply(201, session);
	}

	private void endSession(String id) {
		tree.remove(id);
		members(SESSIONS).removeIf(m -> id.equals(m.get("@odata.id")));
		tokens.values().remove(id);
		tree.get(SESSIONS).put("Members@odata.count", members(SESSIONS).size());
	}

	@SuppressWarnings("unchecked")
	private Reply patchChassis(byte[] body) throws IOException {
		Map<String, Object> req = json(body);
		if (req == null || req.isEmpty()) return error(400, "A JSON object is required.");
		Map<String, Object> chassis = tree.get(CHASSIS);
		for (Map.Entry<String, Object> e : req.entrySet()) {
			Object v = e.getValue();
			if (e.getKey().equals("IndicatorLED") && LEDS.contains(v)) {
				chassis.put("IndicatorLED", v);
			} else if (e.getKey().equals("PhysicalSecurity") && v instanceof Map
					&& INTRUSIONS.contains(((Map<String, Object>) v).get("IntrusionSensor"))) {
				((Map<String, Object>) chassis.get("PhysicalSecurity")).put("IntrusionSensor",
						((Map<String, Object>) v).get("IntrusionSensor"));
			} else {
				return error(400, "Property " + e.getKey() + " cannot take the value " + v);
			}
		}
		return done("The chassis was updated.");
	}

	/**
	 * No power is switched. Only the PowerState in the tree changes, at once and with no
	 * transitional state. The On, ForceOn and restart types all give On, and ForceOff and
	 * GracefulShutdown give Off.
	 */
	private Reply systemReset(byte[] body) throws IOException {
		Map<String, Object> req = json(body);
		Object type = req == null ? null : req.get("ResetType");
		if (POWER_ON.contains(type)) tree.get(SYSTEM).put("PowerState", "On");
		else if (POWER_OFF.contains(type)) tree.get(SYSTEM).put("PowerState", "Off");
		else return error(400, "Unsupported ResetType " + type);
		return done("The system reset " + type + " was done.");
	}

	private void clearLog(String entries) {
		for (Map<String, Object> m : members(entries)) tree.remove(m.get("@odata.id"));
		members(entries).clear();
		tree.get(entries).put("Members@odata.count", 0);
	}

	/** multipart/form-data with parts UpdateParameters (JSON) and UpdateFile (the image). */
	@SuppressWarnings("unchecked")
	private Reply upload(HttpExchange ex, byte[] body) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int b = type.indexOf("boundary=");
		if (!type.startsWith("multipart/form-data") || b < 0) return error(400, "multipart/form-data is required.");
		String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
		// ISO-8859-1 maps each byte to one char, so the image bytes survive the split.
		Map<String, String> parts = new HashMap<String, String>();
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
			int end = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (end < 0 || name < 0 || name > end) continue;
			String content = part.substring(end + 4);
			parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
					content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
		}
		Map<String, Object> params = parts.containsKey("UpdateParameters")
				? json(parts.get("UpdateParameters").getBytes(StandardCharsets.ISO_8859_1)) : null;
		Object targets = params == null ? null : params.get("Targets");
		if (!(targets instanceof List) || ((List<Object>) targets).isEmpty())
			return error(400, "The UpdateParameters part with Targets is missing.");
		String image = parts.get("UpdateFile");
		if (image == null || image.isEmpty()) return error(400, "The UpdateFile part is missing or empty.");
		String target = String.valueOf(((List<Object>) targets).get(0));
		lastUpload = new LinkedHashMap<String, Object>();
		lastUpload.put("Target", target);
		lastUpload.put("Bytes", image.length());
		lastUpload.put("Parameters", params);
		String what = target.endsWith("/Bios") ? "BIOS" : "Firmware";
		return done(what + " update of " + target + " accepted (" + image.length() + " bytes)");
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> members(String collection) {
		return (List<Map<String, Object>>) tree.get(collection).get("Members");
	}

	private static Map<String, Object> json(byte[] body) {
		try {
			return MAPPER.readValue(body, new TypeReference<LinkedHashMap<String, Object>>() {});
		} catch (IOException e) {
			return null;
		}
	}

	private static Reply done(String message) {
		return new Reply(200, Map.of("Message", message));
	}

	private static Reply error(int code, String message) {
		return new Reply(code, Map.of("error", Map.of("code", "Base.1.8.GeneralError", "message", message)));
	}
}
