// Stand-in for the news portal's API server (not to be had here): every endpoint the app calls,
// over the data file beside it, served with TLS for the portal's host names (the run points them at
// this machine). Run: java -cp <gson.jar> NewsPortalServer.java <data dir> <tls dir> [port]

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NewsPortalServer {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Path dataDir;
    private final JsonObject data;
    /**
     * Tokens live only in this map, and new users and comments live only in the parsed data, which
     * is never written back to data.json. A restart therefore signs everyone out and drops
     * whatever was added, whereas the portal keeps its accounts.
     */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** "ok"; "maintenance": every API call answers code 1; "broken": every API call answers a body that is not JSON. */
    private String mode = "ok";

    NewsPortalServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.data = new JsonParser().parse(Files.readString(dataDir.resolve("data.json"))).getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        Path tls = Paths.get(args[1]);
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(tls.resolve("server.p12").toFile())) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        NewsPortalServer portal = new NewsPortalServer(Paths.get(args[0]));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", portal::handle);
        server.start();
        System.out.println("News portal stand-in on https://127.0.0.1:" + port);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                query.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/files/")) {
                // Every /files/ path gets the same issue.pdf, whereas the portal serves each
                // issue's own file.
                send(exchange, 200, "application/pdf", Files.readAllBytes(dataDir.resolve("issue.pdf")));
            } else if (path.startsWith("/images/")) {
                // Pictures are made up per request rather than taken from the portal's real images
                // (see image).
                send(exchange, 200, "image/png", image(path));
            } else if (path.equals("/stub/mode")) {
                mode = query.getOrDefault("set", "ok");
                json(exchange, 200, new JsonObject());
            } else if (mode.equals("broken")) {
                send(exchange, 200, "application/json", "<html>".getBytes(StandardCharsets.UTF_8));
            } else if (mode.equals("maintenance")) {
                json(exchange, 200, result(error(1, "Сервер на обслуживании")));
            } else {
                route(exchange, path, query);
            }
        } catch (RuntimeException e) {
            json(exchange, 500, error(1, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/v2/news/categories": {
                JsonArray items = data.getAsJsonArray("categories");
                json(exchange, 200, result(page(items, 1, items.size())));
                return;
            }
            case "/v2/news/index": {
                int category = intParam(q, "category_id", 0);
                if (find(data.getAsJsonArray("categories"), "id", String.valueOf(category)) == null) {
                    json(exchange, 200, result(error(404, "Категория не найдена")));
                    return;
                }
                JsonArray items = new JsonArray();
                for (JsonElement news : data.getAsJsonArray("news")) {
                    if (news.getAsJsonObject().getAsJsonObject("category").get("id").getAsInt() == category) {
                        items.add(news);
                    }
                }
                json(exchange, 200, result(page(items, intParam(q, "page2", 1), intParam(q, "limit", 20))));
                return;
            }
            case "/v2/news/video": {
                json(exchange, 200, result(page(data.getAsJsonArray("videos"), intParam(q, "page2", 1), intParam(q, "limit", 10))));
                return;
            }
            case "/v2/news/view": {
                JsonObject news = find(data.getAsJsonArray("news"), "id", q.get("id"));
                if (news == null) {
                    json(exchange, 404, result(error(404, "Новость не найдена")));
                } else {
                    json(exchange, 200, result(news));
                }
                return;
            }
            case "/v2/newspaper/index": {
                int type = intParam(q, "type", 0);
                JsonArray items = new JsonArray();
                for (JsonElement issue : data.getAsJsonArray("issues")) {
                    if (issue.getAsJsonObject().get("kind").getAsInt() == type) {
                        items.add(issue);
                    }
                }
                int offset = intParam(q, "offset", 0), limit = intParam(q, "limit", 50);
                JsonObject archive = new JsonObject();
                archive.addProperty("count", items.size());
                JsonArray slice = new JsonArray();
                for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
                    slice.add(items.get(i));
                }
                archive.add("items", slice);
                json(exchange, 200, result(archive));
                return;
            }
            case "/v2/comment/index": {
                JsonArray list = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("comments")) {
                    if (c.getAsJsonObject().get("news_id").getAsString().equals(q.get("id"))) {
                        list.add(comment(c.getAsJsonObject()));
                    }
                }
                json(exchange, 200, auth(list));
                return;
            }
            case "/v2/comment/create": {
                JsonObject user = tokens.get(q.get("access-token"));
                String content = q.getOrDefault("content", "").trim();
                if (user == null) {
                    json(exchange, 200, authError("Необходима авторизация"));
                } else if (content.isEmpty()) {
                    json(exchange, 200, fieldErrors(Map.of("content", "Комментарий не может быть пустым")));
                } else {
                    JsonArray comments = data.getAsJsonArray("comments");
                    JsonObject c = new JsonObject();
                    c.addProperty("id", comments.size() + 1);
                    c.addProperty("news_id", q.get("id"));
                    c.addProperty("parent_id", intParam(q, "parent_id", 0));
                    c.addProperty("create_date", System.currentTimeMillis() / 1000);
                    c.addProperty("content", content);
                    c.add("user_id", user.get("id"));
                    comments.add(c);
                    json(exchange, 200, auth(comment(c)));
                }
                return;
            }
            case "/v2/user/social-accounts":
                json(exchange, 200, auth(data.getAsJsonObject("social")));
                return;
            case "/v2/user/social-login": {
                // The provider's sign-in page can't be had here; its code names the account there.
                String code = q.get("code"), provider = q.get("provider");
                if (code == null || code.isEmpty() || provider == null) {
                    json(exchange, 200, authError("Ошибка авторизации"));
                    return;
                }
                String email = provider + "-" + code + "@social.local";
                JsonObject user = find(data.getAsJsonArray("users"), "email", email);
                if (user == null) {
                    user = newUser(email, UUID.randomUUID().toString(), provider + " " + code);
                }
                json(exchange, 200, auth(signIn(user)));
                return;
            }
            case "/v2/user/index": {
                JsonObject user = tokens.get(q.get("access-token"));
                json(exchange, 200, user == null ? authError("Необходима авторизация") : auth(publicUser(user, q.get("access-token"))));
                return;
            }
            case "/v2/user/registration": {
                String email = q.getOrDefault("email", ""), password = q.getOrDefault("password", ""), name = q.getOrDefault("name", "");
                Map<String, String> errors = new HashMap<>();
                if (!EMAIL.matcher(email).matches()) {
                    errors.put("email", "Неверный e-mail");
                } else if (find(data.getAsJsonArray("users"), "email", email) != null) {
                    errors.put("email", "Этот e-mail уже зарегистрирован");
                }
                if (password.length() < 5) {
                    errors.put("password", "Пароль слишком короткий");
                }
                if (name.trim().length() < 3) {
                    errors.put("name", "Имя слишком короткое");
                }
                json(exchange, 200, errors.isEmpty() ? auth(signIn(newUser(email, password, name))) : fieldErrors(errors));
                return;
            }
            case "/v2/user/login": {
                JsonObject user = find(data.getAsJsonArray("users"), "email", q.get("email"));
                if (user == null || !user.get("password").getAsString().equals(q.get("password"))) {
                    json(exchange, 200, authError("Неверный e-mail или пароль"));
                } else {
                    json(exchange, 200, auth(signIn(user)));
                }
                return;
            }
            case "/v2/user/forget": {
                JsonObject user = find(data.getAsJsonArray("users"), "email", q.get("email"));
                json(exchange, 200, user == null ? authError("Пользователь с таким e-mail не найден") : auth(null));
                return;
            }
            default:
                json(exchange, 404, error(404, "Не найдено: " + path));
        }
    }

    private JsonObject newUser(String email, String password, String name) {
        JsonArray users = data.getAsJsonArray("users");
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size() + 1);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("name", name);
        user.addProperty("avatar", "images/ava" + (users.size() + 1) + ".png");
        users.add(user);
        return user;
    }

    /** A new token for the user; the reply carries the user with it. */
    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return publicUser(user, token);
    }

    /** What replies show of a user; the token only in replies to that user. */
    private static JsonObject publicUser(JsonObject user, String token) {
        JsonObject out = new JsonObject();
        if (token != null) {
            out.addProperty("token", token);
        }
        out.add("name", user.get("name"));
        out.add("avatar", user.get("avatar"));
        return out;
    }

    private JsonObject comment(JsonObject stored) {
        JsonObject out = stored.deepCopy();
        JsonObject author = find(data.getAsJsonArray("users"), "id", stored.get("user_id").getAsString());
        out.add("author", publicUser(author, null));
        return out;
    }

    /** Page n (0 and 1 both the first) of the items, with the total count. */
    private static JsonObject page(JsonArray items, int page, int limit) {
        int from = (Math.max(page, 1) - 1) * limit;
        JsonArray slice = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + limit); i++) {
            slice.add(items.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("items", slice);
        out.addProperty("count", items.size());
        return out;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(key);
            if (v != null && value != null && v.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(JsonElement payload) {
        JsonObject out = new JsonObject();
        out.add("result", payload);
        return out;
    }

    private static JsonObject error(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return out;
    }

    private static JsonObject auth(JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("result", payload);
        return out;
    }

    private static JsonObject authError(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.addProperty("error", message);
        return out;
    }

    private static JsonObject fieldErrors(Map<String, String> errors) {
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        JsonObject fields = new JsonObject();
        errors.forEach((field, message) -> {
            JsonArray list = new JsonArray();
            list.add(message);
            fields.add(field, list);
        });
        out.add("errors", fields);
        return out;
    }

    /** A small picture in a colour taken from its name. */
    private static byte[] image(String path) throws IOException {
        // Each request gets a 32×24 PNG of one flat colour taken from the path's hash. Masking
        // with 0x7F7F7F and setting 0x404040 keeps each channel between 0x40 and 0x7F, so a given
        // path always gets the same mid-tone colour.
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0x7F7F7F);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int intParam(Map<String, String> q, String name, int otherwise) {
        try {
            return Integer.parseInt(q.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8).trim(), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
