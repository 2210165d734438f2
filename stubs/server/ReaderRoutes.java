/*
 * Back-end stand-in, reader area: what the reader and its tools call while a book is open - the reading
 * records and reading operations the app syncs when a book is closed (/api/statis/synchronous,
 * /api/statis/operations), the AI read-along check (/jr_ai/check: books listed in seed.json "aiBooks"),
 * and the word dictionary (/dictionary/common/word: entries from seed.json "dictionary"). Records and
 * operations are kept per user while the server runs.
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

    final BackendServer server;
    // 每个用户同步上来的阅读记录（book、进出时间）和阅读操作
    final Map<Long, List<Object>> records = new HashMap<>();
    final Map<Long, List<Object>> operations = new HashMap<>();

    ReaderRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        switch (path) {
            case "/api/statis/synchronous": return Json.write(sync(p, "synJsonArrStr", records));
            case "/api/statis/operations": return Json.write(sync(p, "dataJsonStr", operations));
            case "/jr_ai/check": return Json.write(aiCheck(p));
            case "/dictionary/common/word": return Json.write(word(p));
            default: return null;
        }
    }

    /** 读书接口的登录用户（userId 与 token 相符），没有时为 null */
    Long user(Map<String, String> p) {
        Long uid = server.jrTokens.get(p.get("token"));
        return uid != null && String.valueOf(uid).equals(p.get("userId")) ? uid : null;
    }

    /** The records the user read, as synced by the app: kept in order, counted in the reply. */
    Map<String, Object> sync(Map<String, String> p, String key, Map<Long, List<Object>> store) {
        Long uid = user(p);
        if (uid == null) return expired(p);
        List<Object> sent = asList(Json.parse(p.getOrDefault(key, "[]")));
        List<Object> kept = store.computeIfAbsent(uid, k -> new ArrayList<>());
        kept.addAll(sent);
        return old(1, "", map("count", sent.size(), "total", kept.size()));
    }

    /** The AI read-along answers code 200 / "ok" for the books it has a model of, 404 for the others. */
    Map<String, Object> aiCheck(Map<String, String> p) {
        String book = p.getOrDefault("bookOriginalId", "");
        for (Object id : asList(server.seed.get("aiBooks"))) {
            if (str(id).equals(book)) return map("code", 200, "msg", "ok");
        }
        return map("code", 404, "msg", "no ai for book " + book);
    }

    /** A word's entry as the dictionary view reads it: {word, dicts:[{type, name, items:[...]}]}; an unknown word has no dicts. */
    Map<String, Object> word(Map<String, String> p) {
        String w = p.containsKey("word") ? p.get("word") : wordOf(p.getOrDefault("phrase", ""), p.get("phrase_idx"));
        for (Object o : asList(server.seed.get("dictionary"))) {
            Map<String, Object> entry = asMap(o);
            if (str(entry.get("word")).equalsIgnoreCase(w)) return entry;
        }
        return map("word", w, "dicts", new ArrayList<>());
    }

    /** The English dictionary sends the phrase (words split by '#' or spaces) and the index of the tapped word. */
    static String wordOf(String phrase, String idx) {
        String[] words = phrase.trim().split("[#\\s]+");
        int i = idx == null || idx.isEmpty() ? 0 : (int) num(idx);
        return i >= 0 && i < words.length ? words[i].replaceAll("[^\\p{L}'-]", "") : "";
    }
}
