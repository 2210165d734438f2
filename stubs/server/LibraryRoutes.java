/*
 * Back-end stand-in, reader API ("JR") part for the home tab and the library: the channel tabs and
 * the modules of each channel (/api/channel/list, /api/channel/entrance; a FUNCTION module's tiles again on
 * /api/func/refresh, and the taps on them, /api/func/access, counted by fcode), the book lists they open
 * (classes, "more" and the theme map's islands, books by original id, book groups, reward books),
 * the search and the filters, the discover tab, the user card (its counts, relation, reading totals and
 * books from the follows, story cards, coins, readings, recent and liked books that the other areas keep), and the checks the main
 * screen makes at start (token, new version, notices, school
 * privacy switches). Computed from seed.json: "books" and "albums" (the catalogue, shared with the
 * book and audio areas), "channels", "modules", "bookClasses", "bookGroups", "discovery",
 * "bookFilters", "libTabs" (this area's own keys; "libTabs" are the library's reading tabs, /api/server/book/getReadRead and /classifications), and the users.
 *
 * Book shape sent to the app (abroadlibrary.bean.Book): bookId, originalId, nameZh, nameEn, thumb
 * (full cover URL), level, pageNums, isNew, isOriginal, bookFreeFlag {free, limitFree}.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class LibraryRoutes implements BackendServer.Area {

    static final int PAGE_SIZE = 12;

    final BackendServer s;
    // 功能入口的点击次数：fcode -> 次数
    final Map<String, Integer> funcClicks = new LinkedHashMap<>();

    LibraryRoutes(BackendServer server) {
        this.s = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        Map<String, Object> reply = reply(path, p);
        return reply == null ? null : Json.write(reply);
    }

    Map<String, Object> reply(String path, Map<String, String> p) {
        switch (path) {
            case "/api/channel/list":
            case "/api/channel/entrance":
            case "/api/cbook/list":
            case "/api/classgroup/detail":
            case "/api/server/book/more":
            case "/api/os/books/list":
            case "/api/server/book/recommendList":
            case "/api/server/book/media315":
            case "/api/server/book/search315":
            case "/api/server/book/filter/init":
            case "/api/server/book/filter/opchg":
            case "/api/server/book/filter/list":
            case "/api/bkgroup/list":
            case "/api/ambook/list":
            case "/api/discovery/functions":
            case "/api/func/refresh":
            case "/api/func/access":
            case "/api/cs/parse":
            case "/api/server/user/namecard":
            case "/api/server/user/checktoken":
            case "/api/server/getPopups":
            case "/api/config/school/functions":
            case "/version/new":
            case "/api/udev/canShow":
            case "/api/server/book/getReadRead":
            case "/api/server/book/classifications":
                break;
            default:
                return null;
        }
        // 读书接口都带 userId + token（HttpUtils.getJrCommonParams），token 失效时答 1010
        Long uid = s.jrUser(p);
        if (uid == null) {
            return BackendServer.expired(p);
        }
        switch (path) {
            case "/api/channel/list": return ok(BackendServer.map("list", channels()));
            case "/api/channel/entrance": return entrance(p.getOrDefault("channelCode", ""), uid);
            case "/api/cbook/list": return page(classBooks(p.getOrDefault("classId", "")), p, "list");
            case "/api/classgroup/detail": return classGroup(p);
            case "/api/server/book/more": return page(moreBooks(p), p, "list");
            case "/api/os/books/list": return page(books(p.getOrDefault("bookOriginalIds", "")), p, "list");
            case "/api/server/book/media315": return media(p);
            case "/api/server/book/recommendList": return recommended(p, uid);
            case "/api/server/book/search315": return search(p);
            case "/api/server/book/filter/init": return ok(BackendServer.map("userId", String.valueOf(uid), "data", filters(p)));
            case "/api/server/book/filter/opchg": return ok(BackendServer.map("userId", String.valueOf(uid), "data", filterChange(p)));
            case "/api/server/book/filter/list": return page(filtered(p, null), p, "bookBaseInfos");
            case "/api/bkgroup/list": return page(groups(p.getOrDefault("moduleId", "")), p, "list");
            case "/api/ambook/list": return page(rewardBooks(p.getOrDefault("moduleId", "")), p, "list");
            case "/api/discovery/functions": return ok(BackendServer.map("list", s.withBase(seedList("discovery"))));
            case "/api/func/refresh": return ok(BackendServer.map("channelCode", p.get("channelCode"), "list", functions(p.getOrDefault("channelCode", ""))));
            case "/api/func/access":
                funcClicks.merge(p.getOrDefault("fcode", ""), 1, Integer::sum);
                return ok(null);
            case "/api/cs/parse": return command(p.getOrDefault("countersign", ""));
            case "/api/server/user/namecard": return nameCard(uid, p);
            case "/api/server/getPopups": return ok(BackendServer.map("update", new ArrayList<>()));
            case "/api/config/school/functions": return ok(new LinkedHashMap<>());
            case "/version/new": return ok(BackendServer.map("hasNew", false));
            case "/api/udev/canShow": return ok(BackendServer.map("canShow", false)); // 没有绑定的设备
            case "/api/server/book/getReadRead": return ok(BackendServer.map("libList", libTabs()));
            case "/api/server/book/classifications": return classifications(p);
            default: return ok(null); // checktoken：token 有效
        }
    }

    static Map<String, Object> ok(Map<String, Object> retinfo) {
        return BackendServer.old(1, "", retinfo);
    }

    List<Object> seedList(String key) {
        return BackendServer.asList(s.seed.get(key));
    }

    // ------------------------------------------------------------------ 频道与模块

    List<Object> channels() {
        List<Object> list = new ArrayList<>();
        for (Object o : seedList("channels")) {
            list.add(new LinkedHashMap<>(BackendServer.asMap(o)));
        }
        return list;
    }

    Map<String, Object> entrance(String channelCode, long uid) {
        List<Object> pageData = new ArrayList<>();
        for (Object o : seedList("modules")) {
            Map<String, Object> m = BackendServer.asMap(o);
            if (!channelCode.equals(m.get("channelCode"))) continue;
            String code = BackendServer.str(m.get("moduleCode"));
            List<Object> list = new ArrayList<>();
            int total;
            switch (code) {
                case "CLASSIFICATION":
                    for (Object id : BackendServer.asList(m.get("classIds"))) {
                        Map<String, Object> c = bookClass(BackendServer.str(id));
                        if (c == null) continue;
                        List<Object> books = classBooks(BackendServer.str(id));
                        list.add(BackendServer.map("classId", c.get("classId"), "titleZh", c.get("titleZh"),
                                "titleEn", c.get("titleEn"), "totalQty", books.size(),
                                "books", books.subList(0, Math.min(6, books.size()))));
                    }
                    total = list.size();
                    break;
                case "BOOK_GROUP":
                    list.addAll(groups(BackendServer.str(m.get("moduleId"))));
                    total = list.size();
                    break;
                case "BOOK":
                    list.addAll(rewardBooks(BackendServer.str(m.get("moduleId"))));
                    total = list.size();
                    break;
                case "ALBUM": // 本模块的专辑：moduleId 与之相同的（专辑列表 /api/audio/album/list 也按它列）
                    for (Object o2 : seedList("albums")) {
                        Map<String, Object> a = BackendServer.asMap(o2);
                        if (m.get("moduleId").equals(a.get("moduleId"))) list.add(album(BackendServer.num(a.get("albumId"))));
                    }
                    total = list.size();
                    break;
                case "AUDIO": // 本模块的音频：moduleId 与之相同的，字段同音频列表 /api/audio/list
                    list.addAll(BackendServer.asList(s.area(AudioRoutes.class).audioList(uid,
                            Map.of("moduleId", BackendServer.str(m.get("moduleId")))).get("list")));
                    total = list.size();
                    break;
                default: // BANNER、MENU、FUNCTION、AD、WEEX：条目原样下发
                    list.addAll(BackendServer.asList(m.get("items")));
                    total = list.size();
                    break;
            }
            Map<String, Object> module = new LinkedHashMap<>();
            module.put("moduleId", BackendServer.str(m.get("moduleId")));
            module.put("moduleCode", code);
            module.put("moduleTitle", BackendServer.str(m.get("moduleTitle")));
            module.put("channelCode", channelCode);
            module.put("bgId", BackendServer.str(m.get("bgId")));
            module.put("totalQty", total);
            module.put("list", list);
            pageData.add(module);
        }
        return ok(BackendServer.map("pageData", pageData));
    }

    /** 频道的 FUNCTION 模块的功能入口（刷新时原样再下发） */
    List<Object> functions(String channelCode) {
        for (Object o : seedList("modules")) {
            Map<String, Object> m = BackendServer.asMap(o);
            if (channelCode.equals(m.get("channelCode")) && "FUNCTION".equals(m.get("moduleCode"))) return BackendServer.asList(m.get("items"));
        }
        return new ArrayList<>();
    }

    Map<String, Object> bookClass(String classId) {
        for (Object o : seedList("bookClasses")) {
            Map<String, Object> c = BackendServer.asMap(o);
            if (classId.equals(BackendServer.str(c.get("classId")))) return c;
        }
        return null;
    }

    List<Object> classBooks(String classId) {
        Map<String, Object> c = bookClass(classId);
        List<Object> books = new ArrayList<>();
        if (c == null) return books;
        for (Object id : BackendServer.asList(c.get("bookIds"))) {
            Map<String, Object> b = seedBook(BackendServer.num(id));
            if (b != null) books.add(book(b));
        }
        return books;
    }

    /** 菜单（分类组）：组里每个分类一节，带该分类的书 */
    Map<String, Object> classGroup(Map<String, String> p) {
        List<Object> sections = new ArrayList<>();
        for (Object o : seedList("classGroups")) {
            Map<String, Object> g = BackendServer.asMap(o);
            if (!p.getOrDefault("cgId", "").equals(BackendServer.str(g.get("cgId")))) continue;
            for (Object id : BackendServer.asList(g.get("classIds"))) {
                Map<String, Object> c = bookClass(BackendServer.str(id));
                if (c == null) continue;
                sections.add(BackendServer.map("classId", c.get("classId"), "titleZh", c.get("titleZh"),
                        "titleEn", c.get("titleEn"), "books", classBooks(BackendServer.str(id))));
            }
        }
        Map<String, Object> r = page(sections, p, "data");
        Map<String, Object> info = BackendServer.asMap(r.get("retinfo"));
        info.put("totalPage", info.get("pages"));
        return r;
    }

    /** book/more：collType 为 class 时按分类，为主题岛的 itemType 时按岛（collValue 为岛的 itemId），其他按语言（collValue 为 en/zh） */
    List<Object> moreBooks(Map<String, String> p) {
        String value = p.getOrDefault("collValue", "");
        if ("class".equals(p.get("collType"))) return classBooks(value);
        List<Object> books = new ArrayList<>();
        for (Object o : seedList("islands")) {
            Map<String, Object> i = BackendServer.asMap(o);
            if (!value.equals(BackendServer.str(i.get("itemId"))) || !BackendServer.str(i.get("itemType")).equals(p.get("collType"))) continue;
            return books(BackendServer.str(i.get("bookIds")));
        }
        for (Object o : seedList("books")) {
            Map<String, Object> b = BackendServer.asMap(o);
            if (value.isEmpty() || value.equals(b.get("lang"))) books.add(book(b));
        }
        return books;
    }

    /** 逗号分隔的书号（原始书号即 seed 的 bookId）所指的书，如扫码书架（/api/os/books/list 的 bookOriginalIds） */
    List<Object> books(String ids) {
        List<Object> books = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> b = BackendServer.isNumber(id) ? seedBook(Long.parseLong(id)) : null;
            if (b != null) books.add(book(b));
        }
        return books;
    }

    /** 轮播图打开的书单（mediaType banner，itemId 为轮播图 id）：该轮播图 bannerValue 所指分类的书 */
    Map<String, Object> media(Map<String, String> p) {
        String itemId = p.getOrDefault("itemId", "");
        String classId = "";
        for (Object o : seedList("modules")) {
            for (Object item : BackendServer.asList(BackendServer.asMap(o).get("items"))) {
                Map<String, Object> banner = BackendServer.asMap(item);
                if (itemId.equals(BackendServer.str(banner.get("bannerId")))) classId = BackendServer.str(banner.get("bannerValue"));
            }
        }
        Map<String, Object> r = page(classBooks(classId), p, "list");
        BackendServer.asMap(r.get("retinfo")).put("type", "more");
        return r;
    }

    List<Object> groups(String moduleId) {
        List<Object> list = new ArrayList<>();
        for (Object o : seedList("bookGroups")) {
            Map<String, Object> g = BackendServer.asMap(o);
            if (!moduleId.equals(BackendServer.str(g.get("moduleId")))) continue;
            list.add(BackendServer.map("bgId", g.get("bgId"), "title", g.get("title"), "subTitle", g.get("desc"),
                    "desc", g.get("desc"), "imgUrl", g.get("cover"), "booksNum", BackendServer.asList(g.get("bookIds")).size()));
        }
        return list;
    }

    /** 模块 BOOK（热门推荐）的书：模块的 bookIds */
    List<Object> rewardBooks(String moduleId) {
        List<Object> list = new ArrayList<>();
        for (Object o : seedList("modules")) {
            Map<String, Object> m = BackendServer.asMap(o);
            if (!moduleId.equals(BackendServer.str(m.get("moduleId"))) || !"BOOK".equals(m.get("moduleCode"))) continue;
            for (Object id : BackendServer.asList(m.get("bookIds"))) {
                Map<String, Object> b = seedBook(BackendServer.num(id));
                if (b == null) continue;
                list.add(BackendServer.map("bookId", String.valueOf(b.get("bookId")), "bookName", b.get("name"),
                        "title", b.get("name"), "desc", BackendServer.str(b.get("desc")), "imgUrl", BookRoutes.coverName(b)));
            }
        }
        return list;
    }

    Map<String, Object> album(long albumId) {
        for (Object o : seedList("albums")) {
            Map<String, Object> a = BackendServer.asMap(o);
            if (BackendServer.num(a.get("albumId")) != albumId) continue;
            return BackendServer.map("albumId", String.valueOf(albumId), "albumName", a.get("name"),
                    "albumDesc", a.get("name"), "imgUri", a.get("cover"), "imgUrl", a.get("cover"),
                    "audioQty", String.valueOf(BackendServer.asList(a.get("audioIds")).size()));
        }
        return null;
    }

    Map<String, Object> seedBook(long bookId) {
        return s.area(BookRoutes.class).book(String.valueOf(bookId));
    }

    Map<String, Object> book(Map<String, Object> b) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("bookId", b.get("bookId"));
        r.put("originalId", b.get("bookId"));
        r.put("nameZh", b.get("name"));
        r.put("nameEn", b.get("name"));
        r.put("thumb", BookRoutes.coverUrl(s, b));
        r.put("level", b.get("level"));
        r.put("pageNums", b.get("pages"));
        r.put("isNew", "0");
        r.put("isOriginal", "0");
        boolean free = b.get("free") == Boolean.TRUE;
        r.put("bookFreeFlag", BackendServer.map("free", free, "limitFree", false));
        return r;
    }

    /** 分页：pageIndex 从 1 起，每页 PAGE_SIZE 本 */
    static Map<String, Object> page(List<Object> all, Map<String, String> p, String listKey) {
        int index = BackendServer.isNumber(p.get("pageIndex")) ? Math.max(1, Integer.parseInt(p.get("pageIndex"))) : 1;
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(all.size(), (index - 1) * PAGE_SIZE);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("page", index);
        r.put("pages", pages);
        r.put("pageIndex", index);
        r.put("totalPage", pages);
        r.put(listKey, new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return ok(r);
    }

    // ------------------------------------------------------------------ 书库（阅读栏目）

    /** 书库的栏目（seed "libTabs"）与各栏目的子栏目，不带子栏目所含的分类 */
    List<Object> libTabs() {
        List<Object> list = new ArrayList<>();
        for (Object o : seedList("libTabs")) {
            Map<String, Object> tab = new LinkedHashMap<>(BackendServer.asMap(o));
            List<Object> subs = new ArrayList<>();
            for (Object sub : BackendServer.asList(tab.get("subList"))) {
                Map<String, Object> m = new LinkedHashMap<>(BackendServer.asMap(sub));
                m.remove("classIds");
                subs.add(m);
            }
            tab.put("subList", subs);
            list.add(tab);
        }
        return list;
    }

    /** 子栏目（subCode）里的分类，每类带它的书（至多 booksShowNum 本），按分类分页 */
    Map<String, Object> classifications(Map<String, String> p) {
        String subCode = p.getOrDefault("subCode", "");
        int shown = BackendServer.isNumber(p.get("booksShowNum")) ? Integer.parseInt(p.get("booksShowNum")) : 8;
        List<Object> data = new ArrayList<>();
        for (Object o : seedList("libTabs")) {
            for (Object sub : BackendServer.asList(BackendServer.asMap(o).get("subList"))) {
                Map<String, Object> m = BackendServer.asMap(sub);
                if (!subCode.equals(BackendServer.str(m.get("code")))) continue;
                for (Object id : BackendServer.asList(m.get("classIds"))) {
                    Map<String, Object> c = bookClass(BackendServer.str(id));
                    if (c == null) continue;
                    List<Object> books = classBooks(BackendServer.str(id));
                    data.add(BackendServer.map("itemId", c.get("classId"), "itemNameZh", c.get("titleZh"),
                            "itemNameEn", c.get("titleEn"), "bookBaseInfos", books.subList(0, Math.min(shown, books.size()))));
                }
            }
        }
        return page(data, p, "data");
    }

    // ------------------------------------------------------------------ 搜索与筛选

    /** 搜索：空词给热门推荐（全部书），否则书名含该词（不分大小写） */
    Map<String, Object> search(Map<String, String> p) {
        String word = p.getOrDefault("word", "").trim().toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (Object o : seedList("books")) {
            Map<String, Object> b = BackendServer.asMap(o);
            if (word.isEmpty() || BackendServer.str(b.get("name")).toLowerCase(Locale.ROOT).contains(word)) {
                found.add(book(b));
            }
        }
        Map<String, Object> r = page(found, p, "data");
        Map<String, Object> info = BackendServer.asMap(r.get("retinfo"));
        info.put("searchTitleZh", word.isEmpty() ? "热门推荐" : "搜索结果（" + found.size() + "）");
        info.put("searchTitleEn", word.isEmpty() ? "Popular books" : "Results (" + found.size() + ")");
        return r;
    }

    /** 筛选分类：bookFilters 的每一项对应书的一个字段，标签为书里出现的值 */
    List<Object> filters(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Object o : seedList("bookFilters")) {
            Map<String, Object> f = BackendServer.asMap(o);
            Map<String, Object> names = BackendServer.asMap(f.get("names"));
            List<Object> options = new ArrayList<>();
            for (String v : values(BackendServer.str(f.get("key")), seedList("books"))) {
                String name = names.containsKey(v) ? BackendServer.str(names.get(v)) : v;
                options.add(BackendServer.map("id", v, "name", name, "selected", false, "enable", true));
            }
            data.add(BackendServer.map("key", f.get("key"), "titleZh", f.get("titleZh"), "titleEn", f.get("titleEn"),
                    "options", options));
        }
        return data;
    }

    /** 已选条件下，每个分类里还能选的标签：只按其他分类的条件筛出书，再取该字段的值 */
    List<Object> filterChange(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Object o : seedList("bookFilters")) {
            String key = BackendServer.str(BackendServer.asMap(o).get("key"));
            List<Object> books = new ArrayList<>();
            for (Object b : filtered(p, key)) books.add(b);
            data.add(BackendServer.map("key", key, "options", new ArrayList<>(values(key, rawBooks(books)))));
        }
        return data;
    }

    List<Object> rawBooks(List<Object> sent) {
        List<Object> raw = new ArrayList<>();
        for (Object o : sent) raw.add(seedBook(BackendServer.num(BackendServer.asMap(o).get("bookId"))));
        return raw;
    }

    static Set<String> values(String key, List<Object> books) {
        Set<String> values = new LinkedHashSet<>();
        for (Object o : books) {
            Object v = BackendServer.asMap(o).get(key);
            if (v != null) values.add(String.valueOf(v));
        }
        return values;
    }

    /** 按参数里的筛选条件（分类 key -> 逗号分隔的标签 id）筛书；skipKey 那一类不算 */
    List<Object> filtered(Map<String, String> p, String skipKey) {
        List<Object> result = new ArrayList<>();
        for (Object o : seedList("books")) {
            Map<String, Object> b = BackendServer.asMap(o);
            boolean match = true;
            for (Object f : seedList("bookFilters")) {
                String key = BackendServer.str(BackendServer.asMap(f).get("key"));
                String chosen = p.getOrDefault(key, "");
                if (key.equals(skipKey) || chosen.isEmpty()) continue;
                boolean any = false;
                for (String id : chosen.split(",")) {
                    any |= id.trim().equals(BackendServer.str(b.get(key)));
                }
                match &= any;
            }
            if (match) result.add(book(b));
        }
        return result;
    }

    // ------------------------------------------------------------------ 发现、名片

    /** 家长（role 1）或老师（role 3）给这个用户推荐的书单 */
    List<Object> recommendations(long userId, int role) {
        List<Object> lists = new ArrayList<>();
        for (Object o : seedList("recommendations")) {
            Map<String, Object> r = BackendServer.asMap(o);
            if (BackendServer.num(r.get("userId")) != userId || BackendServer.num(r.get("role")) != role) continue;
            List<Object> books = new ArrayList<>();
            for (Object id : BackendServer.asList(r.get("bookIds"))) {
                Map<String, Object> b = seedBook(BackendServer.num(id));
                if (b != null) books.add(book(b));
            }
            lists.add(BackendServer.map("title", r.get("title"), "subTitle", r.get("subTitle"), "list", books));
        }
        return lists;
    }

    Map<String, Object> recommended(Map<String, String> p, long uid) {
        String target = p.getOrDefault("targetUserId", "");
        long userId = BackendServer.isNumber(target) ? Long.parseLong(target) : uid;
        int role = BackendServer.isNumber(p.get("role")) ? Integer.parseInt(p.get("role")) : 1;
        Map<String, Object> r = page(recommendations(userId, role), p, "data");
        Map<String, Object> info = BackendServer.asMap(r.get("retinfo"));
        info.put("totalPage", info.get("pages"));
        return r;
    }

    /** 口令（App 从浏览器带来的 words）：答它所指的条目，与轮播图同形 */
    Map<String, Object> command(String words) {
        for (Object o : seedList("commands")) {
            Map<String, Object> c = new LinkedHashMap<>(BackendServer.asMap(o));
            if (words.trim().equals(c.remove("words"))) return ok(c);
        }
        return BackendServer.old(0, "口令无效", null);
    }

    Map<String, Object> nameCard(long uid, Map<String, String> p) {
        String target = p.getOrDefault("targetUserId", "0");
        long targetId = BackendServer.isNumber(target) && !target.equals("0") ? Long.parseLong(target) : uid;
        Map<String, Object> u = s.users.get(targetId);
        if (u == null) return BackendServer.noUser(p);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("targetUserId", String.valueOf(targetId));
        info.put("nickname", BackendServer.str(u.get("nickname")));
        info.put("avatar", BackendServer.str(u.get("avatar")));
        info.put("gender", BackendServer.str(u.get("gender")));
        info.put("readingLevel", BackendServer.str(u.getOrDefault("readingLevel", 1)));
        info.put("wawaCoin", String.valueOf(s.area(SettingsPayRoutes.class).coins(targetId)));
        // 故事卡与碎片：各张的张数之和（seed.json "storyCards" 的 users，捡到的碎片也记在那里）
        Map<String, Object> cards = BackendServer.asMap(BackendServer.asMap(BackendServer.asMap(s.seed.get("storyCards"))
                .get("users")).get(String.valueOf(targetId)));
        info.put("storyCards", String.valueOf(BackendServer.asMap(cards.get("cards")).values().stream().mapToLong(BackendServer::num).sum()));
        info.put("storyCardPieces", String.valueOf(BackendServer.asMap(cards.get("pieces")).values().stream().mapToLong(BackendServer::num).sum()));
        ParentTeacherRoutes people = s.area(ParentTeacherRoutes.class);
        info.put("followedCount", String.valueOf(people.follows.getOrDefault(targetId, Set.of()).size()));
        info.put("followerCount", String.valueOf(people.follows.values().stream().filter(f -> f.contains(targetId)).count()));
        // state：1 对方关注我，2 我关注对方，3 互不关注，4 互相关注
        info.put("relation", new String[]{"", "follower", "followed", "", "both"}[people.state(uid, targetId)]);
        Map<String, Object> c = u.get("classId") == null ? null : s.classes.get(BackendServer.num(u.get("classId")));
        info.put("className", c == null ? "" : BackendServer.str(c.get("name")));
        info.put("schoolName", c == null ? "" : BackendServer.str(c.get("schoolName")));
        String[] country = s.places.getOrDefault(BackendServer.str(u.get("area")), new String[]{"", ""});
        info.put("countryNameZh", country[0]);
        info.put("countryNameEn", country[1]);
        info.put("svip", false);
        info.put("isSelf", targetId == uid);
        // 最近在读、我喜欢：书的区域记下的最近阅读和收藏（最近的在前），第一页，与"查看全部"所开的列表相同
        BookRoutes books = s.area(BookRoutes.class);
        Map<String, String> q = new LinkedHashMap<>(p);
        q.put("targetUserId", String.valueOf(targetId));
        java.util.function.Function<Map<Long, LinkedHashSet<Long>>, Object> stats = lists -> BackendServer.map("total",
                lists.getOrDefault(targetId, new LinkedHashSet<>()).size(), "books", BackendServer.asMap(books.list(q, lists).get("retinfo")));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userInfo", info);
        // 阅读树的总数，与阅读统计同算（seed.json "readings" 和应用同步上来的阅读记录）
        r.put("readingTree", BackendServer.asMap(BackendServer.asMap(people.readingStat(u,
                Map.of("targetUserId", String.valueOf(targetId)), true).get("retinfo")).get("statUser")));
        r.put("myBooks", BackendServer.map("privacyConfig", false, "myBooks", stats.apply(books.reading)));
        r.put("myFavors", BackendServer.map("privacyConfig", false, "myFavors", stats.apply(books.favors)));
        r.put("parentRecommendedBooks", !recommendations(targetId, 1).isEmpty());
        r.put("teacherRecommendedBooks", !recommendations(targetId, 3).isEmpty());
        return ok(r);
    }
}
