// Stand-in for the game's own server (ServiceHelper's user/ and score/ calls) and for the store
// listing that GetVersionCode reads. The real ones can't be had here: this keeps accounts and scores
// in memory, per packageName, and lists one version for every package.
// Run: java stubs/server/gameserver/GameServer.java PORT [LISTED_VERSION]
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    private static final String API = "/rest/memorygame/";
    private static final Pattern JSON_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+))");

    static class User {
        int id, score, count;
        long updated;
        String name, username, email, profilePhoto, packageName, date;
    }

    private final HttpServer server;
    private final String listedVersion;
    private final List<User> users = new ArrayList<>();
    private int lastId;
    private long clock;

    public GameServer(int port, String listedVersion) throws IOException {
        this.listedVersion = listedVersion;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, exchange -> answer(exchange, () -> api(exchange)));
        server.createContext("/store", exchange -> answer(exchange, () -> new Object[]{200, "text/html",
                "<html><body><div itemprop=\"softwareVersion\"> " + listedVersion + " </div></body></html>"}));
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "1.0");
        server.start();
        System.out.println("Game server on http://127.0.0.1:" + args[0] + API + ", store listing at /store?id=");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    interface Handler {
        Object[] handle() throws IOException;
    }

    /** Sends {status, content type, body}. */
    private void answer(HttpExchange exchange, Handler handler) throws IOException {
        Object[] reply;
        synchronized (this) {
            reply = handler.handle();
        }
        byte[] body = ((String) reply[2]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply[1] + "; charset=utf-8");
        exchange.sendResponseHeaders((Integer) reply[0], body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object[] api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API.length());
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("user/register") || path.equals("user/update")) {
            Map<String, String> form = form(body);
            User user = find(form.get("packageName"), "email", form.get("email"));
            User named = find(form.get("packageName"), "username", form.get("username"));
            if (path.equals("user/register")) {
                if (user != null || named != null) {
                    return error(409, "user name or email already registered");
                }
                user = new User();
                user.id = ++lastId;
                user.email = form.get("email");
                user.packageName = form.get("packageName");
                users.add(user);
            } else if (user == null) {
                return error(404, "no account with this email");
            } else if (named != null && named != user) {
                return error(409, "user name already registered");
            }
            user.name = form.get("name");
            user.username = form.get("username");
            user.profilePhoto = form.get("profilePhoto");
            touch(user);
            return ok("\"" + user.id + "\"");
        }
        if (path.startsWith("user/delete/")) {
            String email = URLDecoder.decode(path.substring("user/delete/".length()), StandardCharsets.UTF_8);
            return users.removeIf(u -> email.equals(u.email)) ? ok("true") : error(404, "no account with this email");
        }
        if (path.equals("score/save")) {
            Map<String, String> json = new HashMap<>();
            Matcher m = JSON_FIELD.matcher(body);
            while (m.find()) {
                json.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
            User user = find(json.get("packageName"), "username", json.get("username"));
            if (user == null || json.get("score") == null) {
                return error(404, "no such user");
            }
            user.score = Integer.parseInt(json.get("score"));
            touch(user);
            return ok("{\"username\":" + quote(user.username) + ",\"score\":" + user.score + "}");
        }
        if (path.equals("score/update/playcount")) {
            User user = find(query.get("packageName"), "username", query.get("username"));
            if (user == null) {
                return error(404, "no such user");
            }
            user.count = Integer.parseInt(query.get("count")) + 1;
            touch(user);
            return ok(String.valueOf(user.count));
        }
        if (path.equals("score/list")) {
            Comparator<User> order;
            switch (String.valueOf(query.get("orderKey"))) {
                case "score": order = Comparator.comparingInt(u -> -u.score); break;
                case "levels": order = Comparator.comparingInt(u -> -u.count); break;
                case "updateDate": order = Comparator.comparingLong(u -> -u.updated); break;
                default: return error(400, "unknown orderKey");
            }
            StringBuilder list = new StringBuilder("[");
            users.stream().filter(u -> u.packageName.equals(query.get("packageName"))).sorted(order).forEach(u ->
                    list.append(list.length() > 1 ? "," : "").append("{\"id\":").append(u.id)
                            .append(",\"name\":").append(quote(u.name)).append(",\"username\":").append(quote(u.username))
                            .append(",\"email\":").append(quote(u.email)).append(",\"profilePhoto\":").append(quote(u.profilePhoto))
                            .append(",\"score\":").append(u.score).append(",\"count\":").append(u.count)
                            .append(",\"date\":").append(quote(u.date)).append("}"));
            return ok(list.append("]").toString());
        }
        return error(404, "unknown call");
    }

    private User find(String packageName, String key, String value) {
        for (User u : users) {
            if (u.packageName.equals(packageName) && value != null && value.equals(key.equals("email") ? u.email : u.username)) {
                return u;
            }
        }
        return null;
    }

    private void touch(User user) {
        user.updated = ++clock;
        user.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Object[] ok(String json) {
        return new Object[]{200, "application/json", json};
    }

    private static Object[] error(int status, String message) {
        return new Object[]{status, "application/json", "{\"error\":" + quote(message) + "}"};
    }
}
