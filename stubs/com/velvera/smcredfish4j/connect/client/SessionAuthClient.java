// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the HTTPS session client.
package com.velvera.smcredfish4j.connect.client;

import com.velvera.smcredfish4j.auth.AuthAccount;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.Duration;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Stand-in for the maker's Redfish client library: a Redfish session to one BMC over HTTPS
 * ("https://" + address). It trusts any certificate and host name, as curl -k does. Requests log
 * in lazily (POST /redfish/v1/SessionService/Sessions, X-Auth-Token), again after
 * logoutSession(), and once more when the BMC answers 401 (it drops sessions when it restarts).
 * The session state is synchronized, so several threads may share one client.
 */
public class SessionAuthClient {
    private static final Log logger = LogFactory.getLog(SessionAuthClient.class);

    private static final String SESSIONS = "/redfish/v1/SessionService/Sessions";
    private static final String JSON = "application/json";

    private static HttpClient http;

    private final AuthAccount account;
    private final String baseUrl;

    private String token;
    private String location;

    public SessionAuthClient(AuthAccount account) {
        this.account = account;
        this.baseUrl = "https://" + account.getAddress();
    }

    /**
     * Logs in and keeps the session token. Answers false, never throws, when the BMC refuses the
     * login or cannot be reached.
     */
    public synchronized boolean createSession() {
        try {
            JSONObject login = new JSONObject();
            login.put("UserName", account.getUsername());
            login.put("Password", account.getPassword());
            HttpResponse<String> response = send("POST", SESSIONS, login.toJSONString().getBytes(StandardCharsets.UTF_8), JSON, null);
            String newToken = response.headers().firstValue("X-Auth-Token").orElse(null);
            if (response.statusCode() / 100 != 2 || newToken == null) {
                logger.warn("BMC login to " + baseUrl + " refused: HTTP " + response.statusCode());
                return false;
            }
            token = newToken;
            location = response.headers().firstValue("Location").orElse(null);
            return true;
        } catch (Exception e) {
            logger.warn("BMC login to " + baseUrl + " failed: " + e);
            return false;
        }
    }

    /**
     * Ends the session, if any. The next request logs in again.
     */
    public synchronized void logoutSession() {
        if (token != null && location != null) {
            try {
                send("DELETE", location, null, null, token);
            } catch (Exception e) {
                logger.debug("BMC logout failed: " + e);
            }
        }
        token = null;
        location = null;
    }

    public HttpResponse<String> get(String path) throws IOException {
        return request("GET", path, null, null);
    }

    public HttpResponse<String> post(String path, String json) throws IOException {
        return request("POST", path, bytes(json), JSON);
    }

    /**
     * GETs the resource at path and answers its JSON; anything but 200 throws.
     */
    public JSONObject getJson(String path) throws IOException {
        if (path == null) {
            throw new IOException("No odata id to read from " + baseUrl);
        }
        HttpResponse<String> response = get(path);
        if (response.statusCode() != 200) {
            throw new IOException("GET " + baseUrl + path + " answered HTTP " + response.statusCode());
        }
        return parse(response.body());
    }

    /**
     * Sends one request in the session (path is a BMC path or an absolute URL), logging in first
     * if needed and once more on a 401.
     */
    public HttpResponse<String> request(String method, String path, byte[] body, String contentType) throws IOException {
        String used = token();
        HttpResponse<String> response = send(method, path, body, contentType, used);
        if (response.statusCode() == 401) {
            dropToken(used);
            response = send(method, path, body, contentType, token());
        }
        return response;
    }

    /**
     * Parses a JSON object; anything else gives an empty object.
     */
    public static JSONObject parse(String text) throws IOException {
        if (text == null || text.isBlank()) {
            return new JSONObject();
        }
        try {
            Object value = new JSONParser().parse(text);
            return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
        } catch (ParseException e) {
            throw new IOException("Bad JSON from the BMC: " + e);
        }
    }

    private synchronized String token() throws IOException {
        if (token == null && !createSession()) {
            throw new IOException("Login to the BMC at " + baseUrl + " failed");
        }
        return token;
    }

    private synchronized void dropToken(String used) {
        if (used != null && used.equals(token)) {
            token = null;
            location = null;
        }
    }

    private HttpResponse<String> send(String method, String path, byte[] body, String contentType, String authToken) throws IOException {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : baseUrl + path))
                .timeout(Duration.ofMinutes(2))
                .header("Accept", JSON)
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        if (authToken != null) {
            builder.header("X-Auth-Token", authToken);
        }
        if (contentType != null) {
            builder.header("Content-Type", contentType);
        }
        try {
            return http().send(builder.build(), HttpResponse.BodyHandlers.ofString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while talking to " + baseUrl, e);
        }
    }

    private static byte[] bytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    private static synchronized HttpClient http() throws IOException {
        if (http == null) {
            try {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[] { new TrustAll() }, new SecureRandom());
                http = HttpClient.newBuilder()
                        .sslContext(ssl)
                        .version(HttpClient.Version.HTTP_1_1)
                        .connectTimeout(Duration.ofSeconds(10))
                        .build();
            } catch (Exception e) {
                throw new IOException("Cannot set up HTTPS", e);
            }
        }
        return http;
    }

    /**
     * Accepts any certificate and, being an extended trust manager, checks no host name (curl -k).
     */
    private static class TrustAll extends X509ExtendedTrustManager {
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) {
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
