// Stand-in for the maker's promotions server, which can't be had here: a small HTTP server on loopback
// that serves one folder. getjson.php?hosting_app=X (GET or POST) answers the folder's X.json, any
// other path the folder's file of that name (the images); 404 when there is none.
package promotions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class PromotionsServer {
    private final HttpServer server;

    /** Starts serving folder on the loopback port (0 for a free one). */
    public PromotionsServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            String query = exchange.getRequestURI().getRawQuery();
            if (name.equals("getjson.php")) {
                String app = "";
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("hosting_app=")) {
                        app = URLDecoder.decode(pair.substring("hosting_app=".length()), "UTF-8");
                    }
                }
                name = app + ".json";
            }
            File file = new File(folder, name);
            boolean found = !name.isEmpty() && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The server's root, for Promotions.baseUrl and Helper.fileBaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
