/*
 * Runs a JDK HttpServer on a free loopback port with one root context that logs and answers every
 * request the same way. Tests read the two public lists after the calls under test return.
 */
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad tests' stand-in server on 127.0.0.1: records each request as "METHOD /path?query" (and
 * its X-Test header) and answers 200 with "{}".
 */
final class AdTestServer {

    /**
     * Synchronized because the server's dispatcher thread appends while the test thread reads;
     * entries keep arrival order.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Gets null when a request has no X-Test header, so its indexes stay aligned with requests.
     */
    final List<String> testHeaders = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    AdTestServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            testHeaders.add(exchange.getRequestHeaders().getFirst("X-Test"));
            byte[] body = "{}".getBytes();
            // The length is sent up front, so the client gets a complete two-byte body with
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
