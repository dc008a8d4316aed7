package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * Stand-in for the social site that shared post links point at: serves the files of one folder
 * (post pages and their media, see www/) over HTTP on this machine's loopback address.
 * Run alone: java stubs/site/PostSite.java stubs/site/www 8089
 */
public final class PostSite {

    private PostSite() {
    }

    public static HttpServer start(File root, int port) throws IOException {
        final String rootPath = root.getCanonicalPath() + File.separator;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(rootPath, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!file.getPath().startsWith(rootPath) || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes());
            } else {
                String type = file.getName().endsWith(".html") ? "text/html; charset=utf-8" : URLConnection.guessContentTypeFromName(file.getName());
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("post site on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
