// Replacement for the console server that serves the account lists: an HTTP server on 127.0.0.1 answering from accounts.json.
package console.api;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class AccountServer {
    public final HttpServer server;

    /** Serves POST console/api/api.php (form field account_name) from the data file, on a free port. */
    public AccountServer(File dataFile) throws IOException {
        JSONObject accounts;
        try {
            accounts = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/console/api/api.php", exchange -> {
            String account = "";
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("account_name=")) account = URLDecoder.decode(field.substring(13), "UTF-8");
            }
            JSONArray list = accounts.optJSONArray(account);
            byte[] body = ("{\"data\":" + (list == null ? "[]" : list.toString()) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base URL to set as SplashActivity.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
