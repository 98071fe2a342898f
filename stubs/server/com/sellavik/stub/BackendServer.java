package com.sellavik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server, which can't be had here. It listens on 127.0.0.1 and
 * answers a request for path P with the file P.json of a data folder, serves any other file there
 * as it is (images), and answers 404 to what the folder lacks. Each request is logged (method,
 * path, query and form fields) to standard output and kept in requests() for a tester to read.
 */
public class BackendServer {
    private final HttpServer server;
    private final File root;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public BackendServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for App.setBaseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each request as "METHOD path?query {form fields}", in arrival order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        String line = exchange.getRequestMethod() + " " + path
                + (query == null ? "" : "?" + URLDecoder.decode(query, "UTF-8"))
                + formFields(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        requests.add(line);
        System.out.println("[backend] " + line);

        File json = new File(root, path + ".json");
        File plain = new File(root, path);
        File answer = json.isFile() ? json : plain.isFile() ? plain : null;
        if (answer == null || !answer.getCanonicalPath().startsWith(root.getCanonicalPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] data = Files.readAllBytes(answer.toPath());
        exchange.getResponseHeaders().set("Content-Type", answer == json ? "application/json; charset=utf-8" : contentType(answer.getName()));
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    /** " {a=1, b=2}" for a urlencoded or multipart body (a file part shows its file name). */
    static String formFields(String contentType, byte[] body) throws IOException {
        if (contentType == null || body.length == 0) return "";
        List<String> fields = new ArrayList<>();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, "UTF-8").split("&")) {
                fields.add(URLDecoder.decode(pair, "UTF-8"));
            }
        } else if (contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            for (String part : new String(body, "ISO-8859-1").split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                int nameAt = headers.indexOf("name=\"");
                if (nameAt < 0) continue;
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int fileAt = headers.indexOf("filename=\"");
                String value = fileAt >= 0
                        ? "<file " + headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10)) + ">"
                        : new String(part.substring(split + 4).replaceAll("\r\n$", "").getBytes("ISO-8859-1"), "UTF-8");
                fields.add(name + "=" + value);
            }
        }
        return fields.isEmpty() ? "" : " " + fields.toString().replace('[', '{').replace(']', '}');
    }

    static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** java com.sellavik.stub.BackendServer DATA_FOLDER [PORT] */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("[backend] serving " + args[0] + " at " + server.url());
    }
}
