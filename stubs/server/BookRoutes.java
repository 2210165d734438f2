/*
 * Back-end stand-in, book area: what the reader API answers about one book - its details, the access
 * check (/api/os/book/access), the book package the download manager fetches - and each user's
 * favourites and reading list. Books come from seed.json "books" and "tvBooks"; favourites and reading are kept per
 * user while the server runs. VIP stays unpaid: no seed user holds one (a user's "vipEnd", in epoch
 * ms, would grant paid books).
 *
 * Covers without a file under stubs/server/res/cover are a plain one-colour image per book.
 * The book package is built here on request, as the app's reader reads an unpacked book: book.json
 * (page size, screen - the seed book's "screen", else 1, portrait - and the page list) and
 * asr_engine.json (the follow-read sentences) at the top, and one folder per page: the cover p0 and
 * the content pages (the package's "pages" parameter, else the seed book's "pages", else 3), each
 * with page.json, a placeholder page image and, on content pages, a sentence with its sound, word
 * timings and the words a tap looks up (an English book's pages are marked English, btype 1; a Chinese
 * book's sentence is its seed "words") and three hot areas (a picture, a video clip, an h5 page) that open on a tap.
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class BookRoutes implements BackendServer.Area {

    static final int PAGE_SIZE = 10;
    static final long DAY = 24L * 3600 * 1000;
    static final String ZIP_PREFIX = "/res/zip/book/";
    static final String COVER_PREFIX = "/res/cover/";

    final BackendServer server;
    // 每个用户的收藏、最近阅读（书 id，最近的在前）
    final Map<Long, LinkedHashSet<Long>> favors = new HashMap<>();
    final Map<Long, LinkedHashSet<Long>> reading = new HashMap<>();

    BookRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        if (path.startsWith(ZIP_PREFIX) && path.endsWith("_1.zip")) {
            Map<String, Object> b = bookByOriginalId(path.substring(ZIP_PREFIX.length(), path.length() - 6));
            return b == null ? null : bookPackage(b, p.get("pages"));
        }
        if (path.startsWith(COVER_PREFIX) && !new java.io.File(BackendServer.RES_DIR, path.substring(1)).isFile()) {
            return cover(path.substring(COVER_PREFIX.length()));
        }
        switch (path) {
            case "/api/os/book/access": return Json.write(access(p));
            case "/api/server/book/getBookDetail": return Json.write(details(p));
            case "/api/os/book/info": return Json.write(info(p));
            case "/api/server/book/favor": return Json.write(favor(p));
            case "/api/os/user/favor/list":
            case "/api/server/book/favorList": return Json.write(list(p, favors));
            case "/api/server/book/mergeMine": return Json.write(mergeMine(p));
            case "/api/server/book/readingList": return Json.write(list(p, reading));
            case "/api/server/user/book/remove": return Json.write(removeRead(p));
            default: return null;
        }
    }

    /** seed.json "books" and, known by id but listed nowhere, the "tvBooks" that the TV's For you asks for one by one */
    List<Object> catalogue() {
        List<Object> all = new ArrayList<>(asList(server.seed.get("books")));
        all.addAll(asList(server.seed.get("tvBooks")));
        return all;
    }

    Map<String, Object> book(String bookId) {
        for (Object o : catalogue()) {
            if (str(asMap(o).get("bookId")).equals(bookId)) return asMap(o);
        }
        return null;
    }

    Map<String, Object> bookByOriginalId(String originalId) {
        for (Object o : catalogue()) {
            if (originalId(asMap(o)).equals(originalId)) return asMap(o);
        }
        return null;
    }

    static String originalId(Map<String, Object> b) {
        return str(b.containsKey("originalId") ? b.get("originalId") : b.get("bookId"));
    }

    static Map<String, Object> noBook(Map<String, String> p) {
        return old(0, zh(p) ? "该图书已下架" : "This book is no longer available", null);
    }

    /** 免费标志：1 一直免费；2 限时免费（limitFree 的书，从昨天起 30 天）；0 收费 */
    static Map<String, Object> freeFlag(Map<String, Object> b) {
        long now = System.currentTimeMillis();
        if (b.get("limitFree") == Boolean.TRUE) return map("suffix", 2, "limitStart", now - DAY, "limitEnd", now + 30 * DAY);
        return map("suffix", b.get("free") == Boolean.TRUE ? 1 : 0, "limitStart", 0, "limitEnd", 0);
    }

    static boolean isFree(Map<String, Object> flag) {
        long now = System.currentTimeMillis();
        return num(flag.get("suffix")) == 1 || (now > num(flag.get("limitStart")) && now < num(flag.get("limitEnd")));
    }

    static boolean copyrightExpired(Map<String, Object> b) {
        long at = b.containsKey("copyrightExpiredAt") ? num(b.get("copyrightExpiredAt")) : 0;
        return at > 0 && at < System.currentTimeMillis();
    }

    /** 图书（abroadlibrary.bean.Book 的字段） */
    Map<String, Object> bookJson(Map<String, Object> b) {
        String cover = coverUrl(server, b);
        String name = str(b.get("name"));
        String nameZh = b.containsKey("nameZh") ? str(b.get("nameZh")) : name;
        String nameEn = b.containsKey("nameEn") ? str(b.get("nameEn")) : name;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", num(b.get("bookId")));
        m.put("originalId", Long.parseLong(originalId(b)));
        m.put("nameZh", nameZh);
        m.put("nameEn", nameEn);
        m.put("name_zh", nameZh);
        m.put("name_en", nameEn);
        m.put("thumb", cover);
        m.put("coverUri", coverName(b));
        m.put("illustration1", cover);
        m.put("illustration2", cover);
        m.put("illustration3", cover);
        m.put("descriptionZh", str(b.get("description")));
        m.put("descriptionEn", str(b.get("description")));
        m.put("level", str(b.get("level")));
        m.put("pageNums", b.containsKey("pages") ? num(b.get("pages")) : 0);
        m.put("readSource", b.containsKey("readSource") ? b.get("readSource") : "jr");
        m.put("bookFreeFlag", freeFlag(b));
        m.put("copyrightExpiredAt", b.containsKey("copyrightExpiredAt") ? num(b.get("copyrightExpiredAt")) : 0);
        List<Object> tags = new ArrayList<>();
        if (!str(b.get("level")).isEmpty()) tags.add(map("id", 1, "name_zh", "级别 " + b.get("level"), "name_en", "Level " + b.get("level")));
        m.put("tags", tags);
        return m;
    }

    /**
     * 阅读权限：版权到期的书拒绝（cause CE）；免费、限时免费和试读（accessTest）的书打开；收费书只对付费 VIP 打开，
     * 否则拒绝（cause NV）。打开时带上书包的分片。
     */
    Map<String, Object> accessJson(Map<String, Object> b, long uid) {
        Map<String, Object> a = new LinkedHashMap<>();
        boolean accessTest = b.get("accessTest") == Boolean.TRUE;
        boolean vip = num(server.users.get(uid).getOrDefault("vipEnd", 0)) > System.currentTimeMillis();
        String cause = "";
        boolean access;
        if (copyrightExpired(b)) {
            access = false;
            cause = "CE";
        } else {
            access = isFree(freeFlag(b)) || accessTest || vip;
            if (!access) cause = "NV";
        }
        a.put("access", access);
        a.put("accessTest", accessTest ? "1" : "0");
        a.put("cause", cause);
        a.put("userId", String.valueOf(uid));
        a.put("bookId", str(b.get("bookId")));
        a.put("cbk6", "");
        if (access) {
            List<Object> parts = new ArrayList<>();
            parts.add(map("code", "1", "edition", 1, "uri", "book/" + originalId(b) + "_1.zip"));
            a.put("bookRes", map("partsEdition", 1, "beforeParts", new ArrayList<>(), "parts", parts, "afterParts", new ArrayList<>()));
        } else {
            a.put("bookRes", map("partsEdition", 0, "beforeParts", new ArrayList<>(), "parts", new ArrayList<>(), "afterParts", new ArrayList<>()));
        }
        return a;
    }

    Map<String, Object> access(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        Map<String, Object> b = book(p.get("bookId"));
        return b == null ? noBook(p) : old(1, "", accessJson(b, uid));
    }

    Map<String, Object> details(Map<String, String> p) {
        Map<String, Object> b = book(p.get("bookId"));
        return b == null ? noBook(p) : old(1, "", bookJson(b));
    }

    /** 一本书和它的权限（BookInfoBean），按 bookId 或 bookOriginalId 找 */
    Map<String, Object> info(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        Map<String, Object> b = p.containsKey("bookId") ? book(p.get("bookId")) : bookByOriginalId(str(p.get("bookOriginalId")));
        if (b == null) return noBook(p);
        return old(1, "", map("bookId", str(b.get("bookId")), "book", bookJson(b), "bookAccess", accessJson(b, uid)));
    }

    /** 收藏（like=1）或取消收藏（like=0） */
    Map<String, Object> favor(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        Map<String, Object> b = book(p.get("bookId"));
        if (b == null) return noBook(p);
        long bookId = num(b.get("bookId"));
        LinkedHashSet<Long> mine = favors.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        if ("1".equals(p.get("like"))) {
            LinkedHashSet<Long> front = new LinkedHashSet<>();
            front.add(bookId);
            front.addAll(mine);
            mine.clear();
            mine.addAll(front);
        } else {
            mine.remove(bookId);
        }
        return old(1, "", map("bookId", bookId, "like", mine.contains(bookId) ? 1 : 0));
    }

    /** 我的图书：mineJson 的 update 记为最近读过（放到最前），delete 从中删去 */
    Map<String, Object> mergeMine(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null || !String.valueOf(uid).equals(p.get("targetUserId"))) return expired(p);
        Map<String, Object> mine = asMap(Json.parse(p.getOrDefault("mineJson", "{}")));
        LinkedHashSet<Long> read = reading.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        for (Object o : asList(mine.get("delete"))) {
            String id = str(asMap(o).get("bookId"));
            if (BackendServer.isNumber(id)) read.remove(Long.parseLong(id));
        }
        LinkedHashSet<Long> front = new LinkedHashSet<>();
        for (Object o : asList(mine.get("update"))) {
            Map<String, Object> b = book(str(asMap(o).get("bookId")));
            if (b != null) front.add(num(b.get("bookId")));
        }
        front.addAll(read);
        read.clear();
        read.addAll(front);
        return old(1, "", map("data_timestamp", System.currentTimeMillis()));
    }

    /** 从最近阅读中删去 bookIds（逗号分隔） */
    Map<String, Object> removeRead(Map<String, String> p) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        LinkedHashSet<Long> read = reading.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        for (String id : p.getOrDefault("bookIds", "").split(",")) {
            if (BackendServer.isNumber(id.trim())) read.remove(Long.parseLong(id.trim()));
        }
        return old(1, "", map("bookIds", p.getOrDefault("bookIds", "")));
    }

    /** 某用户的收藏或最近阅读，按 page（从 1 起）分页 */
    Map<String, Object> list(Map<String, String> p, Map<Long, LinkedHashSet<Long>> lists) {
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        long target = p.containsKey("targetUserId") ? Long.parseLong(p.get("targetUserId")) : uid;
        List<Long> ids = new ArrayList<>(lists.getOrDefault(target, new LinkedHashSet<>()));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int pages = Math.max(1, (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Object> books = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            books.add(bookJson(book(String.valueOf(ids.get(i)))));
        }
        return old(1, "", map("userId", String.valueOf(target), "page", page, "pages", pages,
                "pageIndex", page, "totalPage", pages, "list", books));
    }

    // ------------------------------------------------------------------ 书包

    /**
     * 书包 zip：book.json（页面大小、横竖屏 screen：书的 "screen"，默认 1 竖屏；页表），asr_engine.json（跟读的句子），
     * 封面 p0 和每个内容页一个文件夹：page.json、页面图、句子的声音；内容页带一句点读句子和三个热区（图片、视频、h5 页面）。
     * 内容页数：参数 pages，否则书的 "pages"，默认 3。
     */
    byte[] bookPackage(Map<String, Object> b, String pagesParam) {
        int pages = pagesParam != null ? Integer.parseInt(pagesParam) : pages(b);
        boolean zhBook = "zh".equals(b.get("lang"));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                List<Object> list = new ArrayList<>();
                Map<String, Object> asr = map("data_src", "json");
                for (int i = 0; i <= pages; i++) {
                    String name = "p" + i;
                    list.add(map("index", i, "type", i == 0 ? 0 : 1, "name", name, "thumb", "/" + name + "/bg.png"));
                    // 内容页的图上，热区所在处各一块色（图片棕、视频红、h5 蓝），句子处一条浅黄，看得出点哪里
                    put(zip, name + "/bg.png", i == 0 ? png(60, 80, 1) : png(60, 80, i + 1,
                            new int[]{10, 10, 30, 30, 0x79, 0x55, 0x48}, new int[]{10, 42, 30, 57, 0xE5, 0x39, 0x35}, new int[]{10, 60, 30, 70, 0x1E, 0x88, 0xE5},
                            new int[]{5, 71, 55, 77, 0xFF, 0xF5, 0x9D}));
                    Map<String, Object> page = map("type", i == 0 ? 0 : 1, "page_id", name,
                            "img", map("bg", List.of(map("uri", "/" + name + "/bg.png", "ltx", 0, "lty", 0, "w", 600, "h", 800)), "fg", map()));
                    if (i > 0) {
                        String sentence = pageSentence(i);
                        put(zip, name + "/s1.wav", wav());
                        if (!zhBook) page.put("btype", 1);
                        page.put("region", map("trans", "", "sentence", List.of(sentence(b, zhBook ? "" : sentence, name)),
                                "hot_area_adv", hotAreas(zip, name)));
                        asr.put(name, List.of(map("mp3", "/" + name + "/s1.wav", "lang", "en", "cut_text_show", sentence,
                                "cut_text_en", "Page||" + i + "||says||hello")));
                    }
                    put(zip, name + "/page.json", Json.write(page).getBytes(StandardCharsets.UTF_8));
                }
                put(zip, "asr_engine.json", Json.write(asr).getBytes(StandardCharsets.UTF_8));
                put(zip, "book.json", Json.write(map("w", 600, "h", 800, "screen", b.containsKey("screen") ? b.get("screen") : 1,
                        "book_mark", 1, "max_scale", 2, "pages", list)).getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** 英文书第 i 个内容页的点读句子 */
    static String pageSentence(int i) {
        return "Page " + i + " says hello.";
    }

    /** 书的字数（阅读量按它算）：每个内容页一句点读句子，中文书数其中的字，英文书数其中的词 */
    static long words(Map<String, Object> b) {
        long perPage = "zh".equals(b.get("lang")) ? asList(b.get("words")).stream().mapToLong(w -> str(asList(w).get(0)).length()).sum()
                : pageSentence(1).split(" ").length;
        return perPage * pages(b);
    }

    /** 书包的内容页数：书的 "pages"，默认 3 */
    static int pages(Map<String, Object> b) {
        return b.containsKey("pages") ? (int) num(b.get("pages")) : 3;
    }

    /**
     * 内容页的点读句子，在页面下方（rect 为 left,top,right,bottom，lines 为其中各单元的分界）：中文书（lang zh）是书的 "words"
     * （[词, 拼音]），每个字一个单元；英文书是 english 的各个词，拼音处为查词用的小写词。点字词时按它查词典。
     */
    static Map<String, Object> sentence(Map<String, Object> b, String english, String name) {
        List<Object> cut = new ArrayList<>();
        List<Object> points = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        int units = 0;
        for (Object o : english.isEmpty() ? asList(b.get("words")) : List.of((Object[]) english.split(" "))) {
            String wd = o instanceof String ? (String) o : str(asList(o).get(0));
            cut.add(map("wd", wd, "py", o instanceof String ? wd.replaceAll("[^\\p{L}]", "").toLowerCase() : str(asList(o).get(1))));
            text.append(wd);
            units += english.isEmpty() ? wd.length() : 1;
        }
        StringBuilder lines = new StringBuilder();
        for (int u = 1; u < units; u++) lines.append(u > 1 ? "," : "").append(500 * u / units);
        for (int w = 0; w < cut.size(); w++) {
            points.add(map("wd", asMap(cut.get(w)).get("wd"), "bg", 200 * w / cut.size(), "ed", 200 * (w + 1) / cut.size()));
        }
        return map("lang", english.isEmpty() ? "cn" : "en", "text", english.isEmpty() ? text + "。" : english, "trans", "",
                "voice", map("mp3", name + "/s1.wav", "points", points), "cut_text", cut,
                "sub_rect", List.of(map("rect", "50,710,550,770", "lines", lines.toString())));
    }

    /**
     * 内容页的热区（rect 为 left,top,right,bottom）：点图片区全屏看 pic.png，点视频区全屏放 clip.mp4，点 h5 区打开 h5/index.html。
     * 页面上不另显示内容（local 无效），点开的是 popup。
     */
    static List<Object> hotAreas(ZipOutputStream zip, String name) throws IOException {
        put(zip, name + "/pic.png", png(40, 40, 3));
        put(zip, name + "/clip.mp4", new byte[64]);
        put(zip, name + "/h5/index.html", ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return List.of(hotArea(name, "pic", "100,100,300,300", "img", name + "/pic.png"),
                hotArea(name, "clip", "100,420,300,570", "video", name + "/clip.mp4"),
                hotArea(name, "h5", "100,600,300,700", "h5", name + "/h5/index.html"));
    }

    static Map<String, Object> hotArea(String name, String id, String rect, String type, String uri) {
        return map("rect", rect, "src_id", name + "-" + id, "local", map("status", "invalid"),
                "popup", map("status", "valid", "rect", "0,0,600,800", "encode_type", "none", "mode", "fullscreen", "is_center", 0,
                        "source", List.of(map("type", type, "uri", List.of(uri)))));
    }

    /** 封面（详情页的插图也用它）：没有文件时，每本书一色的图 */
    byte[] cover(String name) {
        List<Object> books = catalogue();
        for (int i = 0; i < books.size(); i++) {
            if (coverName(asMap(books.get(i))).equals(name)) {
                try {
                    return png(30, 40, i + 1);
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        return null;
    }

    /** 封面的地址（详情的 thumb；家长、老师的 book_cover_uri 也是它，应用直接加载） */
    static String coverUrl(BackendServer server, Map<String, Object> b) {
        return server.baseUrl + COVER_PREFIX + coverName(b);
    }

    /** 封面文件名：书的 "cover"，没有时为书号.jpg */
    static String coverName(Map<String, Object> b) {
        return b.containsKey("cover") ? str(b.get("cover")) : num(b.get("bookId")) + ".jpg";
    }

    static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** 一色的页面图（PNG），每页一种颜色；marks 为其上的色块 {left, top, right, bottom, r, g, b}（像素） */
    static byte[] png(int w, int h, int page, int[]... marks) throws IOException {
        int[][] colors = {{0x90, 0xCA, 0xF9}, {0xA5, 0xD6, 0xA7}, {0xFF, 0xCC, 0x80}, {0xCE, 0x93, 0xD8}, {0xEF, 0x9A, 0x9A}, {0x80, 0xCB, 0xC4}};
        int[] c = colors[(page - 1) % colors.length];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int[] p = {c[0], c[1], c[2]};
                for (int[] m : marks) {
                    if (x >= m[0] && x < m[2] && y >= m[1] && y < m[3]) p = new int[]{m[4], m[5], m[6]};
                }
                raw.write(p[0]);
                raw.write(p[1]);
                raw.write(p[2]);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(t);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** 0.2 秒 440 Hz 的单声道 8 kHz 16 位 WAV */
    static byte[] wav() {
        int rate = 8000;
        int samples = rate / 5;
        ByteBuffer w = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        w.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        w.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) w.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        return w.array();
    }
}
