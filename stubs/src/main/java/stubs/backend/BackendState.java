/*
 * Stand-in for the app's backend: the in-memory state behind BackendServer's HTTP API and
 * BackendSocket's frames (accounts, tokens, social graph, posts, files, gifts, wallet, calls,
 * notifications, orders, NIM relay messages). Every reply is computed from what is stored here.
 */
package stubs.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class BackendState {
    /** Gold that every new account starts with. */
    public static final int NEW_ACCOUNT_GOLD = 500;
    static final long DAY = 86_400_000L, MATCH_WAIT_MS = 30_000L;
    static final int PAGE = 20;
    static final List<Integer> CHECK_IN_COUPONS = List.of(1, 1, 1, 2, 1, 1, 3);

    /** Fails a request with the app's {code, msg} error body; code is also the HTTP status. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        long id, spent;
        String regionCode, phone, password, imToken, name, signature, gender = "M", region, lang, job, avatar;
        boolean realAvatar, seed;
        int age, height, weight, price = 360, gold = NEW_ACCOUNT_GOLD, coupons, checkIns;
        String lastCheckIn;
        double diamond;
        final Set<Long> following = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        final Map<Long, long[]> visitors = new LinkedHashMap<>(); // viewer -> {count, last time}
        final List<Long> album = new ArrayList<>();
        final Map<String, String> settings = new HashMap<>();
        final List<Map<String, Object>> ledger = new ArrayList<>();
    }

    static class FileRec {
        long id, owner;
        String key, token;
        int width, height;
        byte[] bytes;
    }

    static class Post {
        long id, owner, time;
        String content;
        final List<Long> files = new ArrayList<>();
        final Set<Long> likes = new LinkedHashSet<>();
    }

    static class Call {
        long id, from, to, time, picked, ended, freeSec;
        int price, cost, giftCost;
        boolean free, match;
        String token;
    }

    static class Notif {
        long id, to, from, rel, time;
        int type;
        String content, postContent, image;
        boolean read;
    }

    static class Order {
        long id, user;
        Map<String, Object> item;
        boolean paid;
    }

    public final String base;
    /** The newest app version the update check (setting/update) offers. */
    public volatile String latestVersion = "1.0";
    /** The names of the events that the app reported (event/report), oldest first. */
    public final List<String> reportedEvents = new CopyOnWriteArrayList<>();
    BackendSocket socket;
    final SecureRandom random = new SecureRandom();
    long ids = 100_000;
    final SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // as app/utils/DateFormatter reads it
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, FileRec> files = new HashMap<>();
    final Map<Long, FileRec> fileIds = new HashMap<>();
    final Map<String, FileRec> upTokens = new HashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Call> calls = new LinkedHashMap<>();
    final Map<Long, Order> orders = new HashMap<>();
    final List<Notif> notifs = new ArrayList<>();
    final List<long[]> income = new ArrayList<>(); // {time, from, to, gold, giftId (0 = call), number}
    final List<Map<String, Object>> complaints = new ArrayList<>();
    final List<Map<String, Object>> nim = new ArrayList<>();
    final List<Long> matchQueue = new ArrayList<>();
    final Map<Long, Map<String, Object>> gifts = new LinkedHashMap<>();
    final List<Map<String, Object>> prices = new ArrayList<>();
    final List<Map<String, Object>> jobs = new ArrayList<>();
    final List<String> defaultAvatars = new ArrayList<>();

    BackendState(String base) {
        this.base = base;
        dates.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        for (int c : new int[]{0x5B8DEF, 0xEF5B9C, 0x5BCF8D}) defaultAvatars.add(url(stored(0, png(c))));
        Object[][] giftRows = {{"Rose", 10, 0xE53935}, {"Heart", 50, 0xD81B60}, {"Kiss", 100, 0x8E24AA}, {"Ring", 520, 0xFDD835}, {"Car", 1000, 0x1E88E5}};
        for (Object[] g : giftRows) {
            long id = gifts.size() + 1;
            // the gift pickers show "number" as the price; a call's gift banner animates a gift whose "value" is not 0
            gifts.put(id, map("id", id, "name", g[0], "value", g[1], "number", g[1], "icon", url(stored(0, png((int) g[2])))));
        }
        double[][] priceRows = {{1, 600, 0, 0.99}, {2, 3000, 300, 4.99}, {3, 6500, 1000, 9.99}};
        for (double[] r : priceRows) {
            Map<String, Object> price = map("money", r[3], "currency", "USD");
            prices.add(map("id", (long) r[0], "gold", (int) r[1], "bonus", (int) r[2], "money", (int) Math.ceil(r[3]),
                    "recommended", r[0] == 2 ? 1 : 0, "discountText", "gold_" + (int) r[1], "channelList", List.of(
                            map("channel", map("id", 1L, "displayName", "Google Play", "channelName", "google_iap", "currency", "USD"), "price", price),
                            map("channel", map("id", 2L, "displayName", "Card", "channelName", "card", "currency", "USD"), "price", price))));
        }
        jobs.add(map("name", "IT", "children", List.of(map("name", "Engineer"), map("name", "Designer"))));
        jobs.add(map("name", "Service", "children", List.of(map("name", "Teacher"), map("name", "Nurse"))));
        User ana = seed("Ana", "F", 24, "BRA", "pt", "Music and beaches", 0xF4A261);
        // the app never sets a gender (new accounts are "M" and see, and call, the other gender only): a second run
        // of the app can be this host by her phone and password (README, two-run call)
        ana.regionCode = "55";
        ana.phone = "11900000001";
        ana.password = "ana123";
        seed("Maria", "F", 27, "COL", "es", "Let's talk about travel", 0xE76F51);
        User liza = seed("Liza", "F", 22, "PHL", "en", "Coffee first", 0x2A9D8F);
        seed("Emily", "F", 25, "USA", "en", "Painter and dreamer", 0x9B5DE5);
        User raj = seed("Raj", "M", 30, "IND", "hi", "Cricket fan", 0x264653);
        User jack = seed("Jack", "M", 28, "USA", "en", "Hiking on weekends", 0x457B9D);
        sendGift(jack, Map.of("giftId", "1", "number", "3", "toUserId", String.valueOf(ana.id)));
        sendGift(raj, Map.of("giftId", "2", "number", "1", "toUserId", String.valueOf(liza.id)));
    }

    // ---- for tests (the SMS code is also printed on the console; payment is a billing service) ----

    public synchronized String smsCode(String regionCode, String phone) {
        return smsCodes.get(regionCode + " " + phone);
    }

    /** Marks a web recharge order paid and credits its gold; there is no HTTP route for this. */
    public synchronized void markPaid(long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paid) return;
        o.paid = true;
        int gold = (int) o.item.get("gold") + (int) o.item.get("bonus");
        users.get(o.user).gold += gold;
        ledger(users.get(o.user), "Recharge", gold, "order " + o.id);
    }

    /** The other side of a call, for tests: logs in as a user that runs no app here (a seeded one) and returns
     *  the token with which a test calls the API (call/pickUp, call/hangUp) as that user. */
    public synchronized String loginAs(long userId) {
        return (String) login(user(userId)).get("token");
    }

    // ---- accounts ----

    User seed(String name, String gender, int age, String region, String lang, String signature, int color) {
        User u = newUser(null, null, region, lang);
        u.seed = true;
        u.name = name;
        u.gender = gender;
        u.age = age;
        u.signature = signature;
        u.height = 160 + age % 20;
        FileRec avatar = stored(u.id, png(color));
        u.avatar = url(avatar);
        u.realAvatar = true;
        u.album.add(avatar.id);
        Post p = new Post();
        p.id = id();
        p.owner = u.id;
        p.time = now();
        p.content = "Hello from " + region + "!";
        p.files.add(avatar.id);
        posts.put(p.id, p);
        return u;
    }

    User newUser(String regionCode, String phone, String region, String lang) {
        User u = new User();
        u.id = id();
        u.regionCode = regionCode;
        u.phone = phone;
        u.region = region;
        u.lang = lang;
        u.imToken = hex(16);
        users.put(u.id, u);
        systemNotice(u, "Welcome to Fantas! Add a photo to your profile and say hi to someone new.");
        return u;
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw new Fail(404, "no such user");
        return u;
    }

    User byPhone(Map<String, String> p) {
        String key = phoneKey(p);
        return users.values().stream().filter(u -> key.equals(u.regionCode + " " + u.phone)).findFirst().orElse(null);
    }

    String phoneKey(Map<String, String> p) {
        if (p.get("phone") == null || p.get("regionCode") == null) throw new Fail(400, "regionCode and phone are required");
        return p.get("regionCode") + " " + p.get("phone");
    }

    void sendSms(Map<String, String> p) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phoneKey(p), code);
        System.out.println("SMS code for +" + p.get("regionCode") + " " + p.get("phone") + ": " + code);
    }

    void checkSms(Map<String, String> p) {
        if (!Objects.equals(smsCodes.get(phoneKey(p)), p.get("smsCode"))) throw new Fail(400, "wrong SMS code");
        smsCodes.remove(phoneKey(p));
    }

    Map<String, Object> login(User u) {
        String token = hex(24);
        tokens.put(token, u);
        return map("token", token, "user", user(u, u), "info", map("imLoginToken", u.imToken));
    }

    void editProfile(User u, Map<String, String> p) {
        if (p.containsKey("nickname")) u.name = p.get("nickname");
        if (p.containsKey("height")) u.height = Integer.parseInt(p.get("height"));
        if (p.containsKey("weight")) u.weight = Integer.parseInt(p.get("weight"));
        if (p.containsKey("job")) u.job = p.get("job");
        // the privacy screen's switch reaches the profile path (the app's request helper sends it there)
        if (p.containsKey("showGiftBoard")) u.settings.put("showGiftBoard", p.get("showGiftBoard"));
        if (p.containsKey("avatarFileId")) {
            long f = Long.parseLong(p.get("avatarFileId"));
            // -1..-3 are the built-in avatars of the "select sex" screen
            u.avatar = f < 0 ? defaultAvatars.get((int) Math.min(-f, 3) - 1) : url(file(u, f));
            u.realAvatar = f > 0;
        }
    }

    boolean blocked(User a, User b) {
        return a.blocked.contains(b.id) || b.blocked.contains(a.id);
    }

    List<User> others(User me) {
        return users.values().stream().filter(u -> u != me && !blocked(me, u)).collect(Collectors.toList());
    }

    void visit(User seen, User viewer) {
        long[] v = seen.visitors.remove(viewer.id);
        seen.visitors.put(viewer.id, new long[]{v == null ? 1 : v[0] + 1, now()});
    }

    // ---- files (the Qiniu upload token carries the key in its put policy, as the SDK parses it) ----

    FileRec newFile(User owner, String name, int width, int height) {
        FileRec f = new FileRec();
        f.id = id();
        f.owner = owner.id;
        f.key = "f" + f.id + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "");
        f.width = width;
        f.height = height;
        String policy = "{\"scope\":\"fantas:" + f.key + "\",\"deadline\":" + (now() / 1000 + 3600) + "}";
        // In a Qiniu upload token the middle part is the URL-safe Base64 HMAC-SHA1 signature of
        // the encoded put policy under the account's secret key, and the first part is the access
        // key; this stub puts a fixed word and random hex there instead, so only the policy part
        // carries meaning, and Qiniu's own upload service would not accept such a token.
        f.token = "standin:" + hex(10) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        files.put(f.key, f);
        fileIds.put(f.id, f);
        upTokens.put(f.token, f);
        return f;
    }

    FileRec stored(long owner, byte[] png) {
        FileRec f = new FileRec();
        f.id = id();
        f.owner = owner;
        f.key = "f" + f.id + ".png";
        f.bytes = png;
        f.width = f.height = 96;
        files.put(f.key, f);
        fileIds.put(f.id, f);
        return f;
    }

    FileRec file(User owner, long id) {
        FileRec f = fileIds.get(id);
        if (f == null || f.owner != owner.id || f.bytes == null) throw new Fail(400, "file " + id + " is not uploaded");
        return f;
    }

    String url(FileRec f) {
        return base + "/files/" + f.key;
    }

    List<Object> images(List<Long> ids) {
        return ids.stream().map(fileIds::get).filter(f -> f != null && f.bytes != null)
                .map(f -> map("id", f.id, "image", url(f), "largeImage", url(f), "resourcePath", url(f), "width", f.width, "height", f.height))
                .collect(Collectors.toList());
    }

    List<Long> postFiles(User u) {
        return posts.values().stream().filter(p -> p.owner == u.id).flatMap(p -> p.files.stream()).collect(Collectors.toList());
    }

    // ---- gifts, wallet, rankings ----

    Map<String, Object> sendGift(User me, Map<String, String> p) {
        Map<String, Object> g = gifts.get(num(p, "giftId", 0));
        if (g == null) throw new Fail(400, "no such gift");
        int n = (int) Math.max(1, num(p, "number", 1));
        int cost = (int) g.get("value") * n;
        Call c = p.containsKey("callId") ? call(num(p, "callId", 0)) : null;
        User to = c != null ? users.get(c.from == me.id ? c.to : c.from) : user(num(p, "toUserId", 0));
        if (to == me) throw new Fail(400, "can't send a gift to yourself");
        if (me.gold < cost) throw new Fail(402, "not enough gold");
        me.gold -= cost;
        me.spent += cost;
        to.diamond += cost;
        income.add(new long[]{now(), me.id, to.id, cost, (long) g.get("id"), n});
        ledger(me, "Gift sent", -cost, g.get("name") + " x" + n);
        ledger(to, "Gift received", cost, g.get("name") + " x" + n);
        if (c != null) {
            c.giftCost += cost;
            push(to.id, "call/gift", map("payUserWallet", map("gold", me.gold), "call", callView(c), "gift", g, "fromUser", user(me, to), "number", n));
        } else {
            notify(to, 5, me, 0, (String) g.get("name"), null, null);
            // the gift message in the chat, sent by the server for the sender (NIM custom message, msgType 3, with the app's
            // ImCustomAttachment: type 1 = gift; status 1 = sent; no animation here)
            storeNim(map("from", "amor" + me.id, "to", "amor" + to.id, "sessionType", 0, "uuid", UUID.randomUUID().toString(), "time", now(),
                    "msgType", 3, "content", "", "attach", new com.google.gson.Gson().toJson(map("type", 1, "data", map("number", n,
                            "diamondIncome", (double) cost, "gift", map("name", g.get("name"), "icon", g.get("icon"), "status", 1))))));
        }
        push(to.id, "diamond/income", map("type", c != null ? "call" : "im", "amount", (double) cost));
        Map<String, Object> intimacy = map("fromUserId", me.id, "toUserId", to.id, "value", intimacy(me.id, to.id));
        push(me.id, "im/intimacy", intimacy);
        push(to.id, "im/intimacy", intimacy);
        return map("gift", g, "gold", me.gold, "unlockTips", false);
    }

    /** Intimacy of two users: the gold of the gifts between them, per 100. */
    double intimacy(long a, long b) {
        return income.stream().filter(i -> i[4] > 0 && (i[1] == a && i[2] == b || i[1] == b && i[2] == a)).mapToLong(i -> i[3]).sum() / 100.0;
    }

    void ledger(User u, String title, double amount, String desc) {
        u.ledger.add(0, map("title", title, "amount", amount, "createdAt", date(now()), "desc", desc));
    }

    Map<String, Object> goldLog(User me, Map<String, String> p) {
        String from = day(p.get("startDate"), "0000-00-00"), to = day(p.get("endDate"), "9999-99-99");
        // the app sends its range in the device's zone: an entry counts on its day in this machine's default zone
        List<Map<String, Object>> l = me.ledger.stream().filter(e -> {
            String d = String.format("%tF", dates.parse((String) e.get("createdAt"), new ParsePosition(0)));
            return d.compareTo(from) >= 0 && d.compareTo(to) <= 0;
        }).collect(Collectors.toList());
        Map<String, Object> page = page(p, l);
        page.put("incomeDiamond", me.diamond);
        return page;
    }

    static String day(String ymd, String none) {
        return ymd == null ? none : LocalDate.parse(ymd, DateTimeFormatter.ofPattern("y-M-d")).toString();
    }

    /** Ranks by the gold users received (gifts and call income) in the last 1 (type 1), 7 (2) or 30 (3) days. */
    Map<String, Object> rank(User me, Map<String, String> p) {
        long type = num(p, "type", 2), since = now() - DAY * (type == 1 ? 1 : type == 3 ? 30 : 7);
        Map<Long, Long> sum = new HashMap<>();
        for (long[] i : income) if (i[0] >= since) sum.merge(i[2], i[3], Long::sum);
        List<Long> order = sum.keySet().stream().sorted((a, b) -> Long.compare(sum.get(b), sum.get(a))).collect(Collectors.toList());
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) list.add(rankEntry(users.get(order.get(i)), sum.get(order.get(i)), i + 1));
        int mine = order.indexOf(me.id);
        return map("list", list, "user", rankEntry(me, sum.getOrDefault(me.id, 0L), mine < 0 ? -1 : mine + 1));
    }

    Map<String, Object> rankEntry(User u, long gold, int index) {
        return map("userId", u.id, "gold", (double) gold, "diamond", (double) gold, "nickname", u.name, "avatar", u.avatar,
                "wealthLevel", level(u.spent), "charmLevel", level(u.diamond), "rankIndex", index);
    }

    static int level(double gold) {
        return (int) Math.min(30, 1 + gold / 1000);
    }

    Map<String, Object> recharge(User me, Map<String, String> p) {
        long priceId = num(p, "priceId", 0);
        Order o = new Order();
        o.item = prices.stream().filter(i -> (long) i.get("id") == priceId).findFirst().orElseThrow(() -> new Fail(400, "no such price"));
        o.id = id();
        o.user = me.id;
        orders.put(o.id, o);
        return map("paymentId", o.id, "type", "web", "data", map("payInfo", base + "/pay/" + o.id));
    }

    Map<String, Object> checkIn(User me, boolean sign) {
        String today = LocalDate.now().toString();
        if (sign) {
            if (today.equals(me.lastCheckIn) || me.checkIns >= CHECK_IN_COUPONS.size()) throw new Fail(400, "already checked in");
            me.coupons += CHECK_IN_COUPONS.get(me.checkIns++);
            me.lastCheckIn = today;
        }
        // as SignInBean reads it: checkInList has 1 for each day already checked in, canCheckIn whether today is still open
        List<Integer> done = new ArrayList<>();
        for (int i = 0; i < CHECK_IN_COUPONS.size(); i++) done.add(i < me.checkIns ? 1 : 0);
        boolean signedToday = today.equals(me.lastCheckIn);
        return map("couponCountList", CHECK_IN_COUPONS, "todayIndex", me.checkIns, "signedToday", signedToday,
                "checkInList", done, "canCheckIn", !signedToday && me.checkIns < CHECK_IN_COUPONS.size());
    }

    // ---- calls (the payer is the caller, or the male callee of a female caller; price is the other side's) ----

    Call call(long id) {
        Call c = calls.get(id);
        if (c == null) throw new Fail(404, "no such call");
        return c;
    }

    Map<String, Object> callView(Call c) {
        // CallDialFragment and CallDialFragment2 show "status" as the price per minute, 0 as a free call
        return map("id", c.id, "type", 1, "status", c.free ? 0 : c.price, "goldPrice", c.price, "fromUserId", c.from, "toUserId", c.to,
                "payUserId", payer(c).id, "anchorUserId", anchor(c).id, "roomId", "room" + c.id, "videoPath", "room" + c.id,
                "createdAt", c.time, "duration", seconds(c), "free", c.free, "freeDuration", Math.min(c.freeSec, DAY / 1000),
                "callCost", c.cost, "giftCost", c.giftCost, "callIncomeGold", c.cost, "diamondIncome", (double) c.cost, "fromMatch", c.match);
    }

    User payer(Call c) {
        User f = users.get(c.from), t = users.get(c.to);
        return "F".equals(f.gender) && "M".equals(t.gender) ? t : f;
    }

    User anchor(Call c) {
        return payer(c).id == c.from ? users.get(c.to) : users.get(c.from);
    }

    Map<String, Object> dial(User me, User to, boolean match) {
        if (to == me || blocked(me, to)) throw new Fail(400, "can't call this user");
        Call c = new Call();
        c.id = id();
        c.from = me.id;
        c.to = to.id;
        c.time = now();
        c.match = match;
        c.price = anchor(c).price;
        User payer = payer(c);
        if (payer == me && me.coupons > 0) {
            me.coupons--;
            c.free = true;
            c.freeSec = 60;
            push(me.id, "callCoupon/used", map("callId", c.id));
        } else if (payer.gold < c.price) {
            throw new Fail(402, "not enough gold");
        }
        calls.put(c.id, c);
        Map<String, Object> dial = map("call", callView(c), "fromUser", user(me, to), "toUser", user(to, me));
        push(to.id, "call/dial", dial);
        return dial;
    }

    /** Matches with a waiting user of the other sex, else with a seeded one; the partner dials. */
    Map<String, Object> matchStart(User me) {
        matchQueue.remove(me.id);
        List<User> free = others(me).stream().filter(o -> !o.gender.equals(me.gender) && (o.seed || matchQueue.contains(o.id))).collect(Collectors.toList());
        User other = free.stream().filter(o -> matchQueue.contains(o.id)).findFirst().orElse(free.isEmpty() ? null : free.get(random.nextInt(free.size())));
        if (other == null) {
            matchQueue.add(me.id);
        } else {
            matchQueue.remove(other.id);
            push(other.id, "call/dial", dial(other, me, true));
        }
        return map("waitTimeMs", MATCH_WAIT_MS);
    }

    Call party(User me, long callId) {
        Call c = call(callId);
        if (c.from != me.id && c.to != me.id) throw new Fail(400, "not your call");
        return c;
    }

    Map<String, Object> pickUp(User me, Call c, boolean free) {
        if (c.ended > 0) throw new Fail(400, "the call has ended");
        if (c.picked == 0) {
            c.picked = now();
            c.token = hex(16);
            if (free) c.free = true;
            if (free) c.freeSec = Long.MAX_VALUE / 2;
            // tells the other side (FanVideoCallActivity waits for it while ringing) that the call was answered
            push(c.from == me.id ? c.to : c.from, "call/data", map("call", callView(c), "payUserWallet", map("gold", payer(c).gold, "userId", payer(c).id)));
        }
        return map("token", c.token, "call", callView(c), "fromUser", user(users.get(c.from), me), "toUser", user(users.get(c.to), me));
    }

    Map<String, Object> hangUp(User me, Call c, String event) {
        if (c.ended == 0) {
            c.ended = now();
            if (c.picked > 0) { // billed per started minute after the free seconds
                long billed = Math.max(0, (c.ended - c.picked) / 1000 - c.freeSec);
                User payer = payer(c), anchor = anchor(c);
                c.cost = (int) Math.min(payer.gold, (billed + 59) / 60 * c.price);
                payer.gold -= c.cost;
                payer.spent += c.cost;
                anchor.diamond += c.cost;
                if (c.cost > 0) {
                    income.add(new long[]{c.ended, payer.id, anchor.id, c.cost, 0, 1});
                    ledger(payer, "Video call", -c.cost, "call " + c.id);
                    ledger(anchor, "Call income", c.cost, "call " + c.id);
                }
            }
            // both sides: FanMatchCallActivity leaves the call on this push only, also when it hung up itself
            for (long u : new long[]{c.from, c.to}) push(u, event, map("call", callView(c), "reason", "hangUp"));
        }
        return map("call", callView(c), "reason", "hangUp");
    }

    List<Object> callRecords(User me) {
        List<Object> l = new ArrayList<>();
        for (Call c : calls.values()) {
            if (c.from != me.id && c.to != me.id) continue;
            // type 3 shows the duration; 1 and 2 are the unanswered outgoing and incoming calls
            l.add(0, map("call", map("id", c.id, "type", c.picked > 0 ? 3 : c.from == me.id ? 1 : 2, "fromMatch", c.match ? 1 : 0,
                    "createdAt", date(c.time), "status", c.free ? 0 : c.price, "duration", seconds(c)),
                    "user", user(users.get(c.from == me.id ? c.to : c.from), me)));
        }
        return l;
    }

    static long seconds(Call c) {
        return c.picked == 0 ? 0 : ((c.ended > 0 ? c.ended : System.currentTimeMillis()) - c.picked) / 1000;
    }

    // ---- notifications: types 2 (post like), 4 (follow) and 5 (gift) are listed as interactive (type=1), the server's own
    //      notices (type 3, from no user) as system notices (type=3) ----

    void notify(User to, int type, User from, long rel, String content, String postContent, String image) {
        Notif n = new Notif();
        n.id = id();
        n.to = to.id;
        n.from = from == null ? 0 : from.id;
        n.type = type;
        n.rel = rel;
        n.content = content;
        n.postContent = postContent;
        n.image = image;
        n.time = now();
        notifs.add(0, n);
    }

    /** A system notice from the server: listed, and pushed as a NIM custom notification that the app shows and counts. */
    void systemNotice(User to, String content) {
        notify(to, 3, null, 0, content, null, null);
        storeNim(map("to", "amor" + to.id, "time", now(), "msgType", -1, "content", "{\"type\":\"system\"}"));
    }

    static boolean inList(Notif n, long listType) {
        return (n.type == 2 || n.type == 4 || n.type == 5) == (listType == 1);
    }

    Map<String, Object> notifList(User me, Map<String, String> p) {
        long type = num(p, "type", 1);
        String lastId = p.get("lastId");
        List<Notif> l = notifs.stream().filter(n -> n.to == me.id && inList(n, type) && (lastId == null || date(n.time).compareTo(lastId) < 0))
                .collect(Collectors.toList());
        List<Object> list = l.stream().limit(PAGE).map(n -> map("content", n.content, "image", n.image, "relId", String.valueOf(n.rel),
                "type", n.type, "updatedAt", date(n.time), "users", n.from == 0 ? List.of() : List.of(user(users.get(n.from), me)), "postContent", n.postContent))
                .collect(Collectors.toList());
        return map("list", list, "hasMore", l.size() > PAGE);
    }

    int unread(User me, long listType) {
        return (int) notifs.stream().filter(n -> n.to == me.id && !n.read && inList(n, listType)).count();
    }

    // ---- posts ----

    Post post(long id) {
        Post p = posts.get(id);
        if (p == null) throw new Fail(404, "no such post");
        return p;
    }

    List<Object> postViews(User me, java.util.function.Predicate<Post> which) {
        List<Object> l = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!which.test(p) || blocked(me, users.get(p.owner))) continue;
            // DynamicListAdapter shows "hasVideo" as the like count
            l.add(0, map("user", user(users.get(p.owner), me), "liked", p.likes.contains(me.id) ? 1 : 0, "images", images(p.files),
                    "post", map("id", p.id, "createdAt", date(p.time), "content", p.content, "hasVideo", p.likes.size(), "likeCount", p.likes.size())));
        }
        return l;
    }

    // ---- views ----

    /** A UserBean as the app reads it: "intro" is shown as the name, "nickname" as the self-introduction. */
    Map<String, Object> user(User u, User viewer) {
        boolean follows = viewer.following.contains(u.id);
        return map("id", u.id, "imUsername", "amor" + u.id, "intro", u.name, "nickname", u.signature,
                "gender", u.gender, "age", u.age, "avatar", u.avatar, "region", u.region, "lang", u.lang, "city", u.job,
                "height", u.height, "constellation", u.weight, "videoCallPrice", u.price, "gold", u == viewer ? u.gold : null,
                "wealthLevel", level(u.spent), "charmLevel", level(u.diamond),
                "fansCount", users.values().stream().filter(o -> o.following.contains(u.id)).count(),
                "likeCount", u.following.size(), "viewedCount", u.visitors.size(),
                "postCount", posts.values().stream().filter(p -> p.owner == u.id).count(),
                "liked", follows, "score", follows ? 1 : 0);
    }

    Map<String, Object> me(User u) {
        return map("user", user(u, u), "info", map("phone", u.phone, "showGiftBoard", Integer.parseInt(u.settings.getOrDefault("showGiftBoard", "1"))));
    }

    Map<String, Object> page(Map<String, String> p, List<?> all) {
        int from = (int) Math.min(all.size(), num(p, "offset", 0)), to = Math.min(all.size(), from + PAGE);
        return map("list", new ArrayList<>(all.subList(from, to)), "hasMore", to < all.size());
    }

    void push(long userId, String type, Map<String, Object> data) {
        if (socket != null) socket.push(userId, type, data);
    }

    long storeNim(Map<String, Object> message) {
        message.put("seq", (long) nim.size() + 1);
        nim.add(message);
        return nim.size();
    }

    Map<String, Object> greeting(User me, User to) {
        if (!me.realAvatar) throw new Fail(410, "upload an avatar first");
        storeNim(map("from", "amor" + me.id, "to", "amor" + to.id, "sessionType", 0, "uuid", UUID.randomUUID().toString(),
                "time", now(), "msgType", 0, "content", "Hi"));
        return map();
    }

    // ---- helpers ----

    long id() {
        return ++ids;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    String date(long time) {
        return dates.format(time);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static long num(Map<String, String> p, String key, long none) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? none : Long.parseLong(v.trim());
    }

    /** An ordered map of key, value pairs; null values are left out, as the app's beans have them by default. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A 96x96 picture of a head on a coloured ground, for the seeded avatars and gift icons. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(30, 14, 36, 36);
        g.fillOval(14, 56, 68, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
