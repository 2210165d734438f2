/*
 * Back-end stand-in, reader area: what the reader and its tools call while a book is open - the reading
 * records and reading operations the app syncs when a book is closed (/api/statis/synchronous,
 * /api/statis/operations), the photos taken in the reader and uploaded to the cloud storage
 * (/api/ugc/picture/save), the AI read-along check (/jr_ai/check: books listed in seed.json "aiBooks"),
 * the word dictionary (/dictionary/common/word: entries from seed.json "dictionary"; their sounds, "duyin", under
 * /res/duyin/, and a character's page, 汉字通, at the dictionary host /res/dict/), and the publisher
 * API's count of a user's notes and clippings per unit and page of a book (/getebookuserdatabookunit,
 * from seed.json "publisherNotes"). Records, operations and photos are kept per user while the server
 * runs. seed.json "config" names COS as the cloud storage, so uploads go through the COS stand-in.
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
import java.util.List;
import java.util.Map;

class ReaderRoutes implements BackendServer.Area {

    static final String DICT_PAGE = "/res/dict/";
    static final String DUYIN = "/res/duyin/";

    final BackendServer server;
    // 每个用户同步上来的阅读记录（book、进出时间）和阅读操作
    final Map<Long, List<Object>> records = new HashMap<>();
    final Map<Long, List<Object>> operations = new HashMap<>();
    // 每个用户拍照上传后登记的作品（photoList，activityId）
    final Map<Long, List<Object>> photos = new HashMap<>();

    ReaderRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        if (path.startsWith(DICT_PAGE) && path.endsWith(".html")) return characterPage(path.substring(DICT_PAGE.length(), path.length() - 5));
        if (path.startsWith(DUYIN) && entryOf("duyin", path.substring(DUYIN.length())) != null) return BookRoutes.wav();
        switch (path) {
            case "/api/statis/synchronous": return Json.write(sync(p, "synJsonArrStr", records));
            case "/api/statis/operations": return Json.write(sync(p, "dataJsonStr", operations));
            case "/api/ugc/picture/save": return Json.write(photo(p));
            case "/jr_ai/check": return Json.write(aiCheck(p));
            case "/dictionary/common/word": return Json.write(word(p));
            case "/getebookuserdatabookunit": return Json.write(noteUnits(p));
            default: return null;
        }
    }

    /** The records the user read, as synced by the app: kept in order, counted in the reply. */
    Map<String, Object> sync(Map<String, String> p, String key, Map<Long, List<Object>> store) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        List<Object> sent = asList(Json.parse(p.getOrDefault(key, "[]")));
        List<Object> kept = store.computeIfAbsent(uid, k -> new ArrayList<>());
        kept.addAll(sent);
        return old(1, "", map("count", sent.size(), "total", kept.size()));
    }

    /** A photo the reader took and uploaded is entered as the user's work (the upload itself went to the cloud storage). */
    Map<String, Object> photo(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        List<Object> kept = photos.computeIfAbsent(uid, k -> new ArrayList<>());
        kept.add(map("photoList", p.getOrDefault("photoList", ""), "activityId", p.getOrDefault("activityId", "0")));
        return old(1, "", map("count", kept.size()));
    }

    /** The AI read-along answers code 200 / "ok" for the books it has a model of, 404 for the others. */
    Map<String, Object> aiCheck(Map<String, String> p) {
        String book = p.getOrDefault("bookOriginalId", "");
        for (Object id : asList(server.seed.get("aiBooks"))) {
            if (str(id).equals(book)) return map("code", 200, "msg", "ok");
        }
        return map("code", 404, "msg", "no ai for book " + book);
    }

    /** The seed dictionary entry whose key (its "word", or one of its "duyin" sounds) is value; null when none is. */
    Map<String, Object> entryOf(String key, String value) {
        for (Object o : asList(server.seed.get("dictionary"))) {
            Map<String, Object> entry = asMap(o);
            Object v = entry.get(key);
            if (v instanceof List ? ((List<?>) v).contains(value) : str(v).equalsIgnoreCase(value)) return entry;
        }
        return null;
    }

    /** A character's page (汉字通) at the dictionary host: named by its code in hex, as the app's word.json names it; its pinyin and meanings. */
    String characterPage(String hex) {
        Map<String, Object> entry = hex.matches("[0-9a-f]{1,6}") ? entryOf("word", new String(Character.toChars(Integer.parseInt(hex, 16)))) : null;
        if (entry == null) return null;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h1>" + entry.get("word") + "</h1>");
        for (Object d : asList(entry.get("dicts"))) {
            for (Object item : asList(asMap(d).get("items"))) {
                html.append("<p>").append(str(asMap(item).get("pin_yin"))).append("</p>");
                for (Object j : asList(asMap(item).get("jie_shi"))) html.append("<p>").append(str(asMap(j).get("str"))).append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    /** A word's entry as the dictionary view reads it: {word, dicts:[{type, name, items:[...]}]}; an unknown word has no dicts. */
    Map<String, Object> word(Map<String, String> p) {
        String w = p.containsKey("word") ? p.get("word") : wordOf(p.getOrDefault("phrase", ""), p.get("phrase_idx"));
        Map<String, Object> entry = entryOf("word", w);
        return entry != null ? entry : map("word", w, "dicts", new ArrayList<>());
    }

    /** The publisher API's user data of one book (seed.json "publisherNotes"), counted per unit and page for the favourites' menu. */
    Map<String, Object> noteUnits(Map<String, String> p) {
        Map<String, Map<String, Object>> units = new java.util.LinkedHashMap<>();
        for (Object o : asList(server.seed.get("publisherNotes"))) {
            Map<String, Object> n = asMap(o);
            if (!str(n.get("userId")).equals(p.get("userid")) || !str(n.get("bookId")).equals(p.get("bookid"))) continue;
            Map<String, Object> unit = units.computeIfAbsent(str(n.get("unitId")), k -> map("unitName", str(n.get("unitName")),
                    "unitId", num(n.get("unitId")), "dataCount", 0, "lessons", new ArrayList<>(), "pages", new ArrayList<>()));
            Map<String, Object> page = null;
            for (Object q : asList(unit.get("pages"))) {
                if (str(asMap(q).get("pageId")).equals(str(n.get("pageId")))) page = asMap(q);
            }
            if (page == null) {
                page = map("dataCount", 0, "lastTimestamp", 0L, "pageId", str(n.get("pageId")));
                asList(unit.get("pages")).add(page);
            }
            page.put("dataCount", num(page.get("dataCount")) + 1);
            page.put("lastTimestamp", Math.max(num(page.get("lastTimestamp")), num(n.get("time"))));
        }
        return map("requestTag", 101, "netInfo", map("result", new ArrayList<Object>(units.values())));
    }

    /** The English dictionary sends the phrase (the sentence's words as a JSON array, or split by '#' or spaces) and the index of the tapped word. */
    static String wordOf(String phrase, String idx) {
        String[] words = phrase.trim().startsWith("[") ? asList(Json.parse(phrase)).stream().map(BackendServer::str).toArray(String[]::new)
                : phrase.trim().split("[#\\s]+");
        int i = idx == null || idx.isEmpty() ? 0 : (int) num(idx);
        return i >= 0 && i < words.length ? words[i].replaceAll("[^\\p{L}'-]", "") : "";
    }
}
