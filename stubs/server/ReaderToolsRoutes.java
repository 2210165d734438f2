/*
 * Back-end stand-in, the reader's notes (publisher user-data API, under the publisher prefix
 * ApiConstans.getPEPUrlprefix(), which NetConstants.host points at this server): the notes a user
 * makes in a book are uploaded (uploadebookuserdata: "updated" and "deleted" lists of notes, each
 * named by its book, page and creation time), a page's notes are fetched back (getebookuserdata:
 * those changed since the timestamp sent), and a book's notes are searched by their text
 * (searchebookuserdatatext). The notes are seed.json "publisherNotes" and what each user uploaded,
 * kept while the server runs. Also a reading's share (reader API /api/server/ugc/saveShareAudio): the
 * share is entered for the signed-in user and answered with the page that plays the reading.
 * And the end-of-book page: the books like this one (/api/server/book/similar: the seed's other books
 * of its level) and who read it and whether the user likes it (/api/server/book/getBookReadInfo: the
 * seed's "readings" and the reading records synced, the favourites the book area keeps), and whether
 * the book has an online practice (/api/os/tc/pre/ifbookpre: the books seed.json "practiceBooks" lists).
 */
package server;

import static server.BackendServer.asList;
import static server.BackendServer.asMap;
import static server.BackendServer.expired;
import static server.BackendServer.old;
import static server.BackendServer.map;
import static server.BackendServer.num;
import static server.BackendServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ReaderToolsRoutes implements BackendServer.Area {

    final BackendServer server;
    // 每个用户上传的笔记：书-页-创建时间 -> 笔记
    final Map<Long, Map<String, Map<String, Object>>> notes = new LinkedHashMap<>();
    // 每个用户分享过的朗读（书、分享去向、标题）
    final Map<Long, List<Object>> shares = new LinkedHashMap<>();

    ReaderToolsRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        switch (path) {
            case "/uploadebookuserdata": return Json.write(upload(p));
            case "/getebookuserdata": return Json.write(pageNotes(p));
            case "/searchebookuserdatatext": return Json.write(search(p));
            case "/api/server/ugc/saveShareAudio": return Json.write(shareReading(p));
            case "/api/server/book/similar": return Json.write(similar(p));
            case "/api/server/book/getBookReadInfo": return Json.write(readInfo(p));
            case "/api/os/tc/pre/ifbookpre": return Json.write(practice(p));
            default: return null;
        }
    }

    /** The user's notes: the seed's, then the uploaded ones (in the shape the app sends them). */
    synchronized Map<String, Map<String, Object>> notesOf(long uid) {
        return notes.computeIfAbsent(uid, k -> {
            Map<String, Map<String, Object>> kept = new LinkedHashMap<>();
            for (Object o : asList(server.seed.get("publisherNotes"))) {
                Map<String, Object> n = asMap(o);
                if (num(n.get("userId")) != uid) continue;
                Map<String, Object> note = map("orginalId", str(n.get("bookId")), "pageId", str(n.get("pageId")),
                        "createdTime", num(n.get("time")), "modyTime", num(n.get("time")), "timestamp", num(n.get("time")),
                        "userType", str(n.get("type")), "text", str(n.get("text")), "userid", uid);
                kept.put(key(note), note);
            }
            return kept;
        });
    }

    static String key(Map<String, Object> note) {
        return str(note.get("orginalId")) + "/" + str(note.get("pageId")) + "/" + num(note.get("createdTime"));
    }

    /** Stores the updated notes and drops the deleted ones; answers as the reader checks it ("update successed!"). */
    synchronized Map<String, Object> upload(Map<String, String> p) {
        long uid = num(p.get("userid"));
        if (uid <= 0) return map("d", map("result", List.of("no user")));
        Map<String, Map<String, Object>> kept = notesOf(uid);
        long now = System.currentTimeMillis();
        for (Object o : asList(Json.parse(p.getOrDefault("updated", "[]")))) {
            Map<String, Object> note = asMap(o);
            note.put("timestamp", now);
            kept.put(key(note), note);
        }
        for (Object o : asList(Json.parse(p.getOrDefault("deleted", "[]")))) {
            kept.remove(key(asMap(o)));
        }
        return map("d", map("result", List.of("update successed!")));
    }

    /** A page's notes changed since the timestamp the reader sends. */
    synchronized Map<String, Object> pageNotes(Map<String, String> p) {
        List<Object> updated = new ArrayList<>();
        long since = p.get("timestamp") == null || p.get("timestamp").isEmpty() ? 0 : num(p.get("timestamp"));
        for (Map<String, Object> note : notesOf(num(p.get("userid"))).values()) {
            if (str(note.get("orginalId")).equals(p.get("bookid")) && str(note.get("pageId")).equals(p.get("pageId"))
                    && num(note.get("timestamp")) > since) {
                updated.add(note);
            }
        }
        return map("d", map("result", List.of(map("updated", updated, "deleted", new ArrayList<>()))));
    }

    /** The user's notes of the book whose text holds the keyword (case ignored), as one page of results. */
    synchronized Map<String, Object> search(Map<String, String> p) {
        String word = p.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> note : notesOf(num(p.get("userid"))).values()) {
            if (str(note.get("orginalId")).equals(p.get("bookid")) && !word.isEmpty()
                    && str(note.get("text")).toLowerCase(Locale.ROOT).contains(word)) {
                found.add(map("pageId", note.get("pageId"), "text", note.get("text"), "userType", note.get("userType"),
                        "createdTime", note.get("createdTime"), "modyTime", note.get("modyTime"),
                        "orginalId", note.get("orginalId"), "pageName", note.get("pageId")));
            }
        }
        return map("requestTag", 102, "netInfo", map("result",
                List.of(map("data", found, "pagenum", 1, "total", found.size()))));
    }

    /** Enters the user's share of a book's reading; status 0 and the address of the page that plays it. */
    synchronized Map<String, Object> shareReading(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        String book = p.getOrDefault("bookId", "");
        shares.computeIfAbsent(uid, k -> new ArrayList<>()).add(map("bookId", book, "actCode", p.getOrDefault("actCode", ""),
                "shareTo", p.getOrDefault("shareTo", ""), "shareTitle", p.getOrDefault("shareTitle", "")));
        return old(1, "", map("status", 0, "gotoUrl",
                server.baseUrl + "/apiweb/server/ugc/audio/bookshare?userId=" + uid + "&bookId=" + book));
    }

    /** The seed's other books of the book's level, as many as booksNum asks (all when it is not sent). */
    Map<String, Object> similar(Map<String, String> p) {
        BookRoutes books = server.area(BookRoutes.class);
        Map<String, Object> b = books.book(p.get("bookId"));
        if (b == null) return books.noBook(p);
        long max = p.containsKey("booksNum") ? num(p.get("booksNum")) : Long.MAX_VALUE;
        List<Object> list = new ArrayList<>();
        for (Object o : asList(server.seed.get("books"))) {
            Map<String, Object> other = asMap(o);
            if (list.size() < max && other != b && str(other.get("level")).equals(str(b.get("level")))) {
                list.add(books.bookJson(other));
            }
        }
        return old(1, "", map("list", list));
    }

    /** Who read the book (seed "readings" and the records synced) and whether the signed-in user likes it. */
    Map<String, Object> readInfo(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        String book = p.getOrDefault("bookId", "");
        java.util.Set<Long> readers = new java.util.LinkedHashSet<>();
        for (Object o : asList(server.seed.get("readings"))) {
            if (str(asMap(o).get("bookId")).equals(book)) readers.add(num(asMap(o).get("uid")));
        }
        server.area(ReaderRoutes.class).records.forEach((user, records) -> {
            for (Object r : records) {
                if (str(asMap(r).get("bookId")).equals(book)) readers.add(user);
            }
        });
        List<Object> readList = new ArrayList<>();
        for (Long reader : readers) {
            Map<String, Object> u = server.users.get(reader);
            if (u != null) readList.add(map("userId", reader, "nickName", str(u.get("nickname")), "avatar", str(u.get("avatar"))));
        }
        boolean like = server.area(BookRoutes.class).favors.getOrDefault(uid, new java.util.LinkedHashSet<>()).contains(num(book));
        return old(1, "", map("readList", readList, "likeBook", like ? 1 : 0));
    }

    /** The book's online practice is on for the books seed.json "practiceBooks" lists. */
    Map<String, Object> practice(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        boolean on = asList(server.seed.get("practiceBooks")).stream().anyMatch(b -> str(b).equals(p.get("bookId")));
        return old(1, "", map("assessment", on, "ifAnswer", false));
    }
}
