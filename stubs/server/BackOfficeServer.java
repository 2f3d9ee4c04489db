// Stand-in for the app's back-office web servers (appserver.example, downloads.example, ...): an HTTP proxy on 127.0.0.1 serving files.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers a proxied "GET http://host/path" (and a direct "GET /host/path") with the file
 * root/host/path, or through a handler added for a "host/path" prefix; anything else is 404.
 * The JVM setting http.proxyHost=127.0.0.1, http.proxyPort=getPort() (useAsProxy) points every
 * http:// address the app names at it. Upgrade codes (.../app/codes/) are a licence check: they
 * are always refused, whatever the folder holds.
 */
public class BackOfficeServer {
    private final HttpServer server;
    private final Path root;
    private final Map<String, HttpHandler> handlers = new ConcurrentHashMap<>();

    /** Starts serving root on 127.0.0.1:port (0 = any free port). */
    public BackOfficeServer(Path root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's http:// addresses at this server. */
    public BackOfficeServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
        return this;
    }

    /** Answers the requests whose "host/path" starts with hostAndPath, e.g. "api.example/rest/". */
    public void addHandler(String hostAndPath, HttpHandler handler) {
        handlers.put(hostAndPath, handler);
    }

    /** Stops serving and clears the proxy setting. */
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String name = uri.getHost() != null ? uri.getHost() + uri.getPath() : uri.getPath().substring(1);
        for (Map.Entry<String, HttpHandler> entry : handlers.entrySet()) {
            if (name.startsWith(entry.getKey())) {
                entry.getValue().handle(exchange);
                return;
            }
        }
        Path file = root.resolve(name);
        if (name.contains("/app/codes/") || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java server.BackOfficeServer ROOT [PORT]: serves ROOT until the process is stopped. */
    public static void main(String[] args) throws IOException {
        BackOfficeServer server = new BackOfficeServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getPort()
                + "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
    }
}
