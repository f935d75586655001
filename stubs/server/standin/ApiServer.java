package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the company's HTTP API server, which cannot be had here. The app reaches it through the
 * setting api.server. It keeps its state in memory, seeded from seed.json beside this file: members with
 * their wallets and passwords, and the lists (operators, banks, ...) and records (transactions, ...) that
 * the paths read and write. Each feature registers the paths its screens call.
 */
public class ApiServer {

    /** Answers one path; the query and the form or JSON body come as one map of parameters. */
    public interface Handler {
        Object handle(Map<String, String> params) throws Exception;
    }

    public final JSONObject data;
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Every request line's path and query as it came, so a test can see what travelled in a URL. */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public ApiServer(int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/standin/seed.json").toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/pictures/", this::picture);
        http.start();
        Recharge.register(this);
        Travel.register(this);
        Location.register(this);
        Home.register(this);
        Distributor.register(this);
        Reports.register(this);
        Scan.register(this);
        MoneyTransfer.register(this);
        Aeps.register(this);
        Bills.register(this);
        Pan.register(this);
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8580);
        System.out.println("stand-in API server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Handler handler) {
        handlers.put(path.toLowerCase(), handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String body = read(exchange.getRequestBody());
        if (body.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(body);
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.optString(key));
                }
            } catch (Exception ignored) {
            }
        } else {
            parse(body, params);
        }
        Handler handler = handlers.get(exchange.getRequestURI().getPath().toLowerCase());
        int code = 200;
        String answer;
        try {
            if (handler == null) {
                code = 404;
                answer = "not found";
            } else {
                answer = String.valueOf(handler.handle(params));
            }
        } catch (Exception e) {
            code = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Every picture the stand-in names (banner slides, profile pictures) is the one plain placeholder beside this file. */
    private void picture(HttpExchange exchange) throws IOException {
        byte[] png = Files.readAllBytes(new File("stubs/server/standin/picture.png").toPath());
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    // ---- state shared by the features

    public JSONArray list(String name) throws Exception {
        if (!data.has(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    /** The member whose field (MobileNo, MemberId, ...) has the value, or null. */
    public JSONObject member(String field, String value) throws Exception {
        JSONArray members = list("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).optString(field).equalsIgnoreCase(value == null ? "" : value)) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    /** Adds a record of a service to the list name, stamped with today's date (dd/MM/yyyy) and time. */
    public JSONObject record(String name, JSONObject record) throws Exception {
        Date now = new Date();
        if (!record.has("Date")) {
            record.put("Date", new SimpleDateFormat("dd/MM/yyyy").format(now));
        }
        record.put("Time", new SimpleDateFormat("HH:mm:ss").format(now));
        list(name).put(record);
        return record;
    }

    public static JSONArray answer(String status, String message) throws Exception {
        return new JSONArray().put(new JSONObject().put("Status", status).put("Message", message));
    }
}
