// Stand-in for the maker's server, which can't be had here: it serves http://www.vendor.example/mytv.txt, the
// licence list and latest version that MainActivity reads at start. This one answers GET /mytv.txt with
// "Yholistenversion=<version>/", the version it was started with; its list names no device, ever, so every device
// stays unregistered. Other paths get 404. It listens on loopback; the app reaches it through the JVM's
// http.proxyHost/http.proxyPort (useAsProxy), with no change to the app's URL.
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class VendorServer {

    private final HttpServer server;

    public VendorServer(String version) throws IOException {
        final byte[] list = ("Yholistenversion=" + version + "/").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = "GET".equals(exchange.getRequestMethod())
                        && "/mytv.txt".equals(exchange.getRequestURI().getPath());
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(found ? 200 : 404, found ? list.length : -1);
                try (OutputStream body = exchange.getResponseBody()) {
                    if (found) {
                        body.write(list);
                    }
                }
            }
        });
        server.start();
    }

    // Points the JVM's plain-http proxy at this server.
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }
}
