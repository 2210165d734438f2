/*
 * Back-end stand-in, background services area: what the app's services, widgets and push receiver call
 * without a screen - the usage time that UsageUploadService uploads (/api/statis/online, kept per user),
 * the desktop widgets' books (/api/desktoplugin/hotbooks: the seed's books with the user's reading days;
 * /api/desktoplugin/umaylikebooks: the seed's books the user has not read yet), the logo config that
 * LogoConfigService keeps (/api/config/logofun, seed.json "logoConfig"), the push arrivals that
 * BDPushMessageReceiver reports (/api/push/userlog), and the book ids of an original book id
 * (/api/server/book/one: what a widget's cover, a pushed banner or a link opens).
 */
package server;

import static server.BackendServer.asList;
import static server.BackendServer.asMap;
import static server.BackendServer.expired;
import static server.BackendServer.map;
import static server.BackendServer.num;
import static server.BackendServer.old;
import static server.BackendServer.str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ServiceRoutes implements BackendServer.Area {

    /** 桌面组件最多显示的书数 */
    static final int WIDGET_BOOKS = 6;

    final BackendServer server;
    // 每个用户上传的使用时长（uid、进入、退出时间）
    final Map<Long, List<Object>> usage = new HashMap<>();
    // 推送到达记录：pushId、receiverId
    final List<Map<String, Object>> pushArrivals = new ArrayList<>();

    ServiceRoutes(BackendServer server) {
        this.server = server;
    }

    /** The background-services area of a running stand-in. */
    public static ServiceRoutes of(BackendServer server) {
        return server.area(ServiceRoutes.class);
    }

    /** 某用户上传的使用时长：每条 {uid, enter, exit} */
    public List<Object> usageOf(long uid) {
        synchronized (server) {
            return new ArrayList<>(usage.getOrDefault(uid, new ArrayList<>()));
        }
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        switch (path) {
            case "/api/statis/online": return Json.write(online(p));
            case "/api/desktoplugin/hotbooks": return Json.write(widgetBooks(p, false));
            case "/api/desktoplugin/umaylikebooks": return Json.write(widgetBooks(p, true));
            case "/api/config/logofun": return Json.write(old(1, "", asMap(server.seed.get("logoConfig"))));
            case "/api/push/userlog": return Json.write(pushArrived(p));
            case "/api/server/book/one": return Json.write(bookOne(p));
            default: return null;
        }
    }

    /** The usage rows (uid, enter, exit) the app uploads: kept in order, counted in the reply. */
    Map<String, Object> online(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        List<Object> sent = asList(Json.parse(p.getOrDefault("dataJsonStr", "[]")));
        List<Object> kept = usage.computeIfAbsent(uid, k -> new ArrayList<>());
        kept.addAll(sent);
        return old(1, "", map("count", sent.size(), "total", kept.size()));
    }

    /**
     * The widget's books and user: {books:[...], user:{userId, avatar, userReadingDays}}. Hot books are
     * the seed's books in order; "may like" leaves out those the user has read. The reading days are
     * the days with a reading in seed.json "readings".
     */
    Map<String, Object> widgetBooks(Map<String, String> p, boolean mayLike) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        Set<Long> read = new TreeSet<>();
        Set<String> days = new TreeSet<>();
        for (Object o : asList(server.seed.get("readings"))) {
            Map<String, Object> r = asMap(o);
            if (num(r.get("uid")) == uid) {
                read.add(num(r.get("bookId")));
                days.add(str(r.get("date")));
            }
        }
        LibraryRoutes library = server.area(LibraryRoutes.class);
        List<Object> books = new ArrayList<>();
        for (Object o : asList(server.seed.get("books"))) {
            Map<String, Object> b = asMap(o);
            if (books.size() < WIDGET_BOOKS && !(mayLike && read.contains(num(b.get("bookId"))))) {
                books.add(library.book(b));
            }
        }
        Map<String, Object> u = server.users.get(uid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(uid));
        user.put("avatar", u == null ? "" : str(u.get("avatar")));
        user.put("userReadingDays", String.valueOf(days.size()));
        return old(1, "", map("books", books, "user", user));
    }

    /** The seed's books keep their original id as their book id: {bookIds} for a known one. */
    Map<String, Object> bookOne(Map<String, String> p) {
        if (server.jrUser(p) == null) return expired(p);
        String original = p.getOrDefault("bookOriginalId", "");
        if (server.area(BookRoutes.class).book(original) != null) return old(1, "", map("bookIds", original));
        return old(0, "no book " + original, null);
    }

    Map<String, Object> pushArrived(Map<String, String> p) {
        if (server.jrUser(p) == null) return expired(p);
        pushArrivals.add(map("pushId", num(p.getOrDefault("pushId", "0")), "receiverId", p.getOrDefault("receiverId", "")));
        return old(1, "", map("count", pushArrivals.size()));
    }
}
