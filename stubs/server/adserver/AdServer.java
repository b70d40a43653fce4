// Stand-in for the ad-settings server, an ad service that can't be had here; not part of the app.
// It answers the app's three requests from a settings file that holds one entry per package name,
// read at each request, and points the JVM's http proxy at itself so that the app's URLs reach it.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.json.JSONObject;

public final class AdServer {
    /** What each request asks for: "" the whole entry, else the ad ids of one network. */
    private static final Map<String, String> PARTS = Map.of(
            "check_running_ad_advance.php", "",
            "get_fb_ad_id_advance.php", "facebook",
            "get_google_ad_id_advance.php", "google");

    private AdServer() {
    }

    public static HttpServer start(Path settings) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app_api/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getQuery();
                String part = PARTS.get(path.substring(path.lastIndexOf('/') + 1));
                JSONObject entry = new JSONObject(Files.readString(settings))
                        .optJSONObject(query == null ? "" : query.replaceFirst("^peckage_name=", ""));
                // An unknown package gets status 0; a network with no ids in its entry, an error
                JSONObject answer = part == null ? null
                        : entry == null ? new JSONObject().put("status", "0")
                        : part.isEmpty() ? entry : entry.optJSONObject(part);
                if (answer == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] body = answer.put("status", answer.optString("status", "1"))
                        .toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
