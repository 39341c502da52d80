/*
 * Stand-in for the app's backend, bound to 127.0.0.1 only: the HTTP API that the app reaches
 * through http.HttpRequest under .../lite/api/v1/ (replies {code, msg, data}; errors carry the code as
 * the HTTP status too, e.g. 401, 402, 410), the Qiniu form upload (POST / with token, key, file) and
 * the files it serves back (GET /files/<key>), the web pages the app opens, and the NIM relay (/nim/)
 * for the IM SDK stand-in. The WebSocket is BackendSocket, the state BackendState.
 * Start: java -cp <stubs classes>:gson-2.8.9.jar:Java-WebSocket-1.5.3.jar:slf4j-api-1.7.25.jar
 *        stubs.backend.BackendServer [httpPort [wsPort]]   (or -Dbackend.port=, -Dbackend.wsPort=; 8080, 8081)
 */
package stubs.backend;

import static stubs.backend.BackendState.map;
import static stubs.backend.BackendState.num;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import stubs.backend.BackendState.Call;
import stubs.backend.BackendState.Fail;
import stubs.backend.BackendState.FileRec;
import stubs.backend.BackendState.Post;
import stubs.backend.BackendState.User;

public class BackendServer implements HttpHandler {
    static final String API = "/lite/api/v1/";
    static final Set<String> PAGES = Set.of("agreement/privacy", "agreement/user", "agreement/recharge", "rule/score", "setting/service");
    static BackendServer running;

    final HttpServer http;
    final BackendSocket ws;
    final BackendState st;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("backend.port", args.length > 0 ? Integer.parseInt(args[0]) : 8080),
                Integer.getInteger("backend.wsPort", args.length > 1 ? Integer.parseInt(args[1]) : 8081));
        System.out.println("Backend stand-in: API " + apiUrl() + "  WebSocket " + wsUrl() + "  Qiniu upload host " + state().base
                + "\nApp properties: -Dfantas.api=" + apiUrl() + " -Dfantas.ws=" + wsUrl() + " -Dfantas.upload=" + state().base
                + " -Dnim.relay=" + state().base + "/nim/");
    }

    /** Starts the HTTP server and the WebSocket (port 0 picks a free one) unless they already run. */
    public static synchronized BackendState start(int httpPort, int wsPort) throws IOException, InterruptedException {
        if (running == null) running = new BackendServer(httpPort, wsPort);
        return running.st;
    }

    public static synchronized void stop() throws InterruptedException {
        if (running == null) return;
        running.http.stop(0);
        running.ws.stop();
        running = null;
    }

    public static BackendState state() {
        return running.st;
    }

    public static String apiUrl() {
        return running.st.base + API;
    }

    public static String wsUrl() {
        return "ws://127.0.0.1:" + running.ws.getPort() + "/lite/ws";
    }

    BackendServer(int httpPort, int wsPort) throws IOException, InterruptedException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        st = new BackendState("http://127.0.0.1:" + http.getAddress().getPort());
        ws = new BackendSocket(wsPort, st);
        st.socket = ws;
        http.createContext("/", this);
        http.start();
        ws.start();
        ws.started.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body = ex.getRequestBody().readAllBytes(), out;
        int status = 200;
        Map<String, String> p = form(ex.getRequestURI().getRawQuery(), new HashMap<>());
        try {
            synchronized (st) {
                String rel = path.contains(API) ? path.substring(path.indexOf(API) + API.length()) : path.substring(1);
                if (path.startsWith("/files/")) {
                    FileRec f = st.files.get(path.substring(7));
                    if (f == null || f.bytes == null) throw new Fail(404, "no such file");
                    out = f.bytes;
                    type = URLConnection.guessContentTypeFromName(f.key);
                } else if (path.startsWith("/nim/")) {
                    out = json(nim(path.substring(5), p, body));
                } else if (path.equals("/") && method.equals("POST")) {
                    out = json(upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
                    ex.getResponseHeaders().set("X-Reqid", st.hex(8));
                } else if (path.startsWith("/pay/") || PAGES.contains(rel)) {
                    type = "text/html; charset=utf-8";
                    String text = rel;
                    if (path.startsWith("/pay/")) {
                        BackendState.Order o = st.orders.get(Long.parseLong(rel.substring(4)));
                        if (o == null) throw new Fail(404, "no such order");
                        text = "Order " + o.id + ": " + o.item.get("gold") + " gold, " + (o.paid ? "paid" : "unpaid");
                    }
                    out = ("<html><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                } else {
                    if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), p);
                    out = json(map("code", 200, "msg", "OK", "data", api(method, rel, p, ex.getRequestHeaders())));
                }
            }
        } catch (Fail f) {
            status = f.code;
            type = "application/json; charset=utf-8";
            out = json(map("code", f.code, "msg", f.getMessage()));
        } catch (RuntimeException e) {
            status = 400;
            type = "application/json; charset=utf-8";
            out = json(map("code", 400, "msg", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** One route per method and path; numbers in the path are matched as "#", the first one is {@code id}. */
    Object api(String method, String rel, Map<String, String> p, Headers headers) {
        String key = method + " " + rel.replaceAll("(?<=^|/)\\d+(?=/|$)", "#");
        long id = Arrays.stream(rel.split("/")).filter(s -> s.matches("\\d+")).mapToLong(Long::parseLong).findFirst().orElse(0);
        String auth = headers.getFirst("Authorization");
        User me = auth == null ? null : st.tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (me == null && !rel.startsWith("login/") && !rel.equals("config/system") && !rel.equals("device/activate")) {
            throw new Fail(401, "unauthorized");
        }
        Map<String, String> payload = form(headers.getFirst("Amor-Payload"), new HashMap<>());
        switch (key) {
            case "GET config/system":
                return map("allowSnapshot", true, "enableFacebookLogin", true);
            case "POST device/activate":
                return map(); // analytics: dropped
            case "POST event/report":
                st.reportedEvents.add(p.get("eventName"));
                return map();
            case "GET user/config":
                return map(); // no eventReport, so the app reports no events

            // ---- login and account ----
            case "GET login/checkPhone": {
                User u = st.byPhone(p);
                return map("hasSetPassword", u != null && u.password != null);
            }
            case "POST login/smsCode":
            case "POST user/loginMethod/phone/smsCode":
            case "POST user/password/smsCode":
                st.sendSms(p);
                return map();
            case "POST login/phone": {
                st.checkSms(p);
                User u = st.byPhone(p);
                if (u == null) u = st.newUser(p.get("regionCode"), p.get("phone"), payload.getOrDefault("region", "USA"), payload.getOrDefault("lang", "en"));
                if (p.containsKey("password")) u.password = p.get("password");
                return st.login(u);
            }
            case "POST login/password": {
                User u = st.byPhone(p);
                if (u == null || u.password == null || !u.password.equals(p.get("password"))) throw new Fail(400, "wrong phone or password");
                return st.login(u);
            }
            case "POST login/device": // the body is RSA-encrypted for the real server's key: each device login is a new guest
                return st.login(st.newUser(null, null, payload.getOrDefault("region", "USA"), payload.getOrDefault("lang", "en")));
            case "POST login/facebook":
            case "POST login/google":
            case "POST user/loginMethod/facebook":
            case "POST user/loginMethod/google":
                throw new Fail(400, "sign-in tokens can't be verified here");
            case "GET user":
                return st.me(me);
            case "POST user":
            case "POST user/fillInfo":
                st.editProfile(me, p);
                return map();
            case "GET user/loginMethod":
                return map("phone", me.phone == null ? null : "+" + me.regionCode + " " + me.phone, "password", me.password != null, "google", null, "facebook", null);
            case "POST user/loginMethod/phone": {
                st.checkSms(p);
                User o = st.byPhone(p);
                if (o != null && o != me) throw new Fail(400, "phone already in use");
                me.regionCode = p.get("regionCode");
                me.phone = p.get("phone");
                return map();
            }
            case "POST user/password":
                st.checkSms(p);
                if (st.byPhone(p) != me) throw new Fail(400, "not your phone");
                me.password = p.get("password");
                return map();
            case "POST qiniu/tokens": {
                List<Object> list = new ArrayList<>();
                for (Object o : gson.fromJson(p.get("files"), List.class)) {
                    Map<?, ?> f = (Map<?, ?>) o;
                    FileRec r = st.newFile(me, (String) f.get("name"), number(f.get("width")), number(f.get("height")));
                    list.add(map("id", r.id, "key", r.key, "bucket", r.token, "token", r.token)); // the app passes "bucket" as the token
                }
                return map("list", list);
            }

            // ---- users ----
            case "GET user/recommendList":
            case "GET user/maleList":
            case "GET user/nearbyList":
            case "GET user/newbieList": {
                String region = rel.equals("user/nearbyList") || rel.equals("user/newbieList") ? p.get("region") : null;
                List<User> l = st.others(me).stream().filter(u -> rel.equals("user/maleList") ? "M".equals(u.gender) : !u.gender.equals(me.gender))
                        .filter(u -> region == null || region.equalsIgnoreCase(u.region)).collect(Collectors.toList());
                if (rel.equals("user/newbieList")) java.util.Collections.reverse(l);
                return st.page(p, l.stream().map(u -> map("user", st.user(u, me))).collect(Collectors.toList()));
            }
            case "GET user/follow/followingList":
                return st.page(p, st.others(me).stream().filter(u -> me.following.contains(u.id)).map(u -> st.user(u, me)).collect(Collectors.toList()));
            case "GET user/follow/fansList":
                return st.page(p, st.others(me).stream().filter(u -> u.following.contains(me.id)).map(u -> st.user(u, me)).collect(Collectors.toList()));
            case "POST user/follow/#": {
                User t = st.user(id);
                if (t != me && me.following.add(t.id)) st.notify(t, 4, me, 0, null, null, null);
                return map();
            }
            case "DELETE user/follow/#":
                me.following.remove(id);
                return map();
            case "POST greeting/toUser":
                return st.greeting(me, st.user(num(p, "userId", 0)));
            case "GET user/#": {
                User t = st.user(id);
                if ("userPage".equals(p.get("scene")) && t != me) st.visit(t, me);
                return map("user", st.user(t, me), "images", st.images(t.album), "postImages", st.images(st.postFiles(t)));
            }
            case "GET user/#/postImageList":
                return map("images", st.images(st.postFiles(st.user(id))));
            case "GET user/album":
                return map("images", st.images(me.album));
            case "POST user/album":
                for (String f : (p.containsKey("fileId") ? p.get("fileId") : p.getOrDefault("fileIds", "")).split(",")) {
                    if (!f.isEmpty()) me.album.add(st.file(me, Long.parseLong(f)).id);
                }
                return map();
            case "DELETE user/album/#":
                me.album.remove(id);
                return map();
            case "GET gift/user/receiveStats": {
                long to = num(p, "userId", me.id);
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> g : st.gifts.values()) {
                    long total = st.income.stream().filter(i -> i[2] == to && i[4] == (long) g.get("id")).mapToLong(i -> i[5]).sum();
                    if (total > 0) l.add(map("total", total, "gift", map("icon", g.get("icon"))));
                }
                return map("list", l);
            }
            case "GET data/user/jobList":
                return map("list", st.jobs);
            case "POST user/block/#":
                me.blocked.add(st.user(id).id);
                me.following.remove(id);
                return map();
            case "DELETE user/block/#":
                me.blocked.remove(id);
                return map();
            case "GET user/block/list":
                return st.page(p, me.blocked.stream().map(b -> st.user(st.users.get(b), me)).collect(Collectors.toList()));
            case "POST user/complaint/#":
                st.complaints.add(map("from", me.id, "user", st.user(id).id, "content", p.get("content"), "fileIds", p.get("fileIds"), "time", BackendState.now()));
                st.systemNotice(me, "We have received your report about " + st.user(id).name + ". Our team will review it within 24 hours.");
                return map();
            case "GET user/viewedLog": {
                List<Object> l = new ArrayList<>();
                me.visitors.forEach((v, c) -> l.add(0, map("count", c[0], "updatedAt", st.date(c[1]), "user", st.user(st.users.get(v), me))));
                return st.page(p, l);
            }
            case "GET user/#/price": {
                User t = st.user(id);
                boolean allowed = t != me && !st.blocked(me, t);
                Map<String, Object> call = map("allowed", allowed, "price", t.price, "reason", allowed ? null : "blocked");
                // no reason for chat: the app refuses a message with its own text
                return map("videoCall", call, "audioCall", call, "chat", map("allowed", !st.blocked(me, t)));
            }
            case "GET user/#/intimacy":
                return map("intimacy", st.intimacy(me.id, st.user(id).id));
            case "GET checkIn/newUser":
            case "POST checkIn/newUser":
                return st.checkIn(me, method.equals("POST"));
            case "GET vip/callCoupon":
                return map("price", me.coupons, "expireAfterSecond", 0); // "price" is shown as the coupon count
            case "POST data/translate":
                return map("text", "[translated] " + p.getOrDefault("text", ""));

            // ---- messages, notifications, settings ----
            case "GET im/notifData":
                return map("systemMessage", map("unreadCount", st.unread(me, 3)), "showCustomerService", true);
            case "GET setting/serviceLink":
                return map("link", st.base + API + "setting/service");
            case "GET setting/update": // the app sends its version name as appVersion in Amor-Payload
                return map("latestVersion", st.latestVersion, "latest", st.latestVersion.equals(payload.get("appVersion")), "forceUpdate", false,
                        "url", "https://play.google.com/store/apps/details?id=com.zalronor.fantaslite", "remark", "Version " + st.latestVersion);
            case "GET notif/list":
                return st.notifList(me, p);
            case "POST notif/markRead":
                st.notifs.stream().filter(n -> n.to == me.id && (p.containsKey("id") ? n.id == num(p, "id", 0) : BackendState.inList(n, num(p, "type", 1))))
                        .forEach(n -> n.read = true);
                return map();
            case "GET notif/unreadCount":
                return map("unreadCount", st.unread(me, num(p, "type", 1)));
            case "GET setting/notif": {
                Map<String, Object> s = map();
                for (String n : List.of("notifPostLike", "notifSystemMessage", "notifImMessage", "notifPostReply", "notifUserFollow", "notifPostSendGift")) {
                    s.put(n, Boolean.parseBoolean(me.settings.getOrDefault(n, "true")));
                }
                return s;
            }
            case "POST setting/notif":
            case "POST setting/visible":
            case "POST setting/update":
                me.settings.putAll(p);
                return map();

            // ---- gifts, posts, rankings ----
            case "GET gift/list":
                return map("list", new ArrayList<>(st.gifts.values()));
            case "POST gift/send":
                return st.sendGift(me, p);
            case "GET post/recommendList":
                return st.page(p, st.postViews(me, x -> true));
            case "GET post/followingList":
                return st.page(p, st.postViews(me, x -> me.following.contains(x.owner)));
            case "GET post/user/#":
                return st.page(p, st.postViews(me, x -> x.owner == id));
            case "POST post": {
                Post x = new Post();
                x.id = st.id();
                x.owner = me.id;
                x.time = BackendState.now();
                x.content = p.get("content");
                for (String f : p.getOrDefault("uploadFileIds", "").split(",")) if (!f.isEmpty()) x.files.add(st.file(me, Long.parseLong(f)).id);
                st.posts.put(x.id, x);
                return map("id", x.id);
            }
            case "DELETE post/#":
                if (st.post(id).owner != me.id) throw new Fail(400, "not your post");
                st.posts.remove(id);
                return map();
            case "POST post/#/like": {
                Post x = st.post(id);
                if (x.likes.add(me.id) && x.owner != me.id) {
                    List<Object> images = st.images(x.files);
                    st.notify(st.users.get(x.owner), 2, me, x.id, null, x.content, images.isEmpty() ? null : (String) ((Map<?, ?>) images.get(0)).get("image"));
                }
                return map();
            }
            case "DELETE post/#/like":
                st.post(id).likes.remove(me.id);
                return map();
            case "GET user/incomeGold/rank":
            case "GET user/incomeGold/diamondRank":
                return st.rank(me, p);

            // ---- calls ----
            case "POST call/dial":
                return st.dial(me, st.user(num(p, "toUserId", 0)), false);
            case "POST match/start":
                return st.matchStart(me);
            case "POST match/stop":
                st.matchQueue.remove(me.id);
                return map();
            case "POST call/pickUp":
            case "POST match/pickUp":
            case "POST freeCall/pickUp":
                return st.pickUp(me, st.party(me, num(p, "callId", 0)), rel.startsWith("freeCall/"));
            case "POST call/hangUp":
            case "POST match/hangUp":
            case "POST freeCall/hangUp":
                return st.hangUp(me, st.party(me, num(p, "callId", 0)), rel.startsWith("freeCall/") ? "freeCall/hangUp" : "call/hangUp");
            case "GET call/#": {
                Call c = st.party(me, id);
                User payer = st.payer(c);
                return map("call", st.callView(c), "payUserWallet", map("gold", payer.gold, "userId", payer.id));
            }
            case "GET call/record/list":
                return st.page(p, st.callRecords(me));

            // ---- wallet and payments (billing: orders stay unpaid, the purchase check refuses) ----
            case "GET wallet":
                return map("wallet", map("gold", me.gold, "availableDiamond", me.diamond));
            case "GET wallet/gold/priceList":
                return map("list", st.prices);
            case "POST wallet/gold/recharge":
                return st.recharge(me, p);
            case "GET pay/status/#": {
                BackendState.Order o = st.orders.get(id);
                if (o == null || o.user != me.id) throw new Fail(404, "no such order");
                return map("success", o.paid);
            }
            case "POST pay/google/buy":
                throw new Fail(400, "purchase not verified");
            case "GET wallet/log/gold":
                return st.goldLog(me, p);
            case "GET wallet/log/withdraw":
                return st.page(p, List.of()); // there is no withdrawal request, so there are no records
            default:
                throw new Fail(404, "no such endpoint: " + method + " " + rel);
        }
    }

    /** The NIM relay: login check, stored messages with a global sequence, pulls after a sequence, and IM profiles. */
    Map<String, Object> nim(String op, Map<String, String> q, byte[] body) {
        Map<String, Object> b = body.length == 0 ? map() : gson.<Map<String, Object>>fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
        switch (op) {
            case "login": {
                String account = String.valueOf(b.get("account"));
                User u = account.matches("amor\\d+") ? st.users.get(Long.parseLong(account.substring(4))) : null;
                return u != null && u.imToken.equals(b.get("token")) ? map("code", 0) : map("code", 302, "msg", "bad token");
            }
            case "notify":
                b.put("msgType", -1);
                // fall through: stored like a message
            case "send":
                return map("code", 0, "data", map("seq", st.storeNim(b)));
            case "users": {
                // IM profiles as the NIM server keeps them for the backend's accounts: name, avatar and the extension
                // that the app writes for its own account (cuteId = the id, region)
                List<Object> l = new ArrayList<>();
                for (String a : q.getOrDefault("accounts", "").split(",")) {
                    User u = a.matches("amor\\d+") ? st.users.get(Long.parseLong(a.substring(4))) : null;
                    if (u != null) l.add(map("account", a, "name", u.name, "avatar", u.avatar, "extension", gson.toJson(map("cuteId", u.id, "region", u.region))));
                }
                return map("code", 0, "data", l);
            }
            case "pull": {
                String a = q.get("account");
                long after = num(q, "after", 0);
                return map("code", 0, "data", st.nim.stream().filter(m -> (long) m.get("seq") > after
                        && (a.equals(String.valueOf(m.get("to"))) || a.equals(String.valueOf(m.get("from"))))).collect(Collectors.toList()));
            }
            default:
                throw new Fail(404, "no such relay call: " + op);
        }
    }

    /** Qiniu's form upload: multipart fields token, key and file; the token must be one that qiniu/tokens issued for the key. */
    Map<String, Object> upload(String contentType, byte[] body) {
        byte[] boundary = ("--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (int at = indexOf(body, boundary, 0), next; at >= 0; at = next) {
            next = indexOf(body, boundary, at + boundary.length);
            int head = at + boundary.length + 2, end = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            if (next < 0 || end < 0 || end > next) break;
            String h = new String(body, head, end - head, StandardCharsets.ISO_8859_1);
            parts.put(h.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1"), Arrays.copyOfRange(body, end + 4, next - 2));
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        // Any token that qiniu/tokens stored for this key is accepted as is, with no signature or
        // expiry check. This differs from Qiniu, whose upload tokens are signed credentials.
        FileRec f = st.upTokens.get(token);
        if (f == null || !parts.containsKey("file") || !f.key.equals(new String(parts.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8))) {
            throw new Fail(401, "bad token");
        }
        f.bytes = parts.get("file");
        // The hash here is the hex of Java's Arrays.hashCode of the bytes. This differs from
        // Qiniu, whose hash is the file's etag computed from its content.
        return map("key", f.key, "hash", Integer.toHexString(Arrays.hashCode(f.bytes)));
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Form and query strings; the app builds some bodies by hand without encoding, so a bad escape is kept as sent. */
    static Map<String, String> form(String s, Map<String, String> into) {
        if (s == null) return into;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return into;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static int number(Object o) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }
}
