/*
 * Back-end stand-in, editions area: the sign-in of a partner app's own user (third-party entry,
 * LoginHelper.thirdLogin -> POST <account>/api/partner/login). The partner's id and secret key come
 * from seed.json "partners"; the request's sign (MD5 of the sorted "k=v&" pairs and the secret key)
 * must match, else the sign-in is refused. Each partner user (partner + puid) gets one account of
 * this app, made on its first sign-in and kept, as does each user of a sign-in platform (plat + puid,
 * such as WeChat's openid: GET <account>/tpacct, ThirdLoginProtocol). A partner's shelves (seed "partnerShelves") list
 * their books page by page (/api/partner/cbook/list), or several shelves at once
 * (/api/partner/gclass/list); a tapped book's details (/api/partner/book/info) are the book's, from
 * BookRoutes. The all-in-one theme map's islands (seed "islands",
 * /api/server/islands/list): the islands that have books. The children's own works (seed
 * "originalBookIds", /api/server/book/getOriginalBookList), in the library's book fields.
 */
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class EditionRoutes implements BackendServer.Area {

    private static final int PAGE_SIZE = 6;

    private final BackendServer server;

    EditionRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        if (post && path.equals("/pc/api/partner/login")) return Json.write(partnerLogin(p));
        if (!post && path.equals("/pc/tpacct")) return Json.write(linkedUser(p, "plat", p.getOrDefault("puid", "")));
        if (path.equals("/api/partner/cbook/list")) return Json.write(partnerShelf(p));
        if (path.equals("/api/partner/gclass/list")) return Json.write(partnerShelves(p));
        if (path.equals("/api/partner/book/info")) return Json.write(partnerBook(p));
        if (path.equals("/api/server/book/getOriginalBookList")) return Json.write(originalBooks(p));
        if (path.equals("/api/server/islands/list")) {
            return Json.write(BackendServer.old(1, "", BackendServer.map("data", server.seed.get("islands"))));
        }
        return null;
    }

    private Map<String, Object> partnerLogin(Map<String, String> p) {
        String secretKey = null;
        for (Object o : BackendServer.asList(server.seed.get("partners"))) {
            Map<String, Object> partner = BackendServer.asMap(o);
            if (String.valueOf(partner.get("partner")).equals(p.get("partner"))) {
                secretKey = BackendServer.str(partner.get("secretKey"));
            }
        }
        if (secretKey == null) {
            return BackendServer.fail(3001, BackendServer.zh(p) ? "合作方不存在" : "Unknown partner");
        }
        if (!sign(p, secretKey).equalsIgnoreCase(p.getOrDefault("sign", ""))) {
            return BackendServer.fail(3002, BackendServer.zh(p) ? "签名错误" : "Bad signature");
        }
        String puid = p.getOrDefault("puid", "");
        if (puid.isEmpty()) {
            return BackendServer.fail(3003, BackendServer.zh(p) ? "合作方用户不能为空" : "No partner user");
        }
        return linkedUser(p, "partner", puid);
    }

    /** 合作方（key 为 partner）或登录平台（key 为 plat：2 微信、4 微博、3 QQ）的用户 puid 连着的帐号，第一次登录时建立 */
    private Map<String, Object> linkedUser(Map<String, String> p, String key, String puid) {
        Map<String, Object> user = null;
        for (Map<String, Object> u : server.users.values()) {
            if (p.get(key).equals(u.get(key)) && puid.equals(u.get("puid"))) user = u;
        }
        if (user == null) {
            user = server.newUser(p, "", "", "86", null);
            user.put(key, p.get(key));
            user.put("puid", puid);
            String nickname = p.getOrDefault("pnickname", "");
            if (!nickname.isEmpty()) user.put("nickname", nickname);
        }
        long uid = BackendServer.num(user.get("uid"));
        return BackendServer.ok(server.accountUser(user, server.newToken(server.accountTokens, uid)));
    }

    // LoginHelper.thirdLogin 签名的参数
    private static final Set<String> SIGNED = new HashSet<>(Arrays.asList(
            "appid", "checkUserUrl", "device", "extra", "pnickname", "ptoken", "puid", "partner", "ts"));

    /** 合作方的书架（分类）里的书，按页，每页 PAGE_SIZE 本 */
    private Map<String, Object> partnerShelf(Map<String, String> p) {
        for (Object o : BackendServer.asList(server.seed.get("partnerShelves"))) {
            Map<String, Object> shelf = BackendServer.asMap(o);
            if (String.valueOf(shelf.get("partner")).equals(p.get("partner"))
                    && String.valueOf(shelf.get("classId")).equals(p.get("classId"))) {
                List<Object> ids = BackendServer.asList(shelf.get("bookIds"));
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
                List<Object> list = new ArrayList<>();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
                    list.add(bookJson(book(BackendServer.num(ids.get(i)))));
                }
                return BackendServer.old(1, "", BackendServer.map("list", list, "page", page,
                        "pages", (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE, "title", shelf.get("title")));
            }
        }
        return BackendServer.old(0, BackendServer.zh(p) ? "没有这个书架" : "No such shelf", null);
    }

    /** 合作方的几个书架（classIds，逗号分隔），每个书架带它的书；只有一页 */
    private Map<String, Object> partnerShelves(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        if ("1".equals(p.getOrDefault("page", "1"))) {
            for (String classId : p.getOrDefault("classIds", "").split(",")) {
                for (Object o : BackendServer.asList(server.seed.get("partnerShelves"))) {
                    Map<String, Object> shelf = BackendServer.asMap(o);
                    if (String.valueOf(shelf.get("partner")).equals(p.get("partner")) && classId.trim().equals(shelf.get("classId"))) {
                        List<Object> books = new ArrayList<>();
                        for (Object id : BackendServer.asList(shelf.get("bookIds"))) {
                            books.add(bookJson(book(BackendServer.num(id))));
                        }
                        list.add(BackendServer.map("classId", shelf.get("classId"), "title_zh", shelf.get("title"),
                                "titleZh", shelf.get("title"), "books", books));
                    }
                }
            }
        }
        return BackendServer.old(1, "", BackendServer.map("type", "", "list", list));
    }

    /** 合作方的一本书（abroadlibrary.bean.Book 的字段）；没有这本书时答错误码 -100、无消息，详情页读作已下架 */
    private Map<String, Object> partnerBook(Map<String, String> p) {
        BookRoutes library = server.area(BookRoutes.class);
        Map<String, Object> b = library.book(p.get("bookId"));
        return b == null ? BackendServer.fail(-100, "") : BackendServer.old(1, "", library.bookJson(b));
    }

    /** 小读者的原创作品（seed "originalBookIds"），按页，每页 PAGE_SIZE 本，图书字段同书库 */
    private Map<String, Object> originalBooks(Map<String, String> p) {
        BookRoutes library = server.area(BookRoutes.class);
        List<Object> ids = BackendServer.asList(server.seed.get("originalBookIds"));
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        List<Object> books = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            books.add(library.bookJson(book(BackendServer.num(ids.get(i)))));
        }
        return BackendServer.old(1, "", BackendServer.map("page", page,
                "totalPage", Math.max(1, (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE), "books", books));
    }

    private Map<String, Object> bookJson(Map<String, Object> book) {
        return BackendServer.map("bookId", String.valueOf(book.get("bookId")), "title", book.get("name"),
                "coverUri", BookRoutes.coverUrl(server, book));
    }

    private Map<String, Object> book(long bookId) {
        return server.area(BookRoutes.class).book(String.valueOf(bookId));
    }

    /** 与 LoginHelper.signOParams 相同：按键排序的 k=v&…，接上密钥，取 MD5 */
    static String sign(Map<String, String> p, String secretKey) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (SIGNED.contains(e.getKey())) {
                s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        s.append(secretKey);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
