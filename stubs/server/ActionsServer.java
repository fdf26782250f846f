/*
 * Stand-in for the actions server (the promoted-apps list that ServerApi fetches; the real one
 * can't be reached here). Serves stubs/server/actions.json at http://127.0.0.1:8089/actions, the
 * address of the actions_url setting. Run from the project root:
 *     java stubs/server/ActionsServer.java
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ActionsServer {
    public static void main(String[] args) throws Exception {
        Path data = Path.of("stubs/server/actions.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/actions", exchange -> {
            byte[] body = Files.readAllBytes(data);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Serving " + data + " at http://127.0.0.1:8089/actions");
    }
}
