/*
 * Back-end stand-in, parent and teacher area: the reader-API paths of the parent and teacher centres
 * (/api/cmu/...: home, kids and classes, the basket, pushing book lists, book details, comments,
 * reading statistics), the reading tree and follows/fans (/api/server/...). It keeps per-user state
 * (basket, pushed lists, comments, praises, follows) and computes the statistics from the reading
 * records in seed.json ("readings") for a teacher's class or a parent's kid.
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
        Map<String, Object> me = path.startsWith("/api/cmu/") ? server.caller(tokenOf(p.get("pctoken"))) : jrCaller(p);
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
            case "/api/cmu/lib": reply = library(); break;
            case "/api/cmu/book": reply = bookDetail(p.get("bid")); break;
            case "/api/cmu/comment/list": reply = commentList(p); break;
            case "/api/cmu/comment": return Json.write(comment(me, p));
            case "/api/cmu/comment/praise": return Json.write(praise(me, p));
            case "/api/cmu/rank": reply = rank(me, p); break;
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
        Long uid = server.jrTokens.get(p.get("token"));
        return uid != null && String.valueOf(uid).equals(p.get("userId")) ? server.users.get(uid) : null;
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
            Set<Long> seenClasses = new LinkedHashSet<>();
            for (Object k : kids) {
                Map<String, Object> kid = asMap(k);
                Map<String, Object> list = bookList(true, num(kid.get("uid")), str(kid.get("nickname")));
                if (list != null) pb.add(list);
                Map<String, Object> kidUser = server.users.get(num(kid.get("uid")));
                if (kidUser != null && kidUser.containsKey("classId") && seenClasses.add(num(kidUser.get("classId")))) {
                    Map<String, Object> c = server.classes.get(num(kidUser.get("classId")));
                    list = c == null ? null : bookList(false, num(c.get("id")), str(c.get("name")));
                    if (list != null) tb.add(list);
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
        for (Object o : asList(server.seed.get("books"))) {
            if (num(asMap(o).get("bookId")) == id) return asMap(o);
        }
        return null;
    }

    List<Object> books(Iterable<Long> ids) {
        List<Object> list = new ArrayList<>();
        for (long id : ids) {
            Map<String, Object> b = book(id);
            if (b == null) continue;
            list.add(map("book_id", id, "book_name", str(b.get("name")), "book_cover_uri", str(b.get("cover")),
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

    Map<String, Object> bookDetail(String bid) {
        Map<String, Object> b = isNumber(bid) ? book(Long.parseLong(bid)) : null;
        if (b == null) return map();
        long id = num(b.get("bookId"));
        return map("book", map("book_id", id, "book_name", str(b.get("name")), "book_cover_uri", str(b.get("cover")),
                "book_description", str(b.get("description")), "author", str(b.get("author")), "illustrator", "",
                "translator", "", "pub_name", str(b.get("publisher")), "editor", "", "book_score", score(id),
                "book_status", 1, "book_original_id", String.valueOf(id),
                "book_illustration1", server.baseUrl + "/res/tp/page1.png", "book_illustration2", server.baseUrl + "/res/tp/page2.png",
                "book_illustration3", server.baseUrl + "/res/tp/page3.png"),
                "comnums", comments.getOrDefault(id, new ArrayList<>()).size(),
                "comments", commentPage(id, null, 3));
    }

    /** 新的在前；cid 为上一页最后一条的 id，下一页是比它旧的 */
    Map<String, Object> commentList(Map<String, String> p) {
        long bookId = isNumber(p.get("bid")) ? Long.parseLong(p.get("bid")) : -1;
        Long cid = isNumber(p.get("cid")) && Long.parseLong(p.get("cid")) > 0 ? Long.parseLong(p.get("cid")) : null;
        return map("comnums", comments.getOrDefault(bookId, new ArrayList<>()).size(), "comments", commentPage(bookId, cid, PAGE));
    }

    List<Object> commentPage(long bookId, Long before, int size) {
        List<Object> page = new ArrayList<>();
        List<Map<String, Object>> list = comments.getOrDefault(bookId, new ArrayList<>());
        for (int i = list.size() - 1; i >= 0 && page.size() < size; i--) {
            Map<String, Object> c = list.get(i);
            if (before != null && num(c.get("comment_id")) >= before) continue;
            Map<String, Object> u = server.users.get(num(c.get("uid")));
            page.add(map("comment_id", c.get("comment_id"), "content", str(c.get("content")),
                    "created_at", str(c.get("created_at")), "agree_num", num(c.get("agree_num")),
                    "praise", 0, "score", num(c.get("score")),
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
                return old(1, "", map("agree_num", num(c.get("agree_num"))));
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
        return list;
    }

    /** 班级排行：书虫（读过的书数）和意志力（阅读分钟），从多到少 */
    Map<String, Object> rank(Map<String, Object> me, Map<String, String> p) {
        Map<String, Object> c = isNumber(p.get("classid")) ? server.classes.get(Long.parseLong(p.get("classid"))) : null;
        List<Object> students = c == null || !server.teaches(c, num(me.get("uid"))) ? new ArrayList<>() : asList(c.get("students"));
        List<Map<String, Object>> worm = new ArrayList<>();
        List<Map<String, Object>> will = new ArrayList<>();
        for (Object s : students) {
            Map<String, Object> u = server.users.get(num(s));
            if (u == null) continue;
            Set<Long> read = new LinkedHashSet<>();
            long minutes = 0;
            for (Map<String, Object> r : readings(num(s))) {
                read.add(num(r.get("bookId")));
                minutes += num(r.get("minutes"));
            }
            worm.add(map("uid", u.get("uid"), "nickname", str(u.get("nickname")), "rank_value", (double) read.size()));
            will.add(map("uid", u.get("uid"), "nickname", str(u.get("nickname")), "rank_value", (double) minutes));
        }
        Comparator<Map<String, Object>> byValue = Comparator.comparingDouble(m -> -((Double) m.get("rank_value")));
        worm.sort(byValue);
        will.sort(byValue);
        return map("ranks", java.util.Arrays.asList(
                map("key", "bookworm", "title", zh(p) ? "书虫" : "Bookworm", "ranking", worm),
                map("key", "willpower", "title", zh(p) ? "意志力" : "Willpower", "ranking", will)));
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
                        "book_cover_uri", b == null ? "" : str(b.get("cover")), "book_status", 1, "readingFinished", 1));
            }
            Map<String, Object> stat = map("reading_date", day.getKey(), "bknums", String.valueOf(ids.size()),
                    "rdmins", String.valueOf(dayMinutes));
            list.add(tree ? map("reading_date", day.getKey(), "bknums", ids.size(), "rdmins", dayMinutes, "books", books)
                    : map("stat", stat, "books", books));
        }
        if (tree) {
            return old(1, "", map("statUser", map("bk_nums", read.size(), "read_minute", minutes, "interest", "",
                    "interest_en", "", "readingWordsZh", "", "readingWordsEn", ""), "readList", list));
        }
        return old(1, "", map("user", map("avatar", str(u.get("avatar")), "gender", num(u.get("gender")),
                "realname", str(u.get("nickname"))),
                "stat", map("bk_nums", read.size(), "interest", "", "read_minute", minutes), "list", list));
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
