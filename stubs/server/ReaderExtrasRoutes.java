/*
 * Back-end stand-in, the reader's extras: a book's operation info (/api/server/book/getOperInfo: the share
 * menu's extra buttons and the ghost hidden in the book, from seed.json "bookOperations"; a ghost the user
 * caught through /api/oper/hw/catch comes back catched), the story card a book drops on one of its pages
 * (/api/server/storycard/getAvailableStoryCard, from seed.json "bookStoryCards" and the cards of
 * "storyCards"; once the user gains it through /api/server/storycard/gainStoryCard its pieces join the
 * user's cards and the book drops it no more), the user's page recordings of a book
 * (/api/server/ugc/operateRecording saves and deletes them page by page and answers the ones kept,
 * /api/server/ugc/deleteRecording deletes all of a book's; seed.json "pageRecordings"), and the photo
 * frames of the reader's camera (/api/ugc/plugin/frames, seed.json "photoFrames"). Kept per user while
 * the server runs.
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ReaderExtrasRoutes implements BackendServer.Area {

    final BackendServer server;
    // 每个用户：抓到的幽灵、从书里得到的故事卡（书/卡）、每本书每页的录音（页 -> url）
    final Map<Long, Set<Long>> ghosts = new HashMap<>();
    final Map<Long, Set<String>> gained = new HashMap<>();
    final Map<Long, Map<Long, Map<Long, String>>> recordings = new HashMap<>();

    ReaderExtrasRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        switch (path) {
            case "/api/server/book/getOperInfo": case "/api/oper/hw/catch":
            case "/api/server/storycard/getAvailableStoryCard": case "/api/server/storycard/gainStoryCard":
            case "/api/server/ugc/operateRecording": case "/api/server/ugc/deleteRecording":
            case "/api/ugc/plugin/frames":
                break;
            default: return null;
        }
        Long uid = server.jrUser(p);
        if (uid == null) return Json.write(expired(p));
        switch (path) {
            case "/api/server/book/getOperInfo": return Json.write(old(1, "", operInfo(uid, p)));
            case "/api/oper/hw/catch": return Json.write(catchGhost(uid, p));
            case "/api/server/storycard/getAvailableStoryCard": return Json.write(old(1, "", availableCard(uid, p)));
            case "/api/server/storycard/gainStoryCard": return Json.write(gainCard(uid, p));
            case "/api/ugc/plugin/frames": return Json.write(old(1, "", map("data", map("frames", server.withBase(server.seed.get("photoFrames")),
                    "photographs", new ArrayList<>()))));
            default: return Json.write(old(1, "", map("recordinglist", recordings(uid, p, "/api/server/ugc/deleteRecording".equals(path)))));
        }
    }

    /** The book's share buttons and its ghost (with catched set once this user caught it); a book without operations has neither. */
    Map<String, Object> operInfo(long uid, Map<String, String> p) {
        for (Object o : asList(server.seed.get("bookOperations"))) {
            Map<String, Object> op = asMap(o);
            if (num(op.get("bookId")) != num(p.getOrDefault("bookId", "0"))) continue;
            Map<String, Object> reply = map("shareBtns", op.getOrDefault("shareBtns", new ArrayList<>()));
            if (op.get("hwInfo") != null) {
                Map<String, Object> hw = asMap(server.withBase(op.get("hwInfo")));
                hw.put("catched", ghosts.getOrDefault(uid, new HashSet<>()).contains(num(hw.get("gId"))));
                reply.put("hwInfo", hw);
            }
            return reply;
        }
        return map("shareBtns", new ArrayList<>());
    }

    Map<String, Object> catchGhost(long uid, Map<String, String> p) {
        for (Object o : asList(server.seed.get("bookOperations"))) {
            Map<String, Object> hw = asMap(asMap(o).get("hwInfo"));
            if (!hw.isEmpty() && str(hw.get("gId")).equals(p.get("gId"))) {
                ghosts.computeIfAbsent(uid, k -> new HashSet<>()).add(num(hw.get("gId")));
                return old(1, "", map("gId", num(hw.get("gId"))));
            }
        }
        return old(0, "no such ghost " + p.get("gId"), null);
    }

    /** The card the book drops, on which page and in how many pieces; success false once the user gained it from this book. */
    Map<String, Object> availableCard(long uid, Map<String, String> p) {
        Map<String, Object> drop = drop(uid, "bookId", p.get("bookId"));
        if (drop == null) return map("success", false);
        Map<String, Object> card = null;
        for (Object o : asList(asMap(server.seed.get("storyCards")).get("cards"))) {
            if (str(asMap(o).get("card_code")).equals(str(drop.get("cardCode")))) card = asMap(server.withBase(o));
        }
        return card == null ? map("success", false)
                : map("success", true, "page", drop.get("page"), "cardPieceNums", drop.get("cardPieceNums"), "storyCard", card);
    }

    /** The user picks up the dropped card: its pieces join the user's cards (seed.json "storyCards" users, which the card list reads). */
    Map<String, Object> gainCard(long uid, Map<String, String> p) {
        Map<String, Object> drop = drop(uid, "cardCode", p.get("cardCode"));
        if (drop == null) return old(1, "", map("success", false));
        gained.computeIfAbsent(uid, k -> new HashSet<>()).add(num(drop.get("bookId")) + "/" + str(drop.get("cardCode")));
        Map<String, Object> users = asMap(asMap(server.seed.get("storyCards")).get("users"));
        Map<String, Object> mine = asMap(users.computeIfAbsent(String.valueOf(uid), k -> map("cards", map(), "pieces", map())));
        Map<String, Object> pieces = asMap(mine.computeIfAbsent("pieces", k -> map()));
        pieces.merge(str(drop.get("cardCode")), num(drop.get("cardPieceNums")), (a, b) -> num(a) + num(b));
        return old(1, "", map("success", true, "cardPieceNums", num(pieces.get(str(drop.get("cardCode"))))));
    }

    /** The drop (seed.json "bookStoryCards") whose key has the value sent and which the user has not gained yet, else null. */
    Map<String, Object> drop(long uid, String key, String value) {
        for (Object o : asList(server.seed.get("bookStoryCards"))) {
            Map<String, Object> d = asMap(o);
            if (str(d.get(key)).equals(value)
                    && !gained.getOrDefault(uid, new HashSet<>()).contains(num(d.get("bookId")) + "/" + str(d.get("cardCode")))) return d;
        }
        return null;
    }

    /**
     * The user's recordings of the book after the change the app sends: saveList a JSON list of {page, url} (one recording a
     * page, a newer one replacing it), deleteList the urls to delete, comma separated; all of them when the whole book is deleted.
     */
    List<Object> recordings(long uid, Map<String, String> p, boolean all) {
        long book = num(p.getOrDefault("bookId", "0"));
        Map<Long, String> pages = recordings.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(book, k -> {
            Map<Long, String> seeded = new LinkedHashMap<>();
            for (Object o : asList(server.seed.get("pageRecordings"))) {
                Map<String, Object> r = asMap(o);
                if (num(r.get("userId")) == uid && num(r.get("bookId")) == book) seeded.put(num(r.get("page")), str(r.get("url")));
            }
            return seeded;
        });
        if (all) pages.clear();
        for (Object o : asList(Json.parse(p.getOrDefault("saveList", "[]").isEmpty() ? "[]" : p.get("saveList")))) {
            pages.put(num(asMap(o).get("page")), str(asMap(o).get("url")));
        }
        for (String url : p.getOrDefault("deleteList", "").split(",")) pages.values().remove(url);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, String> e : pages.entrySet()) list.add(map("page", e.getKey(), "url", e.getValue()));
        return list;
    }
}
