/*
 * Back-end stand-in, follow-read area: the scored readings of a book's sentences (reader API
 * /api/server/book/radioEval). With evalJsonStr the app uploads its scored readings (bookId, pageIndex,
 * senIndex, sentence, radioSrc: the recording's key in the cloud storage, evalInfo: the score); without it
 * the app asks for the readings of one page (bookId, pageIndex) and gets them as retinfo.data. Pages and
 * sentences count from 1. The readings are seed.json "followReads" and what each user uploaded, a newer
 * reading of a sentence replacing the older one, kept while the server runs.
 */
package server;

import static server.BackendServer.asList;
import static server.BackendServer.asMap;
import static server.BackendServer.expired;
import static server.BackendServer.map;
import static server.BackendServer.num;
import static server.BackendServer.old;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FollowReadRoutes implements BackendServer.Area {

    final BackendServer server;
    // 每个用户的跟读成绩：书/页/句 -> 成绩
    final Map<Long, Map<String, Map<String, Object>>> readings = new LinkedHashMap<>();

    FollowReadRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        return "/api/server/book/radioEval".equals(path) ? Json.write(radioEval(p)) : null;
    }

    Map<String, Object> radioEval(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        Map<String, Map<String, Object>> kept = readings.computeIfAbsent(uid, k -> {
            Map<String, Map<String, Object>> seeded = new LinkedHashMap<>();
            for (Object o : asList(server.seed.get("followReads"))) {
                Map<String, Object> r = new LinkedHashMap<>(asMap(o));
                if (num(r.remove("userId")) == uid) seeded.put(key(r), r);
            }
            return seeded;
        });
        if (p.containsKey("evalJsonStr")) {
            List<Object> sent = asList(Json.parse(p.get("evalJsonStr")));
            for (Object o : sent) kept.put(key(asMap(o)), asMap(o));
            return old(1, "", map("count", sent.size()));
        }
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> r : kept.values()) {
            if (num(r.get("bookId")) == num(p.get("bookId")) && num(r.get("pageIndex")) == num(p.get("pageIndex"))) page.add(r);
        }
        return old(1, "", map("data", page));
    }

    static String key(Map<String, Object> r) {
        return num(r.get("bookId")) + "/" + num(r.get("pageIndex")) + "/" + num(r.get("senIndex"));
    }
}
