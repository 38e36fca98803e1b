// Stand-in for the app's backend server, which can't be had. It was written from the app's
// callers (the activities and fragments that post the requests) and its response parsers.
// Every endpoint is a form POST (application/x-www-form-urlencoded, UTF-8) to /api/<name>, and
// every reply is a JSON object {"success": "1"|"0", "error": text, "data": ...}.
// State (users, follows, reviews, post counters) lives in memory; shops and posts come from a
// JSON data file. Run: java -cp <org.json jar>:<classes> backend.BackendServer [port] [dataFile]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class BackendServer {

    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm").withResolverStyle(ResolverStyle.STRICT);
    private static final int MAX_BODY = 64 * 1024;

    private static final class Shop {
        String id, name, category, area, address, phone, workingHours, weekDays, speciality;
        String imageURL, categoryImageURL, isChatAvailable;
        double lat, lon;
        final List<String> menu = new ArrayList<>(), store = new ArrayList<>();
        final List<Post> posts = new ArrayList<>();
    }

    private static final class Post {
        String id, title, description, category, cover, createdAt;
        LocalDateTime created;
        Shop shop;
        long views, clicks, shares;
    }

    private static final class User {
        final String id, phone, pin;
        User(String id, String phone, String pin) { this.id = id; this.phone = phone; this.pin = pin; }
    }

    private static final class Review {
        final String name, rate, text, createdAt;
        final double rating;
        final long seq;
        Review(String name, double rating, String text, String createdAt, long seq) {
            this.name = name; this.rating = rating; this.text = text; this.createdAt = createdAt; this.seq = seq;
            this.rate = String.format(Locale.ROOT, "%.1f", rating);
        }
    }

    /** A request the server refuses: becomes success "0" with this message as error. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;

        ApiError(String message) { super(message, null, false, false); }
    }

    private interface Endpoint { Object call(Map<String, String> p) throws Exception; }

    /** An endpoint and the empty data it replies with on failure (the parsers read data anyway). */
    private record Route(Endpoint endpoint, Function<Map<String, String>, Object> emptyData) {}

    private final Map<String, Shop> shops = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, List<Review>> reviews = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private long nextReviewSeq = 1;
    private HttpServer http;
    private ExecutorService pool;

    private BackendServer() {
        Function<Map<String, String>, Object> text = p -> "";
        Function<Map<String, String>, Object> object = p -> new JSONObject();
        Function<Map<String, String>, Object> array = p -> new JSONArray();
        routes.put("loginUser", new Route(this::loginUser, object));
        routes.put("resendPin", new Route(this::resendPin, text));
        routes.put("getHomeDetails", new Route(this::getHomeDetails, object));
        routes.put("followShop", new Route(this::followShop, text));
        routes.put("getShopPosts", new Route(this::getShopPosts, array));
        routes.put("getFeedPosts", new Route(this::getFeedPosts, array));
        routes.put("postAnalytics", new Route(this::postAnalytics, text));
        routes.put("getShopProfile", new Route(this::getShopProfile, object));
        routes.put("giveReview", new Route(this::giveReview, text));
        routes.put("partialSearch", new Route(this::partialSearch, array));
        routes.put("fullSearch", new Route(this::fullSearch, p -> {
            String type = p.getOrDefault("type", "").trim().toLowerCase(Locale.ROOT);
            if (type.equals("post") || type.equals("plain")) return new JSONArray();
            return type.equals("shop") || type.equals("category") ? new JSONObject() : "";
        }));
    }

    // ---------------------------------------------------------------- lifecycle

    /** Loads dataFile and starts serving on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port, String dataFile) {
        BackendServer s = new BackendServer();
        s.load(dataFile);
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot listen on 127.0.0.1:" + port, e);
        }
        s.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port;
        try {
            port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        } catch (NumberFormatException e) {
            System.err.println("Usage: BackendServer [port] [dataFile]");
            System.exit(2);
            return;
        }
        String dataFile = args.length > 1 ? args[1] : "stubs/backend/shops.json";
        BackendServer server = start(port, dataFile);
        System.out.println("Backend stand-in serving " + server.url());
    }

    private void load(String dataFile) {
        String text;
        try {
            text = Files.readString(Path.of(dataFile), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read data file " + dataFile, e);
        }
        try {
            Object root = new JSONTokener(text).nextValue();
            JSONArray list = root instanceof JSONObject o ? o.getJSONArray("shops") : (JSONArray) root;
            for (int i = 0; i < list.length(); i++) {
                JSONObject j = list.getJSONObject(i);
                Shop s = new Shop();
                s.id = j.getString("shopID");
                s.name = j.getString("name");
                s.category = j.getString("category");
                s.area = j.optString("area", "");
                s.address = j.optString("address", "");
                s.phone = j.optString("phoneNumber", "");
                s.lat = j.getDouble("latitude");
                s.lon = j.getDouble("longitude");
                s.workingHours = j.optString("workingHours", "");
                s.weekDays = j.optString("weekDays", "");
                s.speciality = j.optString("speciality", "");
                s.imageURL = j.optString("imageURL", "");
                s.categoryImageURL = j.optString("categoryImageURL", "");
                s.isChatAvailable = j.optString("isChatAvailable", "0");
                strings(j.optJSONArray("menuImage"), s.menu);
                strings(j.optJSONArray("storeImage"), s.store);
                if (shops.put(s.id, s) != null) throw new IllegalArgumentException("Duplicate shopID " + s.id);
                JSONArray ps = j.optJSONArray("posts");
                for (int k = 0; ps != null && k < ps.length(); k++) {
                    JSONObject q = ps.getJSONObject(k);
                    Post p = new Post();
                    p.id = q.getString("postID");
                    p.title = q.getString("title");
                    p.description = q.optString("description", "");
                    p.category = q.optString("category", "");
                    p.cover = q.optString("coverImageURL", "");
                    p.createdAt = q.getString("createdAt");
                    p.created = LocalDateTime.parse(p.createdAt, DATE);
                    p.shop = s;
                    s.posts.add(p);
                    if (posts.put(p.id, p) != null) throw new IllegalArgumentException("Duplicate postID " + p.id);
                }
            }
        } catch (JSONException | ClassCastException | DateTimeParseException e) {
            throw new IllegalArgumentException("Bad data file " + dataFile + ": " + e.getMessage(), e);
        }
    }

    private static void strings(JSONArray a, List<String> into) throws JSONException {
        for (int i = 0; a != null && i < a.length(); i++) into.add(a.getString(i));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
            int status = 200;
            JSONObject reply;
            if (route == null) {
                status = 404;
                reply = reply("0", "Unknown endpoint: " + path, "");
            } else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                status = 405;
                ex.getResponseHeaders().set("Allow", "POST");
                reply = reply("0", "Use a form POST", route.emptyData().apply(Map.of()));
            } else {
                Map<String, String> p = Map.of();
                try {
                    p = readForm(ex);
                    Object data;
                    synchronized (this) {
                        data = route.endpoint().call(p);
                    }
                    reply = reply("1", "", data);
                } catch (ApiError e) {
                    reply = reply("0", e.getMessage(), route.emptyData().apply(p));
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    reply = reply("0", "Internal error: " + e, route.emptyData().apply(p));
                }
            }
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException | JSONException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static JSONObject reply(String success, String error, Object data) throws JSONException {
        return new JSONObject().put("success", success).put("error", error).put("data", data);
    }

    /** Form fields from the query string and the url-encoded body (the body wins). */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException, ApiError {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readNBytes(MAX_BODY + 1);
        }
        if (body.length > MAX_BODY) throw new ApiError("Request too large");
        parseForm(new String(body, StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String raw, Map<String, String> into) throws ApiError {
        if (raw == null || raw.isEmpty()) return;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.put(k, v);
            }
        } catch (IllegalArgumentException e) {
            throw new ApiError("Malformed form data");
        }
    }

    // ---------------------------------------------------------------- request helpers

    private static String req(Map<String, String> p, String key) throws ApiError {
        String v = p.get(key);
        if (v == null || v.isBlank()) throw new ApiError("Missing field: " + key);
        return v.trim();
    }

    private static String opt(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private User user(Map<String, String> p) throws ApiError {
        String id = req(p, "userID");
        User u = usersById.get(id);
        if (u == null) throw new ApiError("Unknown user: " + id);
        return u;
    }

    private Shop shop(Map<String, String> p) throws ApiError {
        String id = req(p, "shopID");
        Shop s = shops.get(id);
        if (s == null) throw new ApiError("Unknown shop: " + id);
        return s;
    }

    private static double number(Map<String, String> p, String key) throws ApiError {
        String v = req(p, key);
        try {
            double d = Double.parseDouble(v);
            if (Double.isFinite(d)) return d;
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new ApiError("Invalid " + key + ": " + v);
    }

    private static LocalDateTime date(String v, String key) throws ApiError {
        try {
            return LocalDateTime.parse(v, DATE);
        } catch (DateTimeParseException e) {
            throw new ApiError("Invalid " + key + " (want yyyy-MM-dd HH:mm): " + v);
        }
    }

    private Set<String> following(User u) {
        return u == null ? Set.of() : follows.getOrDefault(u.id, Set.of());
    }

    private static boolean contains(String haystack, String needle) {
        return haystack.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    /** Great-circle distance in km (haversine). */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String newestPostDate(Shop s) {
        return s.posts.stream().max(Comparator.comparing((Post q) -> q.created))
                .map(q -> q.createdAt).orElse("0");
    }

    /** A shop row as the home screen reads it; since == null means no badge count ("0"). */
    private static JSONObject shopItem(Shop s, LocalDateTime since, String isFollowing) throws JSONException {
        long badge = since == null ? 0 : s.posts.stream().filter(q -> q.created.isAfter(since)).count();
        JSONObject o = new JSONObject().put("shopID", s.id).put("name", s.name).put("category", s.category)
                .put("imageURL", s.imageURL).put("badge", String.valueOf(badge))
                .put("createdAt", newestPostDate(s));
        if (isFollowing != null) o.put("isFollowing", isFollowing);
        return o;
    }

    /** Feed items for the given posts, newest first; isFollowing for user (or "0" if none). */
    private JSONArray feed(List<Post> list, User user) throws JSONException {
        Set<String> f = following(user);
        List<Post> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparing((Post q) -> q.created).reversed().thenComparing(q -> q.id));
        JSONArray out = new JSONArray();
        for (Post q : sorted) {
            JSONObject post = new JSONObject().put("postID", q.id).put("title", q.title)
                    .put("description", q.description).put("category", q.category)
                    .put("coverImageURL", q.cover).put("createdAt", q.createdAt)
                    .put("viewCount", String.valueOf(q.views)).put("clickCount", String.valueOf(q.clicks))
                    .put("shareCount", String.valueOf(q.shares));
            out.put(new JSONObject().put("shopID", q.shop.id).put("name", q.shop.name)
                    .put("category", q.shop.category).put("imageURL", q.shop.imageURL)
                    .put("phoneNumber", q.shop.phone)
                    .put("isFollowing", f.contains(q.shop.id) ? "1" : "0").put("post", post));
        }
        return out;
    }

    // ---------------------------------------------------------------- endpoints

    private Object loginUser(Map<String, String> p) throws Exception {
        String phone = req(p, "phoneNumber").replaceAll("[\\s()-]", "");
        if (!phone.matches("\\+?[0-9]{6,15}")) throw new ApiError("Invalid phone number: " + phone);
        User u = usersByPhone.get(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = new User(String.valueOf(nextUserId++), phone, String.format("%04d", random.nextInt(10000)));
            usersById.put(u.id, u);
            usersByPhone.put(phone, u);
        }
        System.out.println("PIN for " + phone + ": " + u.pin);
        return new JSONObject().put("userID", u.id).put("verificationPin", u.pin)
                .put("statusCode", isNew ? "1" : "2");
    }

    private Object resendPin(Map<String, String> p) throws Exception {
        User u = user(p);
        System.out.println("PIN for " + u.phone + ": " + u.pin);
        return "PIN sent to " + u.phone;
    }

    private Object getHomeDetails(Map<String, String> p) throws Exception {
        User u = user(p);
        double lat = number(p, "latitude"), lon = number(p, "longitude");
        LocalDateTime since = date(req(p, "lastUpdated"), "lastUpdated");
        Set<String> f = following(u);
        JSONArray subscription = new JSONArray(), suggestions = new JSONArray();
        for (String id : f) subscription.put(shopItem(shops.get(id), since, null));
        List<Shop> others = new ArrayList<>();
        for (Shop s : shops.values()) if (!f.contains(s.id)) others.add(s);
        others.sort(Comparator.comparingDouble(s -> km(lat, lon, s.lat, s.lon)));
        for (Shop s : others) suggestions.put(shopItem(s, since, "0"));
        return new JSONObject().put("subscription", subscription).put("suggestions", suggestions);
    }

    private Object followShop(Map<String, String> p) throws Exception {
        User u = user(p);
        Shop s = shop(p);
        boolean added = follows.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(s.id);
        return added ? "You are now following " + s.name : "You already follow " + s.name;
    }

    private Object getShopPosts(Map<String, String> p) throws Exception {
        Shop s = shop(p);
        String lastUpdated = opt(p, "lastUpdated");
        if (!lastUpdated.isEmpty()) date(lastUpdated, "lastUpdated");
        return feed(s.posts, null);
    }

    private Object getFeedPosts(Map<String, String> p) throws Exception {
        User u = user(p);
        if (!opt(p, "latitude").isEmpty()) number(p, "latitude");
        if (!opt(p, "longitude").isEmpty()) number(p, "longitude");
        return feed(new ArrayList<>(posts.values()), u);
    }

    private Object postAnalytics(Map<String, String> p) throws Exception {
        String id = req(p, "postID");
        Post q = posts.get(id);
        if (q == null) throw new ApiError("Unknown post: " + id);
        long clicks = count(p, "clickCount"), shares = count(p, "shareCount"), views = count(p, "viewCount");
        if (clicks < 0 && shares < 0 && views < 0) throw new ApiError("Missing field: clickCount or shareCount");
        q.clicks += Math.max(clicks, 0);
        q.shares += Math.max(shares, 0);
        q.views += Math.max(views, 0);
        return "Post " + q.id + ": clickCount " + q.clicks + ", shareCount " + q.shares + ", viewCount " + q.views;
    }

    /** A non-negative count field, or -1 when the field is absent. */
    private static long count(Map<String, String> p, String key) throws ApiError {
        String v = opt(p, key);
        if (v.isEmpty()) return -1;
        if (!v.matches("[0-9]{1,6}")) throw new ApiError("Invalid " + key + ": " + v);
        return Long.parseLong(v);
    }

    private Object getShopProfile(Map<String, String> p) throws Exception {
        User u = user(p);
        Shop s = shop(p);
        double lat = number(p, "latitude"), lon = number(p, "longitude");
        List<Review> list = new ArrayList<>(reviews.getOrDefault(s.id, List.of()));
        list.sort(Comparator.comparing((Review r) -> r.createdAt).thenComparingLong(r -> r.seq).reversed());
        double sum = 0;
        int rated = 0;
        JSONArray review = new JSONArray();
        for (Review r : list) {
            if (r.rating > 0) { sum += r.rating; rated++; }
            review.put(new JSONObject().put("name", r.name).put("rate", r.rate)
                    .put("review", r.text).put("createdAt", r.createdAt));
        }
        long followers = follows.values().stream().filter(set -> set.contains(s.id)).count();
        return new JSONObject().put("name", s.name).put("category", s.category).put("area", s.area)
                .put("address", s.address).put("phoneNumber", s.phone).put("speciality", s.speciality)
                .put("workingHours", s.workingHours).put("weekDays", s.weekDays)
                .put("imageURL", s.imageURL).put("categoryImageURL", s.categoryImageURL)
                .put("isChatAvailable", s.isChatAvailable)
                .put("distance", String.format(Locale.ROOT, "%.1f km", km(lat, lon, s.lat, s.lon)))
                .put("isFollowing", following(u).contains(s.id) ? "1" : "0")
                .put("numberOfFollowing", String.valueOf(followers))
                .put("ratings", rated == 0 ? "" : String.format(Locale.ROOT, "%.1f", sum / rated))
                .put("latitude", s.lat).put("longitude", s.lon)
                .put("menuImage", new JSONArray(s.menu)).put("storeImage", new JSONArray(s.store))
                .put("review", review);
    }

    private Object giveReview(Map<String, String> p) throws Exception {
        User u = user(p);
        Shop s = shop(p);
        String ratingText = opt(p, "rating");
        double rating = 0;
        if (!ratingText.isEmpty()) {
            try {
                rating = Double.parseDouble(ratingText);
            } catch (NumberFormatException e) {
                rating = Double.NaN;
            }
            if (!(rating >= 0 && rating <= 5)) throw new ApiError("Invalid rating: " + ratingText);
        }
        String text = opt(p, "reviewText");
        if (rating == 0 && text.isEmpty()) throw new ApiError("Please give a rating or write a review");
        if (text.length() > 2000) throw new ApiError("Review is too long");
        String name = "User " + u.phone.substring(Math.max(0, u.phone.length() - 4));
        reviews.computeIfAbsent(s.id, k -> new ArrayList<>())
                .add(new Review(name, rating, text, LocalDateTime.now().format(DATE), nextReviewSeq++));
        return "Thank you for reviewing " + s.name;
    }

    private Object partialSearch(Map<String, String> p) throws Exception {
        user(p);
        String q = req(p, "queryText");
        Set<String> shopTags = new LinkedHashSet<>(), categoryTags = new LinkedHashSet<>(), postTags = new LinkedHashSet<>();
        for (Shop s : shops.values()) {
            if (contains(s.name, q)) shopTags.add(s.name);
            if (contains(s.category, q)) categoryTags.add(s.category);
            for (Post post : s.posts) if (contains(post.title, q)) postTags.add(post.title);
        }
        JSONArray out = new JSONArray();
        for (String t : shopTags) out.put(new JSONObject().put("tag", t).put("type", "shop"));
        for (String t : categoryTags) out.put(new JSONObject().put("tag", t).put("type", "category"));
        for (String t : postTags) out.put(new JSONObject().put("tag", t).put("type", "post"));
        return out;
    }

    private Object fullSearch(Map<String, String> p) throws Exception {
        User u = user(p);
        String type = req(p, "type").toLowerCase(Locale.ROOT);
        String q = req(p, "queryText");
        switch (type) {
            case "post", "plain" -> {
                List<Post> hits = new ArrayList<>();
                for (Post post : posts.values()) {
                    if (contains(post.title, q) || contains(post.description, q) || contains(post.shop.name, q)) {
                        hits.add(post);
                    }
                }
                return feed(hits, u);
            }
            case "shop", "category" -> {
                Set<String> f = following(u);
                JSONArray suggestions = new JSONArray();
                for (Shop s : shops.values()) {
                    if (contains(type.equals("shop") ? s.name : s.category, q)) {
                        suggestions.put(shopItem(s, null, f.contains(s.id) ? "1" : "0"));
                    }
                }
                return new JSONObject().put("suggestions", suggestions);
            }
            default -> throw new ApiError("Unknown search type: " + type);
        }
    }
}
