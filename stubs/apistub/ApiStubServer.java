// Stand-in for the mailing service's integration API and its sign-in page, which cannot be had
// here. It speaks the calls of nl.alradex.signuppgo.api.PAApiService and the authorize URL that
// AuthSetupFragment opens:
//   POST /token                                   -> 200 {"code": CODE}
//   GET  /web/authorize/{language}/{appId}/{code} -> 302 to BASE/web/success?access_token=TOKEN,
//                                                    404 for a code it did not issue
//   POST /contacts, header "Authorization: Bearer TOKEN", body {"properties": {"email", ...}}
//        -> 201 and kept; 401 unknown token; 400 invalid or known e-mail
//   anything else                                 -> 200
package apistub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Small local HTTP server issuing token codes and tokens and keeping the contacts sent to it.
 */
public class ApiStubServer {
    private final HttpServer server;
    private final Map<String, String> tokenByCode = new ConcurrentHashMap<>();
    private final List<JsonObject> contacts = new CopyOnWriteArrayList<>();

    /**
     * Binds 127.0.0.1 on the given port (0: a free one) and starts serving.
     */
    public ApiStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** For example http://127.0.0.1:PORT; use it for both signuppgo.api.endpoint and signuppgo.web.endpoint. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Issues a code and returns the access token bound to it, as the sign-in would. */
    public String issueToken() {
        return tokenByCode.get(issueCode());
    }

    /** The accepted contacts' properties, in order of arrival. */
    public List<JsonObject> getContacts() {
        return new ArrayList<>(contacts);
    }

    public List<String> getContactEmails() {
        List<String> emails = new ArrayList<>();
        for (JsonObject contact : contacts) {
            emails.add(contact.get("email").getAsString());
        }
        return emails;
    }

    private String issueCode() {
        String code = UUID.randomUUID().toString().replace("-", "");
        tokenByCode.put(code, UUID.randomUUID().toString().replace("-", ""));
        return code;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if ("POST".equals(method) && "/token".equals(path)) {
            JsonObject body = new JsonObject();
            body.addProperty("code", issueCode());
            send(ex, 200, body.toString());
        } else if (path.startsWith("/web/authorize/")) {
            String[] parts = path.split("/"); // "", web, authorize, language, appId, code
            String token = parts.length == 6 ? tokenByCode.get(parts[5]) : null;
            if (token == null) {
                send(ex, 404, "{\"error\":\"unknown code\"}");
            } else {
                ex.getResponseHeaders().set("Location", getBaseUrl() + "/web/success?access_token=" + token);
                send(ex, 302, "");
            }
        } else if ("POST".equals(method) && "/contacts".equals(path)) {
            handleContact(ex);
        } else {
            send(ex, 200, "OK");
        }
    }

    private void handleContact(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        if (!tokenByCode.containsValue(token)) {
            send(ex, 401, "{\"error\":\"invalid token\"}");
            return;
        }
        JsonObject properties;
        String email;
        try {
            JsonObject body = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            properties = body.getAsJsonObject("properties");
            email = properties.get("email").getAsString().trim();
        } catch (RuntimeException e) {
            send(ex, 400, "{\"error\":\"malformed request\"}");
            return;
        }
        boolean known = false;
        for (String existing : getContactEmails()) {
            known |= existing.equalsIgnoreCase(email);
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || known) {
            send(ex, 400, "{\"error\":\"contact not accepted\"}");
            return;
        }
        contacts.add(properties);
        send(ex, 201, properties.toString());
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
