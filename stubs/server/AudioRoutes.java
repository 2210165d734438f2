/*
 * Back-end stand-in (see BackendServer): the reader API's audio paths - album lists and details, audio lists,
 * the user's liked audio and recently listened list, play counts and play records - and the story card paths
 * (a user's complete cards and card pieces, one card's details, and the page of the user's cards that the
 * discover tab's 故事卡 opens, /api/server/storycard/page). Data: seed.json "albums" and "audio"
 * (covers and sound files under stubs/server/res/audio/, reached through the config key audio_file) and
 * "storyCards"; likes, plays and cards are kept per user. Nobody has a VIP here: an audio marked "vip" stays
 * locked (access false, isFree false).
 */
package server;

import static server.BackendServer.asList;
import static server.BackendServer.asMap;
import static server.BackendServer.expired;
import static server.BackendServer.map;
import static server.BackendServer.num;
import static server.BackendServer.old;
import static server.BackendServer.str;
import static server.BackendServer.zh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AudioRoutes implements BackendServer.Area {

    static final int PAGE_SIZE = 10;

    final BackendServer server;
    final Map<Long, Map<String, Object>> albums = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> audios = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    // 每个用户：喜欢的音频、最近在听（最近的在前）、播放记录
    final Map<Long, Set<Long>> likes = new HashMap<>();
    final Map<Long, List<Long>> recent = new HashMap<>();
    final Map<Long, List<Map<String, Object>>> playRecords = new HashMap<>();
    final Map<Long, Long> playCounts = new HashMap<>();

    AudioRoutes(BackendServer server) {
        this.server = server;
        for (Object o : asList(server.seed.get("albums"))) {
            Map<String, Object> a = asMap(o);
            albums.put(num(a.get("albumId")), a);
        }
        for (Object o : asList(server.seed.get("audio"))) {
            Map<String, Object> a = asMap(o);
            audios.put(num(a.get("audioId")), a);
        }
        Map<String, Object> storyCards = asMap(server.seed.get("storyCards"));
        for (Object o : asList(storyCards.get("cards"))) {
            Map<String, Object> c = asMap(o);
            cards.put(str(c.get("card_code")), c);
        }
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        if (!path.startsWith("/api/audio/") && !path.startsWith("/api/server/storycard/")) {
            return null;
        }
        Long uid = server.jrUser(p);
        if (uid == null) {
            return Json.write(expired(p));
        }
        switch (path) {
            case "/api/audio/album/list": return Json.write(old(1, "", albumList(p)));
            case "/api/audio/album/detail": return Json.write(albumDetail(uid, p));
            case "/api/audio/list": return Json.write(old(1, "", audioList(uid, p)));
            case "/api/audio/detail": return Json.write(audioDetail(uid, p));
            case "/api/audio/mylike": return Json.write(old(1, "", likeList(uid, p)));
            case "/api/audio/playlist": return Json.write(old(1, "", page(uid, recent.getOrDefault(uid, new ArrayList<>()), p)));
            case "/api/audio/like": return Json.write(like(uid, p));
            case "/api/audio/play": return Json.write(play(uid, p));
            case "/api/audio/play/over": return post ? Json.write(playOver(uid, p)) : null;
            case "/api/server/storycard/getStoryCardList": return Json.write(old(1, "", storyCardList(uid)));
            case "/api/server/storycard/getStoryCardInfo": return Json.write(storyCardInfo(p));
            case "/api/server/storycard/page": return storyCardPage(uid);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ 专辑、音频

    Map<String, Object> albumList(Map<String, String> p) {
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> a : albums.values()) {
            if (str(a.get("moduleId")).equals(p.get("moduleId"))) {
                all.add(map("albumId", str(a.get("albumId")), "albumName", str(a.get("name")),
                        "albumDesc", str(a.get("desc")), "imgUrl", str(a.get("cover")),
                        "audioQty", String.valueOf(asList(a.get("audioIds")).size())));
            }
        }
        return paged(all, p);
    }

    Map<String, Object> albumDetail(long uid, Map<String, String> p) {
        Map<String, Object> a = albums.get(parse(p.get("albumId")));
        if (a == null) {
            return old(0, zh(p) ? "专辑不存在" : "No such album", null);
        }
        List<Object> list = new ArrayList<>();
        for (Object id : asList(a.get("audioIds"))) {
            Map<String, Object> audio = audios.get(num(id));
            if (audio != null) list.add(audioBean(uid, audio));
        }
        Map<String, Object> album = map("albumId", str(a.get("albumId")), "albumName", str(a.get("name")),
                "albumDesc", str(a.get("desc")), "imgUrl", str(a.get("cover")),
                "audioQty", String.valueOf(list.size()), "albumTags", asList(a.get("tags")), "audios", list);
        return old(1, "", map("album", album));
    }

    Map<String, Object> audioList(long uid, Map<String, String> p) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> a : audios.values()) {
            if (str(a.get("moduleId")).equals(p.get("moduleId"))) ids.add(num(a.get("audioId")));
        }
        return page(uid, ids, p);
    }

    Map<String, Object> audioDetail(long uid, Map<String, String> p) {
        Map<String, Object> a = audios.get(parse(p.get("audioId")));
        if (a == null) {
            return old(0, zh(p) ? "音频不存在" : "No such audio", null);
        }
        return old(1, "", map("audio", audioBean(uid, a)));
    }

    Map<String, Object> likeList(long uid, Map<String, String> p) {
        List<Long> ids = new ArrayList<>(likes.getOrDefault(uid, new LinkedHashSet<>()));
        Map<String, Object> r = page(uid, ids, p);
        r.put("totalAudios", ids.size());
        return r;
    }

    Map<String, Object> like(long uid, Map<String, String> p) {
        long audioId = parse(p.get("audioId"));
        if (!audios.containsKey(audioId)) {
            return old(0, zh(p) ? "音频不存在" : "No such audio", null);
        }
        Set<Long> mine = likes.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if ("1".equals(p.get("like"))) {
            mine.add(audioId);
        } else {
            mine.remove(audioId);
        }
        return old(1, "", map("audioId", audioId, "like", mine.contains(audioId)));
    }

    /** 播放一次：计数，并放到该用户“最近在听”的最前面 */
    Map<String, Object> play(long uid, Map<String, String> p) {
        long audioId = parse(p.get("audioId"));
        if (!audios.containsKey(audioId)) {
            return old(0, zh(p) ? "音频不存在" : "No such audio", null);
        }
        playCounts.merge(audioId, 1L, Long::sum);
        List<Long> mine = recent.computeIfAbsent(uid, k -> new ArrayList<>());
        mine.remove(audioId);
        mine.add(0, audioId);
        return old(1, "", map("audioId", audioId, "playCount", playCounts.get(audioId)));
    }

    Map<String, Object> playOver(long uid, Map<String, String> p) {
        long audioId = parse(p.get("audioId"));
        if (!audios.containsKey(audioId)) {
            return old(0, zh(p) ? "音频不存在" : "No such audio", null);
        }
        playRecords.computeIfAbsent(uid, k -> new ArrayList<>()).add(map("audioId", audioId,
                "audioLen", parse(p.get("audioLen")), "playTime", parse(p.get("playTime")),
                "completed", Boolean.parseBoolean(p.get("completed"))));
        return old(1, "", null);
    }

    Map<String, Object> page(long uid, List<Long> ids, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Long id : ids) {
            Map<String, Object> a = audios.get(id);
            if (a != null) list.add(audioBean(uid, a));
        }
        return paged(list, p);
    }

    /** 按 pageIndex（从 1 起）分页：{page, pages, list}，空列表也是 1 页 */
    static Map<String, Object> paged(List<Object> all, Map<String, String> p) {
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = (int) Math.min(Math.max(1, parse(p.getOrDefault("pageIndex", "1"))), pages);
        List<Object> list = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE),
                Math.min(all.size(), page * PAGE_SIZE)));
        return map("page", page, "pages", pages, "list", list);
    }

    /** AudioBean：没有人有 VIP，标了 vip 的音频锁着 */
    Map<String, Object> audioBean(long uid, Map<String, Object> a) {
        boolean vip = Boolean.TRUE.equals(a.get("vip"));
        long audioId = num(a.get("audioId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("audioId", audioId);
        m.put("audioName", str(a.get("name")));
        m.put("imgUri", a.containsKey("cover") ? str(a.get("cover")) : str(albums.getOrDefault(num(a.get("albumId")), map()).get("cover")));
        m.put("playUri", str(a.get("file")));
        m.put("playTime", str(a.get("duration")));
        m.put("bookId", str(a.get("bookId")));
        m.put("isFree", !vip);
        m.put("access", false);
        m.put("like", likes.getOrDefault(uid, new LinkedHashSet<>()).contains(audioId));
        return m;
    }

    // ------------------------------------------------------------------ 故事卡

    Map<String, Object> storyCardList(long uid) {
        Map<String, Object> mine = asMap(asMap(asMap(server.seed.get("storyCards")).get("users")).get(String.valueOf(uid)));
        return map("storyCardList", ownedCards(asMap(mine.get("cards"))),
                "storyCardPieceList", ownedCards(asMap(mine.get("pieces"))));
    }

    List<Object> ownedCards(Map<String, Object> counts) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : counts.entrySet()) {
            Map<String, Object> c = cards.get(e.getKey());
            if (c == null) continue;
            Map<String, Object> m = card(c);
            m.put("card_num", num(e.getValue()));
            list.add(m);
        }
        return list;
    }

    Map<String, Object> storyCardInfo(Map<String, String> p) {
        Map<String, Object> c = cards.get(p.get("cardCode"));
        if (c == null) {
            return old(0, zh(p) ? "故事卡不存在" : "No such story card", null);
        }
        return old(1, "", card(c));
    }

    /** 用户的故事卡页（网页）：每张卡的图和名字 */
    String storyCardPage(long uid) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        for (Object o : asList(storyCardList(uid).get("storyCardList"))) {
            Map<String, Object> c = asMap(o);
            html.append("<p><img src=\"").append(c.get("card_img_url")).append("\" width=\"120\"> ").append(c.get("card_name")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    Map<String, Object> card(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        m.put("card_img_url", str(c.get("card_img_url")).replace("{base}", server.baseUrl));
        return m;
    }

    static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
