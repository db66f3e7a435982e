/*
 * Stand-in for a vCenter Server: plain HTTP on 127.0.0.1 answering the few vSphere API JSON
 * (vim25 over HTTP) calls the plug-in's VCConnector makes:
 * the ServiceInstance content, ViewManager.CreateContainerView and the view's "view",
 * HostSystem properties by name, and EventManager.PostEvent, which it records.
 * Its hosts come from the data file /standin/vcenter/inventory.json; "${bmc.address}" there is
 * replaced by the BMC address setting.
 */
package standin.vcenter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves a fixed vCenter inventory over local HTTP. The constructor loads the hosts from the data
 * file and then starts the server. handle routes each /sdk/ request by its HTTP method and the
 * three path segments after PREFIX. Created views and posted events are kept in memory, where the
 * getters read them.
 */
public class VCenterStandIn {
    private static final String PREFIX = "/sdk/vim25/8.0.1.0/";
    private static final String ROOT_FOLDER = "group-d1";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String sessionId;
    private final String instanceUuid;
    private final Map<String, JsonNode> hosts = new LinkedHashMap<>();
    private final Map<String, List<String>> views = new ConcurrentHashMap<>();
    private final AtomicInteger viewCount = new AtomicInteger();
    private final List<String> postedEvents = new CopyOnWriteArrayList<>();

    private VCenterStandIn(int port, String sessionId, String bmcAddress) throws IOException {
        this.sessionId = sessionId;
        String text;
        try (InputStream in = VCenterStandIn.class.getResourceAsStream("/standin/vcenter/inventory.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonNode inventory = MAPPER.readTree(text.replace("${bmc.address}", bmcAddress));
        this.instanceUuid = inventory.get("instanceUuid").asText();
        for (JsonNode host : inventory.get("hosts")) {
            hosts.put(host.get("moId").asText(), host);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static VCenterStandIn start(int port, String sessionId, String bmcAddress) throws IOException {
        return new VCenterStandIn(port, sessionId, bmcAddress);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getServiceUrl() {
        return "http://127.0.0.1:" + getPort() + "/sdk";
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    /** The host object ids, "urn:vmomi:HostSystem:{moId}:{instanceUuid}", in inventory order. */
    public List<String> getHostObjectIds() {
        List<String> ids = new ArrayList<>();
        for (String moId : hosts.keySet()) {
            ids.add("urn:vmomi:HostSystem:" + moId + ":" + instanceUuid);
        }
        return ids;
    }

    /** The eventToPost objects of the PostEvent calls, as JSON strings, oldest first. */
    public List<String> getPostedEvents() {
        return new ArrayList<>(postedEvents);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] p = path.startsWith(PREFIX) ? path.substring(PREFIX.length()).split("/") : new String[0];
            if (p.length != 3) {
                send(ex, 404, fault("NotFound"));
                return;
            }
            String call = ex.getRequestMethod() + " " + p[0] + "/" + p[1] + "/" + p[2];
            if (call.equals("GET ServiceInstance/ServiceInstance/content")) {
                ObjectNode about = MAPPER.createObjectNode().put("_typeName", "AboutInfo")
                        .put("name", "vCenter stand-in").put("instanceUuid", instanceUuid);
                ObjectNode content = MAPPER.createObjectNode().put("_typeName", "ServiceContent");
                content.set("rootFolder", moref("Folder", ROOT_FOLDER));
                content.set("viewManager", moref("ViewManager", "ViewManager"));
                content.set("eventManager", moref("EventManager", "EventManager"));
                content.set("about", about);
                send(ex, 200, content);
                return;
            }
            if (!sessionId.equals(ex.getRequestHeaders().getFirst("vmware-api-session-id"))) {
                send(ex, 401, fault("NotAuthenticated"));
                return;
            }
            if (call.equals("POST ViewManager/ViewManager/CreateContainerView")) {
                JsonNode body = MAPPER.readTree(ex.getRequestBody());
                // Only the root folder is accepted as container, and the recursive argument is
                // ignored, unlike vCenter, where any container works and recursive decides whether
                // nested objects are included.
                if (!ROOT_FOLDER.equals(body.path("container").path("value").asText())) {
                    send(ex, 500, fault("ManagedObjectNotFound"));
                    return;
                }
                List<String> types = new ArrayList<>();
                body.path("type").forEach(t -> types.add(t.asText()));
                String id = "session-view-" + viewCount.incrementAndGet();
                views.put(id, types);
                send(ex, 200, moref("ContainerView", id));
            } else if (call.equals("GET ContainerView/" + p[1] + "/view") && views.containsKey(p[1])) {
                ArrayNode result = MAPPER.createArrayNode();
                // Requested types other than HostSystem give an empty list here, whereas vCenter
                // returns the objects of each requested type.
                if (views.get(p[1]).contains("HostSystem")) {
                    hosts.keySet().forEach(moId -> result.add(moref("HostSystem", moId)));
                }
                send(ex, 200, result);
            } else if (ex.getRequestMethod().equals("GET") && p[0].equals("HostSystem") && hosts.containsKey(p[1])
                    && !p[2].equals("moId") && hosts.get(p[1]).has(p[2])) {
                // Only properties present in the host's inventory entry are served, unlike
                // vCenter, which serves every HostSystem property.
                send(ex, 200, hosts.get(p[1]).get(p[2]));
            } else if (call.equals("POST EventManager/EventManager/PostEvent")) {
                JsonNode body = MAPPER.readTree(ex.getRequestBody());
                String event = MAPPER.writeValueAsString(body.has("eventToPost") ? body.get("eventToPost") : body);
                postedEvents.add(event);
                System.out.println("vCenter stand-in: event posted: " + event);
                ex.sendResponseHeaders(204, -1);
            } else {
                send(ex, 404, fault("ManagedObjectNotFound"));
            }
        } catch (IOException e) {
            send(ex, 400, fault("InvalidRequest"));
        } finally {
            ex.close();
        }
    }

    private static ObjectNode moref(String type, String value) {
        return MAPPER.createObjectNode().put("_typeName", "ManagedObjectReference").put("type", type).put("value", value);
    }

    private static ObjectNode fault(String name) {
        return MAPPER.createObjectNode().put("_typeName", name);
    }

    private static void send(HttpExchange ex, int status, JsonNode body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        VCenterStandIn vc = start(Integer.getInteger("vcenter.port", 8089),
                System.getProperty("vcenter.session", "vcenter-stand-in-session"),
                System.getProperty("bmc.address", "127.0.0.1:8443"));
        System.out.println("vCenter stand-in: " + vc.getServiceUrl() + " (instanceUuid " + vc.getInstanceUuid() + ")");
        vc.getHostObjectIds().forEach(id -> System.out.println("  host " + id));
        Thread.currentThread().join();
    }
}
