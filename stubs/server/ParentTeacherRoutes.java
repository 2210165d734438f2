/*
 * Back-end stand-in, parent and teacher area: the reader-API paths of the parent and teacher centres
 * (/api/cmu/...: home, kids and classes, the basket, pushing book lists, book details, comments,
 * reading statistics), the reading tree and follows/fans (/api/server/...). It keeps per-user state
 * (basket, pushed lists, comments, praises, follows) and computes the statistics from the reading
 * records in seed.json ("readings") and those the app synced (ReaderRoutes.records) for a teacher's class
 * or a parent's kid.
 * Reply shape: {"flag":1,"msg":"","retinfo":{...}}; a bad pctoken answers 1010 (sign in again).
 */
package server;

import static server.BackendServer.asList;
import static server.BackendServer.asMap;
import static server.BackendServer.isNumber;
import static server.BackendServer.map;
import static server.BackendServer.num;
import static server.BackendServer.old;
import static server.BackendServer.str;
import static server.BackendServer.zh;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class ParentTeacherRoutes implements BackendServer.Area {

    static final int PAGE = 10;

    final BackendServer server;
    // 书篮：用户 -> 书 id（加入顺序）
    final Map<Long, Set<Long>> baskets = new HashMap<>();
    // 推送的书单：{from, kid(true 家长给孩子 / false 老师给班级), target, books, time, effective}
    final List<Map<String, Object>> bklists = new ArrayList<>();
    // 评论：书 id -> 评论（旧的在前）
    final Map<Long, List<Map<String, Object>>> comments = new HashMap<>();
    final Set<String> praises = new LinkedHashSet<>();
    long nextCommentId = 1;
    // 关注：用户 -> 他关注的人
    final Map<Long, Set<Long>> follows = new HashMap<>();

    ParentTeacherRoutes(BackendServer server) {
        this.server = server;
        for (Object o : asList(server.seed.get("bklists"))) {
            bklists.add(new LinkedHashMap<>(asMap(o)));
        }
        for (Object o : asList(server.seed.get("comments"))) {
            Map<String, Object> c = new LinkedHashMap<>(asMap(o));
            c.put("comment_id", nextCommentId++);
            comments.computeIfAbsent(num(c.get("bookId")), k -> new ArrayList<>()).add(c);
        }
        for (Object o : asList(server.seed.get("follows"))) {
            List<Object> pair = asList(o);
            follows.computeIfAbsent(num(pair.get(0)), k -> new LinkedHashSet<>()).add(num(pair.get(1)));
        }
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        if (!path.startsWith("/api/cmu/") && !path.startsWith("/api/server/userfollow/")
                && !path.equals("/api/server/book/getUserReadingStatistic")) {
            return null;
        }
        if (path.equals("/api/cmu/book/search")) return Json.write(old(1, "", search(p)));
        if (path.equals("/api/cmu/book/filter/init")) return Json.write(old(1, "", map("data", filters(p, null))));
        if (path.equals("/api/cmu/book/filter/opchg")) return Json.write(old(1, "", map("data", filters(p, p))));
        if (path.equals("/api/cmu/book/filter")) return Json.write(old(1, "", filtered(p)));
        // 家长/老师中心的请求带 pctoken（账号 token），其余（取消预约等）只带读书接口的 userId + token
        Map<String, Object> me = p.containsKey("pctoken") ? server.caller(tokenOf(p.get("pctoken"))) : jrCaller(p);
        if (me == null) return Json.write(BackendServer.expired(p));
        if (path.matches("/api/cmu/\\w+/books")) return Json.write(old(1, "", map("books", books(shelf(p.get("id"))))));
        Map<String, Object> reply;
        switch (path) {
            case "/api/cmu/chome": reply = home(me); break;
            case "/api/cmu/mykids": reply = map("kids", kids(me)); break;
            case "/api/cmu/myclazs": reply = map("classes", taughtClasses(me)); break;
            case "/api/cmu/prelist": reply = map("books", books(basket(me))); break;
            case "/api/cmu/add2prelist": basket(me).addAll(ids(p.get("ids"))); reply = map(); break;
            case "/api/cmu/rmfprelist": basket(me).removeAll(ids(p.get("ids"))); reply = map(); break;
            case "/api/cmu/bklist": return Json.write(push(me, p));
            case "/api/cmu/rcvpbklist": reply = received(me, true, p.get("kid"), p); break;
            case "/api/cmu/rcvtbklist": reply = received(me, false, p.get("kid"), p); break;
            case "/api/cmu/tbklist": reply = received(me, false, p.get("classid"), p); break;
            case "/api/cmu/lib": reply = library(); break;
            case "/api/cmu/book": reply = bookDetail(me, p.get("bid")); break;
            case "/api/cmu/comment/list": reply = commentList(me, p); break;
            case "/api/cmu/comment": return Json.write(comment(me, p));
            case "/api/cmu/comment/praise": return Json.write(praise(me, p));
            case "/api/cmu/rank": reply = rank(me, p); break;
            case "/api/cmu/rankbkw/stu": reply = ranking(me, p, true); break;
            case "/api/cmu/rankins/stu": reply = ranking(me, p, false); break;
            case "/api/cmu/readingstat/stu": reply = classReading(me, p); break;
            case "/api/cmu/bklistrep": reply = listReport(me, p); break;
            case "/api/cmu/bklistrst": reply = unfinished(me, p); break;
            // 录音：替身不保存孩子的录音，谁都没有录过
            case "/api/cmu/bklistrec": reply = map("users", new ArrayList<>()); break;
            case "/api/cmu/cancelbklist": return Json.write(cancel(me, p));
            case "/api/cmu/readingstat/user":
            case "/api/server/book/getUserReadingStatistic": return Json.write(readingStat(me, p, path.startsWith("/api/server/")));
            case "/api/server/userfollow/getUserFollowerList":
            case "/api/server/userfollow/getUserFollowedList":
            case "/api/server/userfollow/searchUserFollowerList":
            case "/api/server/userfollow/searchUserFollowedList": reply = followList(me, path.contains("Follower"), p); break;
            case "/api/server/userfollow/followUser": return Json.write(follow(me, p));
            default: return null;
        }
        return Json.write(old(1, "", reply));
    }

    /** 读书接口的登录态：userId + token */
    Map<String, Object> jrCaller(Map<String, String> p) {
        Long uid = server.jrUser(p);
        return uid != null ? server.users.get(uid) : null;
    }

    /** 家长/老师中心的登录态：pctoken 即账号 token */
    Map<String, String> tokenOf(String pctoken) {
        Map<String, String> t = new HashMap<>();
        t.put("token", pctoken);
        return t;
    }

    // ------------------------------------------------------------------ 首页、孩子、班级

    Map<String, Object> home(Map<String, Object> me) {
        Map<String, Object> uinfo = map("user", map("uid", me.get("uid"), "nickname", str(me.get("nickname")),
                "avatar", str(me.get("avatar")), "gender", num(me.get("gender"))));
        Map<String, Object> bklist = new LinkedHashMap<>();
        if (num(me.get("role")) == 3) {
            List<Object> classes = taughtClasses(me);
            if (!classes.isEmpty()) uinfo.put("classes", classes);
            List<Object> mine = new ArrayList<>();
            for (Object c : classes) {
                Map<String, Object> list = bookList(false, num(asMap(c).get("id")), str(asMap(c).get("name")));
                if (list != null) mine.add(list);
            }
            bklist.put("mybklist", mine);
        } else {
            List<Object> kids = kids(me);
            if (!kids.isEmpty()) uinfo.put("kids", kids);
            List<Object> pb = new ArrayList<>();
            List<Object> tb = new ArrayList<>();
            for (Object k : kids) {
                Map<String, Object> kid = asMap(k);
                Map<String, Object> list = bookList(true, num(kid.get("uid")), str(kid.get("nickname")));
                if (list != null) pb.add(list);
                // 老师推给孩子所在班级的书，按孩子列出（行名即孩子昵称，点"更多"按昵称找孩子）
                Map<String, Object> kidUser = server.users.get(num(kid.get("uid")));
                if (kidUser != null && kidUser.containsKey("classId")) {
                    list = bookList(false, num(kidUser.get("classId")), str(kid.get("nickname")));
                    if (list != null) {
                        list.put("id", String.valueOf(kid.get("uid")));
                        tb.add(list);
                    }
                }
            }
            bklist.put("pbklist", pb);
            bklist.put("tbklist", tb);
        }
        return map("uinfo", uinfo, "banner", asList(server.seed.get("tpBanners")), "bklist", bklist);
    }

    List<Object> kids(Map<String, Object> me) {
        List<Object> kids = new ArrayList<>();
        for (Object id : asList(me.get("kids"))) {
            Map<String, Object> k = server.users.get(num(id));
            if (k == null) continue;
            kids.add(map("uid", k.get("uid"), "nickname", str(k.get("nickname")), "avatar", str(k.get("avatar")),
                    "gender", num(k.get("gender")), "birthday", str(k.get("birthday")), "area", str(k.get("area")),
                    "loginame", str(k.get("loginname")), "qrcode", str(k.get("qrcode")), "status", 1));
        }
        return kids;
    }

    List<Object> taughtClasses(Map<String, Object> me) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : server.classes.values()) {
            if (server.teaches(c, num(me.get("uid"))) && !BackendServer.graduated(c)) {
                list.add(map("id", String.valueOf(c.get("id")), "name", str(c.get("name")), "avatar", "",
                        "type", 1, "numS", asList(c.get("students")).size()));
            }
        }
        return list;
    }

    /** 推给一个孩子（kid）或一个班级的全部书，没有则 null */
    Map<String, Object> bookList(boolean kid, long target, String name) {
        Set<Long> ids = new LinkedHashSet<>();
        for (Map<String, Object> b : bklists) {
            if (Boolean.TRUE.equals(b.get("kid")) == kid && num(b.get("target")) == target) {
                for (Object id : asList(b.get("books"))) ids.add(num(id));
            }
        }
        if (ids.isEmpty()) return null;
        List<Object> books = new ArrayList<>();
        for (Object o : books(ids)) {
            Map<String, Object> b = asMap(o);
            books.add(map("book_id", String.valueOf(b.get("book_id")), "book_name", b.get("book_name"),
                    "book_cover_uri", b.get("book_cover_uri")));
        }
        return map("id", String.valueOf(target), "name", name, "type", kid ? 2 : 1, "books", books);
    }

    // ------------------------------------------------------------------ 选书库与搜索

    /** 选书库：推荐（全部书，书架 1）和按级别（书架 100 + 级别序号），书架 id 供"更多"用 */
    Map<String, Object> library() {
        List<Object> suggested = new ArrayList<>();
        suggested.add(map("bs", map("bs_id", 1, "bs_name", "Suggested", "bs_icon_uri", ""), "books", books(shelf("1"))));
        List<Object> levels = new ArrayList<>();
        for (String level : levels()) {
            String id = String.valueOf(100 + levels().indexOf(level));
            levels.add(map("bs", map("bs_id", Long.parseLong(id), "bs_name", "Level " + level, "bs_icon_uri", ""), "books", books(shelf(id))));
        }
        return map("tab", java.util.Arrays.asList("Suggested", "Level"), "uri", map("Suggested", "/api/cmu/bkshelf/books", "Level", "/api/cmu/level/books"),
                "lib", map("Suggested", Json.write(suggested), "Level", Json.write(levels)));
    }

    List<String> levels() {
        List<String> levels = new ArrayList<>();
        for (Object o : asList(server.seed.get("books"))) {
            String level = str(asMap(o).get("level"));
            if (!level.isEmpty() && !levels.contains(level)) levels.add(level);
        }
        java.util.Collections.sort(levels);
        return levels;
    }

    /** 书架上的书：1 为全部，100 起为各级别 */
    List<Long> shelf(String id) {
        long shelf = isNumber(id) ? Long.parseLong(id) : -1;
        List<String> levels = levels();
        List<Long> ids = new ArrayList<>();
        for (Object o : asList(server.seed.get("books"))) {
            Map<String, Object> b = asMap(o);
            int level = levels.indexOf(str(b.get("level")));
            if (shelf == 1 || (level >= 0 && shelf == 100 + level)) ids.add(num(b.get("bookId")));
        }
        return ids;
    }

    /** 按书名找书，每页 PAGE 本，pageIndex 从 1 起 */
    Map<String, Object> search(Map<String, String> p) {
        String word = str(p.get("word")).trim().toLowerCase();
        List<Long> ids = new ArrayList<>();
        for (Object o : asList(server.seed.get("books"))) {
            if (!word.isEmpty() && str(asMap(o).get("name")).toLowerCase().contains(word)) ids.add(num(asMap(o).get("bookId")));
        }
        int page = isNumber(p.get("pageIndex")) ? Math.max(1, Integer.parseInt(p.get("pageIndex"))) : 1;
        int pages = (ids.size() + PAGE - 1) / PAGE;
        List<Long> shown = ids.subList(Math.min(ids.size(), (page - 1) * PAGE), Math.min(ids.size(), page * PAGE));
        return map("pageIndex", page, "totalPage", pages, "books", books(shown));
    }

    static final String[] FILTER_KEYS = {"level", "lang"};

    /** 书是否符合已选的筛选项（每类选了的，书的该项须在其中）；skip 这一类不看 */
    static boolean matches(Map<String, Object> book, Map<String, String> chosen, String skip) {
        for (String key : FILTER_KEYS) {
            String ids = chosen.get(key);
            if (key.equals(skip) || ids == null || ids.isEmpty()) continue;
            if (!java.util.Arrays.asList(ids.split(",")).contains(str(book.get(key)))) return false;
        }
        return true;
    }

    /** 筛选项：级别、语言。chosen 为空时答全部选项（init），否则答每类中与其他已选项还能配出书的选项 id（opchg） */
    List<Object> filters(Map<String, String> p, Map<String, String> chosen) {
        List<Object> data = new ArrayList<>();
        for (String key : FILTER_KEYS) {
            Set<String> values = new java.util.TreeSet<>();
            for (Object o : asList(server.seed.get("books"))) {
                Map<String, Object> b = asMap(o);
                if (!str(b.get(key)).isEmpty() && (chosen == null || matches(b, chosen, key))) values.add(str(b.get(key)));
            }
            if (chosen != null) {
                data.add(map("key", key, "options", new ArrayList<Object>(values)));
                continue;
            }
            List<Object> options = new ArrayList<>();
            for (String v : values) {
                String name = key.equals("lang") ? (v.equals("zh") ? "中文" : v.equals("en") ? "English" : v) : v;
                options.add(map("id", v, "name", name));
            }
            data.add(map("key", key, "titleZh", key.equals("level") ? "级别" : "语言",
                    "titleEn", key.equals("level") ? "Level" : "Language", "options", options));
        }
        return data;
    }

    /** 按筛选项找书，每页 PAGE 本 */
    Map<String, Object> filtered(Map<String, String> p) {
        List<Long> ids = new ArrayList<>();
        for (Object o : asList(server.seed.get("books"))) {
            if (matches(asMap(o), p, null)) ids.add(num(asMap(o).get("bookId")));
        }
        int page = isNumber(p.get("pageIndex")) ? Math.max(1, Integer.parseInt(p.get("pageIndex"))) : 1;
        List<Long> shown = ids.subList(Math.min(ids.size(), (page - 1) * PAGE), Math.min(ids.size(), page * PAGE));
        return map("pageIndex", page, "totalPage", (ids.size() + PAGE - 1) / PAGE, "books", books(shown));
    }

    // ------------------------------------------------------------------ 书篮与推送

    Set<Long> basket(Map<String, Object> me) {
        return baskets.computeIfAbsent(num(me.get("uid")), k -> new LinkedHashSet<>());
    }

    static List<Long> ids(String s) {
        List<Long> ids = new ArrayList<>();
        for (String id : String.valueOf(s).split(",")) {
            if (isNumber(id.trim())) ids.add(Long.parseLong(id.trim()));
        }
        return ids;
    }

    Map<String, Object> book(long id) {
        return server.area(BookRoutes.class).book(String.valueOf(id));
    }

    List<Object> books(Iterable<Long> ids) {
        List<Object> list = new ArrayList<>();
        for (long id : ids) {
            Map<String, Object> b = book(id);
            if (b == null) continue;
            list.add(map("book_id", id, "book_name", str(b.get("name")), "book_cover_uri", BookRoutes.coverUrl(server, b),
                    "book_score", score(id)));
        }
        return list;
    }

    /** 家长把书推给自己的孩子，老师推给自己教的班级；目标或书不对则不推 */
    Map<String, Object> push(Map<String, Object> me, Map<String, String> p) {
        boolean teacher = num(me.get("role")) == 3;
        List<Long> books = ids(p.get("ids"));
        List<Long> targets = ids(p.get("tids"));
        books.removeIf(id -> book(id) == null);
        if (books.isEmpty() || targets.isEmpty()) {
            return old(0, zh(p) ? "请选择书和推荐对象" : "Choose books and who to recommend them to", null);
        }
        for (long t : targets) {
            boolean mine = teacher ? server.classes.containsKey(t) && server.teaches(server.classes.get(t), num(me.get("uid")))
                    : asList(me.get("kids")).stream().anyMatch(k -> num(k) == t);
            if (!mine) return old(0, zh(p) ? "不能推荐给该对象" : "You can't recommend books to them", null);
        }
        for (long t : targets) {
            bklists.add(map("from", me.get("uid"), "kid", !teacher, "target", t, "books", new ArrayList<Object>(books),
                    "time", BackendServer.now(), "effective", str(p.get("effective"))));
        }
        return old(1, "", map());
    }

    /**
     * 收到的书单，新的在前，每页 PAGE 份：家长推给孩子的（parent）、老师推给孩子所在班级的，
     * 或（tbklist）推给某班级的；f=-1 时取 bltime 之前的。只有孩子的家长、老师或本人能看。
     */
    Map<String, Object> received(Map<String, Object> me, boolean parent, String who, Map<String, String> p) {
        long id = isNumber(who) ? Long.parseLong(who) : -1;
        long target = id;
        if (!parent && server.users.containsKey(id)) {
            if (!maySee(me, id)) return map("bklist", new ArrayList<>());
            target = server.users.get(id).containsKey("classId") ? num(server.users.get(id).get("classId")) : -1;
        } else if (parent && !maySee(me, id)) {
            return map("bklist", new ArrayList<>());
        } else if (!parent && (!server.classes.containsKey(id) || !server.teaches(server.classes.get(id), num(me.get("uid"))))) {
            return map("bklist", new ArrayList<>());
        }
        String before = "-1".equals(p.get("f")) ? str(p.get("bltime")) : "";
        List<Object> lists = new ArrayList<>();
        for (int i = bklists.size() - 1; i >= 0 && lists.size() < PAGE; i--) {
            Map<String, Object> b = bklists.get(i);
            if (Boolean.TRUE.equals(b.get("kid")) != parent || num(b.get("target")) != target) continue;
            if (!before.isEmpty() && str(b.get("time")).compareTo(before) >= 0) continue;
            Map<String, Object> from = server.users.get(num(b.get("from")));
            List<Object> books = new ArrayList<>();
            for (Object o : books(asList(b.get("books")).stream().map(BackendServer::num).collect(java.util.stream.Collectors.toList()))) {
                Map<String, Object> book = asMap(o);
                books.add(map("book_id", String.valueOf(book.get("book_id")), "book_name", book.get("book_name"),
                        "book_cover_uri", book.get("book_cover_uri")));
            }
            lists.add(map("bltime", str(b.get("time")), "books", books, "sender", map("avatar", from == null ? "" : str(from.get("avatar")),
                    "gender", from == null ? 0 : num(from.get("gender")), "realname", from == null ? "" : str(from.get("nickname")))));
        }
        return map("bklist", lists);
    }

    // ------------------------------------------------------------------ 书的详情与评论

    double score(long bookId) {
        List<Map<String, Object>> list = comments.getOrDefault(bookId, new ArrayList<>());
        double sum = 0;
        int n = 0;
        for (Map<String, Object> c : list) {
            if (num(c.get("score")) > 0) {
                sum += num(c.get("score"));
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum * 10 / n) / 10.0;
    }

    Map<String, Object> bookDetail(Map<String, Object> me, String bid) {
        Map<String, Object> b = isNumber(bid) ? book(Long.parseLong(bid)) : null;
        if (b == null) return map();
        long id = num(b.get("bookId"));
        return map("book", map("book_id", id, "book_name", str(b.get("name")), "book_cover_uri", BookRoutes.coverUrl(server, b),
                "book_description", str(b.get("description")), "author", str(b.get("author")), "illustrator", "",
                "translator", "", "pub_name", str(b.get("publisher")), "editor", "", "book_score", score(id),
                "book_status", 1, "book_original_id", String.valueOf(id),
                "book_illustration1", server.baseUrl + "/res/tp/page1.png", "book_illustration2", server.baseUrl + "/res/tp/page2.png",
                "book_illustration3", server.baseUrl + "/res/tp/page3.png"),
                "comnums", comments.getOrDefault(id, new ArrayList<>()).size(),
                "comments", commentPage(me, id, null, 3));
    }

    /** 新的在前；cid 为上一页最后一条的 id，下一页是比它旧的 */
    Map<String, Object> commentList(Map<String, Object> me, Map<String, String> p) {
        long bookId = isNumber(p.get("bid")) ? Long.parseLong(p.get("bid")) : -1;
        Long cid = isNumber(p.get("cid")) && Long.parseLong(p.get("cid")) > 0 ? Long.parseLong(p.get("cid")) : null;
        return map("comnums", comments.getOrDefault(bookId, new ArrayList<>()).size(), "comments", commentPage(me, bookId, cid, PAGE));
    }

    List<Object> commentPage(Map<String, Object> me, long bookId, Long before, int size) {
        List<Object> page = new ArrayList<>();
        List<Map<String, Object>> list = comments.getOrDefault(bookId, new ArrayList<>());
        for (int i = list.size() - 1; i >= 0 && page.size() < size; i--) {
            Map<String, Object> c = list.get(i);
            if (before != null && num(c.get("comment_id")) >= before) continue;
            Map<String, Object> u = server.users.get(num(c.get("uid")));
            page.add(map("comment_id", c.get("comment_id"), "content", str(c.get("content")),
                    "created_at", str(c.get("created_at")), "agree_num", num(c.get("agree_num")),
                    "praise", praises.contains(me.get("uid") + ":" + c.get("comment_id")) ? 1 : 0, "score", num(c.get("score")),
                    "user", map("uid", c.get("uid"), "nickname", u == null ? "" : str(u.get("nickname")),
                            "avatar", u == null ? "" : str(u.get("avatar")), "gender", u == null ? 0 : num(u.get("gender")))));
        }
        return page;
    }

    Map<String, Object> comment(Map<String, Object> me, Map<String, String> p) {
        String text = str(p.get("comment")).trim();
        if (text.isEmpty() || !isNumber(p.get("bid")) || book(Long.parseLong(p.get("bid"))) == null) {
            return old(0, zh(p) ? "评论内容不能为空" : "Write something first", null);
        }
        long score = Math.round(Double.parseDouble(isScore(p.get("score")) ? p.get("score") : "0"));
        Map<String, Object> c = map("comment_id", nextCommentId++, "bookId", Long.parseLong(p.get("bid")),
                "uid", me.get("uid"), "content", text, "score", Math.max(0, Math.min(5, score)),
                "created_at", BackendServer.now(), "agree_num", 0);
        comments.computeIfAbsent(Long.parseLong(p.get("bid")), k -> new ArrayList<>()).add(c);
        return old(1, "", map("comment_id", c.get("comment_id")));
    }

    static boolean isScore(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** flag 1 点赞，0 取消；同一人对同一评论只算一次 */
    Map<String, Object> praise(Map<String, Object> me, Map<String, String> p) {
        for (List<Map<String, Object>> list : comments.values()) {
            for (Map<String, Object> c : list) {
                if (!String.valueOf(c.get("comment_id")).equals(p.get("cmtid"))) continue;
                String key = me.get("uid") + ":" + c.get("comment_id");
                boolean changed = "1".equals(p.get("flag")) ? praises.add(key) : praises.remove(key);
                if (changed) c.put("agree_num", num(c.get("agree_num")) + ("1".equals(p.get("flag")) ? 1 : -1));
                return old(1, "", map("praiseCount", num(c.get("agree_num"))));
            }
        }
        return old(0, zh(p) ? "评论不存在" : "No such comment", null);
    }

    // ------------------------------------------------------------------ 阅读统计

    /** 能看谁的阅读：自己、自己的孩子、自己班上的学生 */
    boolean maySee(Map<String, Object> me, long uid) {
        if (num(me.get("uid")) == uid) return true;
        if (asList(me.get("kids")).stream().anyMatch(k -> num(k) == uid)) return true;
        for (Map<String, Object> c : server.classes.values()) {
            if (server.teaches(c, num(me.get("uid"))) && asList(c.get("students")).stream().anyMatch(s -> num(s) == uid)) {
                return true;
            }
        }
        return false;
    }

    List<Map<String, Object>> readings(long uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : asList(server.seed.get("readings"))) {
            if (num(asMap(o).get("uid")) == uid) list.add(asMap(o));
        }
        // 应用同步上来的阅读记录（进出时间为毫秒）：记在进入那天，分钟向上取整；再送来的同一条
        // （应用在后台删去送过的，下一批却已读出）只算一次
        for (Object o : new LinkedHashSet<>(server.area(ReaderRoutes.class).records.getOrDefault(uid, List.of()))) {
            long in = num(asMap(o).get("enterTime")), out = num(asMap(o).get("outTime"));
            list.add(map("uid", uid, "bookId", num(asMap(o).get("bookId")), "minutes", out > in ? (out - in + 59999) / 60000 : 0,
                    "date", java.time.Instant.ofEpochMilli(in).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString()));
        }
        return list;
    }

    /** 班级排行：书虫（读过的书数）和意志力（阅读分钟），从多到少 */
    Map<String, Object> rank(Map<String, Object> me, Map<String, String> p) {
        List<Object> ranks = new ArrayList<>();
        for (String key : new String[]{"bk_nums", "read_minute"}) {
            List<Map<String, Object>> list = totals(me, p.get("classid"), "");
            list.sort(Comparator.comparingLong(m -> -num(m.get(key))));
            List<Object> ranking = new ArrayList<>();
            for (Map<String, Object> m : list) {
                ranking.add(map("uid", m.get("uid"), "nickname", m.get("nickname"), "rank_value", (double) num(m.get(key))));
            }
            boolean worm = key.equals("bk_nums");
            ranks.add(map("key", worm ? "bookworm" : "willpower", "title", worm ? (zh(p) ? "书虫" : "Bookworm")
                    : (zh(p) ? "意志力" : "Willpower"), "ranking", ranking));
        }
        return map("ranks", ranks);
    }

    /** 老师所教班级的学生，每人读过的书（不同的书）和分钟；since 为起始日期（含），空为全部 */
    List<Map<String, Object>> totals(Map<String, Object> me, String classId, String since) {
        Map<String, Object> c = isNumber(classId) ? server.classes.get(Long.parseLong(classId)) : null;
        List<Map<String, Object>> list = new ArrayList<>();
        if (c == null || !server.teaches(c, num(me.get("uid")))) return list;
        for (Object s : asList(c.get("students"))) {
            Map<String, Object> u = server.users.get(num(s));
            if (u == null) continue;
            Set<Long> read = new LinkedHashSet<>();
            long minutes = 0;
            for (Map<String, Object> r : readings(num(s))) {
                if (str(r.get("date")).compareTo(since) < 0) continue;
                read.add(num(r.get("bookId")));
                minutes += num(r.get("minutes"));
            }
            list.add(map("uid", u.get("uid"), "nickname", str(u.get("nickname")), "realname", str(u.get("nickname")),
                    "avatar", str(u.get("avatar")), "gender", num(u.get("gender")), "bk_nums", read.size(),
                    "read_minute", minutes, "interest", ""));
        }
        return list;
    }

    /** 书虫（books）或意志力的排行，r 为时段：w 一周、m 一月、hy 半年、a 全部 */
    Map<String, Object> ranking(Map<String, Object> me, Map<String, String> p, boolean books) {
        int days = "w".equals(p.get("r")) ? 7 : "m".equals(p.get("r")) ? 30 : "hy".equals(p.get("r")) ? 182 : -1;
        String since = days < 0 ? "" : java.time.LocalDate.now().minusDays(days).toString();
        List<Map<String, Object>> list = totals(me, p.get("classid"), since);
        String key = books ? "bk_nums" : "read_minute";
        list.sort(Comparator.comparingLong(m -> -num(m.get(key))));
        List<Object> ranking = new ArrayList<>();
        for (Map<String, Object> m : list) {
            ranking.add(map("uid", m.get("uid"), "nickname", m.get("nickname"), "avatar", m.get("avatar"),
                    "gender", m.get("gender"), "rank_value", m.get(key)));
        }
        return map("ranking", ranking);
    }

    /** 全班每个学生的阅读总数 */
    Map<String, Object> classReading(Map<String, Object> me, Map<String, String> p) {
        return map("ranking", new ArrayList<Object>(totals(me, p.get("classid"), "")));
    }

    /** 读过（书单当天及以后）这本书没有 */
    boolean hasRead(long uid, long bookId, String since) {
        return readings(uid).stream().anyMatch(r -> num(r.get("bookId")) == bookId && str(r.get("date")).compareTo(since) >= 0);
    }

    /** 推给班级的书单，新的在前，每页 PAGE 份：每本书多少学生读了，谁没读完；预约的（生效时间未到）可取消 */
    Map<String, Object> listReport(Map<String, Object> me, Map<String, String> p) {
        Map<String, Object> c = isNumber(p.get("classid")) ? server.classes.get(Long.parseLong(p.get("classid"))) : null;
        List<Object> lists = new ArrayList<>();
        if (c == null || !server.teaches(c, num(me.get("uid")))) return map("bklist", lists);
        String before = str(p.get("bltime"));
        for (int i = bklists.size() - 1; i >= 0 && lists.size() < PAGE; i--) {
            Map<String, Object> b = bklists.get(i);
            if (Boolean.TRUE.equals(b.get("kid")) || num(b.get("target")) != num(c.get("id"))) continue;
            if (!before.isEmpty() && str(b.get("time")).compareTo(before) >= 0) continue;
            String day = str(b.get("time")).substring(0, 10);
            List<Object> books = new ArrayList<>();
            Set<Long> unfinished = new LinkedHashSet<>();
            for (Object id : asList(b.get("books"))) {
                Map<String, Object> book = book(num(id));
                int finished = 0;
                for (Object s : asList(c.get("students"))) {
                    if (hasRead(num(s), num(id), day)) finished++;
                    else unfinished.add(num(s));
                }
                books.add(map("book_id", num(id), "book_name", book == null ? "" : str(book.get("name")),
                        "book_cover_uri", book == null ? "" : BookRoutes.coverUrl(server, book), "finished", finished));
            }
            String effective = str(b.get("effective"));
            lists.add(map("bltime", str(b.get("time")), "unfinishedUids", new ArrayList<Object>(unfinished), "books", books,
                    "effective", inEffect(effective)));
        }
        return map("bklist", lists);
    }

    /** 书单（bltime）里，uids 中各个学生还没读的书 */
    Map<String, Object> unfinished(Map<String, Object> me, Map<String, String> p) {
        List<Object> users = new ArrayList<>();
        Map<String, Object> list = classList(me, p.get("classid"), p.get("bltime"));
        if (list == null) return map("users", users);
        String day = str(list.get("time")).substring(0, 10);
        for (long uid : ids(p.get("uids"))) {
            Map<String, Object> u = server.users.get(uid);
            if (u == null) continue;
            List<Object> left = new ArrayList<>();
            for (Object id : asList(list.get("books"))) {
                Map<String, Object> book = book(num(id));
                if (book != null && !hasRead(uid, num(id), day)) {
                    left.add(map("book_id", num(id), "book_name", str(book.get("name")), "book_cover_uri", BookRoutes.coverUrl(server, book)));
                }
            }
            users.add(map("user", map("avatar", str(u.get("avatar")), "gender", num(u.get("gender")), "realname", str(u.get("nickname"))),
                    "unfinished", left, "recorded", new ArrayList<>()));
        }
        return map("users", users);
    }

    /** 老师推给自己班级、时间为 bltime 的书单 */
    Map<String, Object> classList(Map<String, Object> me, String classId, String bltime) {
        for (Map<String, Object> b : bklists) {
            if (!Boolean.TRUE.equals(b.get("kid")) && String.valueOf(b.get("target")).equals(classId) && str(b.get("time")).equals(bltime)
                    && server.classes.containsKey(num(b.get("target"))) && server.teaches(server.classes.get(num(b.get("target"))), num(me.get("uid")))) {
                return b;
            }
        }
        return null;
    }

    /** 生效时间（App 的时间轮："2026-12-5" 或 "2026-12-5 9:30"，不补零）已到，或没有 */
    static boolean inEffect(String effective) {
        String[] f = effective.trim().split("[^0-9]+");
        if (effective.trim().isEmpty() || f.length < 3) return true;
        java.time.LocalDateTime at = java.time.LocalDateTime.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                f.length > 3 ? Integer.parseInt(f[3]) : 0, f.length > 4 ? Integer.parseInt(f[4]) : 0);
        return !at.isAfter(java.time.LocalDateTime.now());
    }

    /** 取消预约：还没到生效时间的书单才能取消 */
    Map<String, Object> cancel(Map<String, Object> me, Map<String, String> p) {
        Map<String, Object> list = classList(me, p.get("tid"), p.get("effective"));
        if (list == null || inEffect(str(list.get("effective")))) {
            return old(0, zh(p) ? "该书单已生效，不能取消" : "This list is already in effect", null);
        }
        bklists.remove(list);
        return old(1, "", map());
    }

    /**
     * 一个孩子的阅读：总数、按天的列表（新的在前，每页 PAGE 天；f=-1 时取 rtime 之前的）。
     * tree 为阅读树的回复形状（statUser/readList），否则为阅读统计的（user/stat/list）。
     */
    Map<String, Object> readingStat(Map<String, Object> me, Map<String, String> p, boolean tree) {
        String who = tree ? p.get("targetUserId") : p.get("tuid");
        long uid = isNumber(who) ? Long.parseLong(who) : -1;
        Map<String, Object> u = server.users.get(uid);
        if (u == null || !maySee(me, uid)) {
            return old(0, zh(p) ? "不能查看该用户的阅读" : "You can't see this reader's reading", null);
        }
        TreeMap<String, List<Map<String, Object>>> days = new TreeMap<>(Comparator.reverseOrder());
        Set<Long> read = new LinkedHashSet<>();
        long minutes = 0;
        for (Map<String, Object> r : readings(uid)) {
            days.computeIfAbsent(str(r.get("date")), k -> new ArrayList<>()).add(r);
            read.add(num(r.get("bookId")));
            minutes += num(r.get("minutes"));
        }
        // 阅读量：读过的书的字数之和；阅读倾向：读过的书里最多的主题（书的 topicZh/topicEn，一样多时取先读到的）
        long words = 0;
        Map<String, Long> topics = new HashMap<>();
        Map<String, Object> top = null;
        for (long id : read) {
            Map<String, Object> b = book(id);
            if (b == null) continue;
            words += BookRoutes.words(b);
            if (!b.containsKey("topicEn")) continue;
            long n = topics.merge(str(b.get("topicEn")), 1L, Long::sum);
            if (top == null || n > topics.get(str(top.get("topicEn")))) top = b;
        }
        String interest = top == null ? "" : str(top.get("topicZh")), interestEn = top == null ? "" : str(top.get("topicEn"));
        String rtime = str(p.get("rtime"));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> day : days.entrySet()) {
            if ("-1".equals(p.get("f")) && !rtime.isEmpty() && day.getKey().compareTo(rtime) >= 0) continue;
            if (list.size() == PAGE) break;
            Set<Long> ids = new LinkedHashSet<>();
            long dayMinutes = 0;
            for (Map<String, Object> r : day.getValue()) {
                ids.add(num(r.get("bookId")));
                dayMinutes += num(r.get("minutes"));
            }
            List<Object> books = new ArrayList<>();
            for (long id : ids) {
                Map<String, Object> b = book(id);
                books.add(map("book_id", String.valueOf(id), "bookId", id, "book_name", b == null ? "" : str(b.get("name")),
                        "book_cover_uri", b == null ? "" : BookRoutes.coverUrl(server, b), "book_status", 1, "readingFinished", 1));
            }
            Map<String, Object> stat = map("reading_date", day.getKey(), "bknums", String.valueOf(ids.size()),
                    "rdmins", String.valueOf(dayMinutes));
            list.add(tree ? map("reading_date", day.getKey(), "bknums", ids.size(), "rdmins", dayMinutes, "books", books)
                    : map("stat", stat, "books", books));
        }
        if (tree) {
            return old(1, "", map("statUser", map("bk_nums", read.size(), "read_minute", minutes, "interest", interest,
                    "interest_en", interestEn, "readingWordsZh", String.valueOf(words), "readingWordsEn", String.valueOf(words)),
                    "readList", list));
        }
        return old(1, "", map("user", map("avatar", str(u.get("avatar")), "gender", num(u.get("gender")),
                "realname", str(u.get("nickname"))),
                "stat", map("bk_nums", read.size(), "interest", zh(p) ? interest : interestEn, "read_minute", minutes), "list", list));
    }

    // ------------------------------------------------------------------ 关注与粉丝

    boolean followsUser(long who, long whom) {
        return follows.getOrDefault(who, new LinkedHashSet<>()).contains(whom);
    }

    /** 1 对方关注我，2 我关注对方，3 互不关注，4 互相关注（单数为我未关注） */
    int state(long me, long other) {
        boolean mine = followsUser(me, other);
        boolean theirs = followsUser(other, me);
        return mine ? (theirs ? 4 : 2) : (theirs ? 1 : 3);
    }

    /** fans 为粉丝列表，否则为关注列表；search 按昵称筛选；page 从 1 起 */
    Map<String, Object> followList(Map<String, Object> me, boolean fans, Map<String, String> p) {
        long target = isNumber(p.get("targetId")) && Long.parseLong(p.get("targetId")) > 0 ? Long.parseLong(p.get("targetId")) : num(me.get("uid"));
        String search = str(p.get("search")).trim().toLowerCase();
        List<Long> ids = new ArrayList<>();
        if (fans) {
            for (Map.Entry<Long, Set<Long>> f : follows.entrySet()) {
                if (f.getValue().contains(target)) ids.add(f.getKey());
            }
        } else {
            ids.addAll(follows.getOrDefault(target, new LinkedHashSet<>()));
        }
        List<Object> rows = new ArrayList<>();
        for (long id : ids) {
            Map<String, Object> u = server.users.get(id);
            if (u == null || !str(u.get("nickname")).toLowerCase().contains(search)) continue;
            String nick = str(u.get("nickname"));
            rows.add(map("uid", id, "nickname", nick, "avatar", str(u.get("avatar")), "gender", num(u.get("gender")),
                    "area", str(u.get("area")), "pinyin", nick.isEmpty() ? "#" : nick.substring(0, 1).toUpperCase(),
                    "follow", state(num(me.get("uid")), id)));
        }
        int page = isNumber(p.get("page")) ? Math.max(1, Integer.parseInt(p.get("page"))) : 1;
        int pages = Math.max(1, (rows.size() + PAGE - 1) / PAGE);
        List<Object> shown = p.containsKey("search") ? rows
                : rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE));
        return map("followList", new ArrayList<>(shown), "defaultList", new ArrayList<>(), "page", page,
                "pageCount", pages, "privacyConfig", false);
    }

    /** follow 1 关注，2 取消关注；不能关注自己 */
    Map<String, Object> follow(Map<String, Object> me, Map<String, String> p) {
        long uid = num(me.get("uid"));
        long other = isNumber(p.get("followUserId")) ? Long.parseLong(p.get("followUserId")) : -1;
        if (other == uid || !server.users.containsKey(other)) {
            return old(0, zh(p) ? "不能关注该用户" : "You can't follow this user", null);
        }
        if ("1".equals(p.get("follow"))) {
            follows.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(other);
        } else {
            follows.getOrDefault(uid, new LinkedHashSet<>()).remove(other);
        }
        return old(1, "", map("success", true, "follow", state(uid, other), "followUserId", other));
    }

}
