/*
 * Stand-in for the app's backend (config, analytics, heartbeat, compliance, ads, receipts, push, video gallery):
 * the real servers can't be had here. A JDK HttpServer on 127.0.0.1 that answers a request for /a/b/c with the
 * JSON document stubs/backend/responses/a/b/c.json (any method; the query is not part of the name), or with 200 {}
 * where no document is kept, and keeps every request it gets so that a run or a test can show what was posted.
 * "{{baseUrl}}" in a document stands for this server's own address, so URLs that the answers hand on lead back here.
 * Like the real backend it knows the receipts it verified (it verifies each one posted): the grid's user data says
 * paying ("uD.iPU" true) for a user (the query's "u") once a receipt of theirs that is no promotional purchase ("pP")
 * was posted.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class BackendServer {

    /** One request as it was received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    private final HttpServer server;
    private final Path responses;
    private final List<Request> requests = new ArrayList<>();
    private final Set<String> payingUsers = new HashSet<>();

    private BackendServer(Path responses) throws IOException {
        this.responses = responses;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server answering from stubs/backend/responses (the system property backend.responses may move it). */
    public static BackendServer start() {
        try {
            return new BackendServer(Paths.get(System.getProperty("backend.responses", "stubs/backend/responses")));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests received so far whose path starts with the given prefix, oldest first. */
    public synchronized List<Request> requests(String pathPrefix) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.startsWith(pathPrefix)) {
                found.add(request);
            }
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = readBody(exchange);
        Matcher user = Pattern.compile("(?:^|&)u=([^&]*)").matcher(query == null ? "" : query);
        String uid = user.find() ? user.group(1) : null;
        boolean paying;
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, query, body));
            if (path.startsWith("/rest/receipts/") && uid != null && body.matches("(?s).*\"pP\"\\s*:\\s*false.*")) {
                payingUsers.add(uid);
            }
            paying = payingUsers.contains(uid);
        }
        Path document = responses.resolve(path.replaceAll("^/+", "").replaceAll("/+$", "") + ".json").normalize();
        String text = document.startsWith(responses) && Files.isRegularFile(document)
                ? new String(Files.readAllBytes(document), StandardCharsets.UTF_8).replace("{{baseUrl}}", baseUrl())
                : "{}";
        if (paying && path.startsWith("/rest/talkingFriends/")) {
            text = text.replaceAll("\"iPU\"\\s*:\\s*false", "\"iPU\": true");
        }
        byte[] answer = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
