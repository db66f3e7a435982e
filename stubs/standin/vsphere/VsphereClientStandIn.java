/*
 * Stand-in for the vSphere Client, the host program of the plug-in: it builds the services the
 * host hands to plug-ins (UserSessionService with one vCenter, DataService,
 * ObjectReferenceService) in a parent Spring context, and serves the plug-in's own Spring
 * configuration (classpath:META-INF/spring/bundle-context.xml) through a DispatcherServlet in
 * embedded Jetty on 127.0.0.1. Nothing of the plug-in is created here.
 */
package standin.vsphere;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velvera.vcplugin.model.HostSystem;
import com.velvera.vcplugin.services.EchoService;
import com.vmware.vise.data.query.DataService;
import com.vmware.vise.data.query.ObjectReferenceService;
import com.vmware.vise.usersession.ServerInfo;
import com.vmware.vise.usersession.UserSession;
import com.vmware.vise.usersession.UserSessionService;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Fetches the vCenter instanceUuid first, so the vCenter must already be answering when the
 * constructor runs. It then registers a fixed user session and minimal host services in a parent
 * Spring context and serves the plug-in context as its child in Jetty.
 */
public class VsphereClientStandIn {
    private final Server server;
    private final ServerConnector connector;
    private final GenericApplicationContext hostContext;
    private final XmlWebApplicationContext pluginContext;

    private VsphereClientStandIn(int port, String vcenterServiceUrl, String vcenterSessionId) throws Exception {
        ServerInfo vcenter = new ServerInfo();
        vcenter.name = "vcenter-standin";
        vcenter.serviceGuid = fetchInstanceUuid(vcenterServiceUrl);
        vcenter.serviceUrl = vcenterServiceUrl;
        vcenter.sessionCookie = vcenterSessionId;
        UserSession session = new UserSession();
        session.serversInfo = new ServerInfo[] { vcenter };

        hostContext = new GenericApplicationContext();
        // The session is one fixed object listing one vCenter with the given session id, unlike
        // the vSphere Client, which gives the logged-in user's session.
        hostContext.getBeanFactory().registerSingleton("userSessionService", (UserSessionService) () -> session);
        // This DataService implements no query methods, unlike the vSphere Client's, which answers
        // data queries.
        hostContext.getBeanFactory().registerSingleton("dataService", new DataService() { });
        hostContext.getBeanFactory().registerSingleton("objectReferenceService", new ObjectReferenceService() {
            public Object getReference(String uid, boolean silent) {
                // The uid string itself serves as the reference here, whereas the vSphere Client
                // resolves it to a reference object.
                return uid;
            }

            public String getResourceObjectType(Object reference) {
                // "urn:vmomi:{Type}:{moId}:{guid}" -> Type
                String[] parts = String.valueOf(reference).split(":");
                return parts.length >= 3 && reference.toString().startsWith("urn:vmomi:") ? parts[2] : null;
            }
        });
        hostContext.refresh();

        pluginContext = new XmlWebApplicationContext();
        pluginContext.setParent(hostContext);
        pluginContext.setConfigLocation("classpath:META-INF/spring/bundle-context.xml");

        server = new Server();
        connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        server.addConnector(connector);
        ServletContextHandler handler = new ServletContextHandler();
        handler.setContextPath("/");
        ServletHolder holder = new ServletHolder("plugin", new DispatcherServlet(pluginContext));
        holder.setInitOrder(0);
        handler.addServlet(holder, "/");
        server.setHandler(handler);
        server.start();
    }

    public static VsphereClientStandIn start(int port, String vcenterServiceUrl, String vcenterSessionId) throws Exception {
        return new VsphereClientStandIn(port, vcenterServiceUrl, vcenterSessionId);
    }

    /** vCenter's instanceUuid (the server's serviceGuid) from its ServiceInstance content. */
    private static String fetchInstanceUuid(String serviceUrl) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(
                URI.create(serviceUrl + "/vim25/8.0.1.0/ServiceInstance/ServiceInstance/content")).build();
        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) {
            throw new IllegalStateException("vCenter " + serviceUrl + " answered " + response.statusCode());
        }
        return new ObjectMapper().readTree(response.body()).path("about").path("instanceUuid").asText();
    }

    public int getPort() {
        return connector.getLocalPort();
    }

    public WebApplicationContext getPluginContext() {
        return pluginContext;
    }

    public void stop() throws Exception {
        server.stop();
        pluginContext.close();
        hostContext.close();
    }

    public static void main(String[] args) throws Exception {
        VsphereClientStandIn host = start(Integer.getInteger("plugin.port", 8090),
                System.getProperty("vcenter.url", "http://127.0.0.1:8089/sdk"),
                System.getProperty("vcenter.session", "vcenter-stand-in-session"));
        System.out.println("vSphere Client stand-in: plug-in REST API at http://127.0.0.1:" + host.getPort() + "/v1");
        for (HostSystem h : host.getPluginContext().getBean("EchoService", EchoService.class).retrieveHosts()) {
            System.out.println("  host " + h.getHostname() + ": " + h.getId());
        }
        host.server.join();
    }
}
