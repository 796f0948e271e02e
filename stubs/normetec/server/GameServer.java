/*
 * Stand-in for the game's REST server, which this project does not rebuild. It runs on the JDK's
 * com.sun.net.httpserver, on a loopback port, and answers every request with 200 and a JSON object that
 * holds the method, path, query and body it received.
 */
package normetec.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GameServer {
    private final HttpServer server;

    /**
     * Listens on the given loopback port; 0 picks a free one.
     */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject reply = new JsonObject();
                reply.addProperty("method", exchange.getRequestMethod());
                reply.addProperty("path", exchange.getRequestURI().getRawPath());
                reply.addProperty("query", exchange.getRequestURI().getRawQuery());
                try (InputStream in = exchange.getRequestBody()) {
                    reply.addProperty("body", new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    /**
     * The base URL that the API interfaces are built on, ending in "/".
     */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
