// Stand-in servers (Baidu AI, pay, counting, preview upload) on this machine: one HTTP server on 127.0.0.1 that
// routes by path prefix to the handlers each stand-in registers. The app reaches it when the system property
// (or environment variable) SCANNER_SERVER names its address, e.g. http://127.0.0.1:8765.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class StubServer {
    private static HttpServer server;

    private StubServer() {}

    /** Starts the server once on a free port of 127.0.0.1, points SCANNER_SERVER at it and returns that address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Each stand-in registers its own path prefixes here.
            PayStubs.register();
            ImageStubs.register();
            BaiduOcrStubs.register();
            server.start();
            System.setProperty("SCANNER_SERVER", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return System.getProperty("SCANNER_SERVER");
    }

    public static void route(String prefix, HttpHandler handler) {
        server.createContext(prefix, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "{\"error\":\"" + e + "\"}");
            }
        });
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    public static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
