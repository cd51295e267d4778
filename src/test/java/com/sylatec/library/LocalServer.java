package com.sylatec.library;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A stand-in server on 127.0.0.1: records each request and answers with the body set for its path. */
class LocalServer implements AutoCloseable {
    final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    LocalServer() throws IOException {
        // Port 0 asks the system for any free port, which url reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is read before recording, so the queued line holds it in full.
            in.transferTo(body);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + body.toString(StandardCharsets.UTF_8));
            String reply = replies.get(exchange.getRequestURI().getPath());
            byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            // A path with no reply is answered 404, and an empty body is sent with length -1,
            // which HttpServer treats as having no body.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    String take() throws InterruptedException {
        // Returns null if nothing arrives within ten seconds, so a test fails on its assertion
        // instead of hanging.
        return requests.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
