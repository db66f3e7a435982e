// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): base of the maintenance actions.
package com.velvera.smcredfish4j.data.actions;

import com.velvera.smcredfish4j.auth.AuthAccount;
import com.velvera.smcredfish4j.connect.client.SessionAuthClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Stand-in for the maker's Redfish client library: the maintenance actions (FRU read, BIOS and
 * firmware update). They answer "0;message" on success and "code;message" on failure. The
 * static host and login set here are kept for the caller; runSUM takes its own arguments.
 */
public class DoAction {
    /** Codes of the results: the BMC refused the login or could not be reached; the image file is unreadable; any other error. */
    protected static final int CODE_LOGIN = 1;
    protected static final int CODE_FILE = 2;
    protected static final int CODE_ERROR = 3;

    private static String host;
    private static String username;
    private static String password;

    public static synchronized void setHost(String host) {
        DoAction.host = host;
    }

    public static synchronized void setUsername(String username) {
        DoAction.username = username;
    }

    public static synchronized void setPassword(String password) {
        DoAction.password = password;
    }

    protected static SessionAuthClient client(String address, String user, String pass) {
        return new SessionAuthClient(AuthAccount.getAdminAccount(address, user, pass));
    }

    /** "code;message", with no ';' inside the message (callers split on it). */
    protected static String result(int code, String message) {
        String text = message == null || message.isBlank() ? "no message" : message;
        return code + ";" + text.replace(';', ',').replace('\n', ' ');
    }

    /** "Y", "yes", "true", "1" (any case) mean true. */
    protected static boolean flag(String value) {
        return value != null && ("Y".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value)
                || "true".equalsIgnoreCase(value) || "1".equals(value));
    }

    /**
     * Uploads the image at path to the update service's MultipartHttpPushUri with the target
     * and the OEM preserve flags (part "UpdateParameters"), the image as part "UpdateFile".
     */
    protected static String upload(String address, String user, String pass, String target, JSONObject preserve, String path) {
        byte[] image;
        String fileName;
        try {
            Path file = path != null && path.startsWith("file:") ? Paths.get(URI.create(path)) : Paths.get(path);
            image = Files.readAllBytes(file);
            fileName = file.getFileName().toString();
        } catch (Exception e) {
            return result(CODE_FILE, "The image file " + path + " cannot be read (" + e.getClass().getSimpleName() + ")");
        }
        SessionAuthClient client = client(address, user, pass);
        if (!client.createSession()) {
            return result(CODE_LOGIN, "Login to the BMC at " + address + " failed");
        }
        try {
            String uri = (String) client.getJson("/redfish/v1/UpdateService").get("MultipartHttpPushUri");
            if (uri == null) {
                return result(CODE_ERROR, "The BMC offers no multipart update");
            }
            JSONArray targets = new JSONArray();
            targets.add(target);
            JSONObject velvera = new JSONObject();
            velvera.put("Velvera", preserve);
            JSONObject parameters = new JSONObject();
            parameters.put("Targets", targets);
            parameters.put("Oem", velvera);

            String boundary = "----" + UUID.randomUUID();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"UpdateParameters\"\r\n"
                    + "Content-Type: application/json\r\n\r\n" + parameters.toJSONString() + "\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"UpdateFile\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(image);
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));

            HttpResponse<String> response = client.request("POST", uri, body.toByteArray(), "multipart/form-data; boundary=" + boundary);
            JSONObject answer = parseQuietly(response.body());
            if (response.statusCode() / 100 == 2) {
                Object message = answer.get("Message");
                return result(0, message == null ? "Update of " + target + " accepted" : message.toString());
            }
            Object error = answer.get("error");
            Object message = error instanceof JSONObject ? ((JSONObject) error).get("message") : null;
            return result(response.statusCode(), message == null ? "The BMC refused the update: HTTP " + response.statusCode() : message.toString());
        } catch (IOException e) {
            return result(CODE_ERROR, e.getMessage());
        } finally {
            client.logoutSession();
        }
    }

    private static JSONObject parseQuietly(String text) {
        try {
            return SessionAuthClient.parse(text);
        } catch (IOException e) {
            return new JSONObject();
        }
    }
}
