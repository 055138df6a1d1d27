package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's server (http://203.0.113.10/android/...), which can't be had here.
 * It answers GET android/test/notificationService.php with notificationService.json and
 * android/weekly_reminder.php with weekly_reminder.json from the folder that it is given, read at
 * each request: a JSON array of objects with title, post_date, text and url. A missing file gets
 * 404, an empty file an empty body.
 * Run: java stubs/FeedServer.java <folder> <port>
 */
public class FeedServer {

    public static HttpServer start(String folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serve(server, "/android/test/notificationService.php", Paths.get(folder, "notificationService.json"));
        serve(server, "/android/weekly_reminder.php", Paths.get(folder, "weekly_reminder.json"));
        server.start();
        return server;
    }

    static void serve(HttpServer server, String path, Path file) {
        server.createContext(path, exchange -> {
            byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(Files.exists(file) ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    public static void main(String[] args) throws IOException {
        start(args[0], Integer.parseInt(args[1]));
        System.out.println("FeedServer on 127.0.0.1:" + args[1] + " serving " + args[0]);
    }
}
