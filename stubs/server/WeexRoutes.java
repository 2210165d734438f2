/*
 * Back-end stand-in, Weex / mini-program / web area: the Weex page bundles (the _wx_tpl paths
 * /pro|test|lantest/<project>/app/pages/<page>/entry.js that JrWeexUtils and the other openers
 * name), the mini-program and Weex preload configs (/pro-cf/jr.json, /test-cf/jr.json), the
 * privacy notice (/api/server/notice/pp) and each user's privacy settings (/pc/ui/privacy).
 * A bundle is a small text naming its page; no script runs behind it (see the Weex stand-in).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WeexRoutes implements BackendServer.Area {

    private static final Pattern BUNDLE = Pattern.compile("^/(pro|test|lantest)/([A-Za-z_]+)/app/pages/(.+)/entry\\.js$");

    private final BackendServer server;
    // uid -> 隐私设置
    private final Map<Long, Map<String, Object>> privacy = new LinkedHashMap<>();

    WeexRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        Matcher m = BUNDLE.matcher(path);
        if (m.matches()) return bundle(m.group(2) + "/" + m.group(3));
        switch (path) {
            case "/pro-cf/jr.json":
            case "/test-cf/jr.json":
                return Json.write(BackendServer.asMap(server.seed.get("miniPrograms")));
            case "/api/server/notice/pp":
                return Json.write(BackendServer.old(1, "", BackendServer.asMap(server.seed.get("privacyNotice"))));
            case "/pc/ui/privacy":
                return Json.write(post ? savePrivacy(p) : privacy(p));
            default:
                return null;
        }
    }

    /** 页面的 JS bundle：seed 的 weexPages 里有的页面才有 */
    private String bundle(String page) {
        for (Object o : BackendServer.asList(server.seed.get("weexPages"))) {
            Map<String, Object> w = BackendServer.asMap(o);
            if (page.equals(w.get("page"))) {
                return "// weex bundle " + page + "\n"
                        + "define('@weex-component/" + page.replace('/', '-') + "', "
                        + Json.write(BackendServer.map("page", page, "title", w.get("title"))) + ");\n";
            }
        }
        return null;
    }

    private Map<String, Object> privacy(Map<String, String> p) {
        Map<String, Object> u = server.caller(p, "uid");
        if (u == null) return BackendServer.expired(p);
        return BackendServer.ok(BackendServer.map("userPrivacy", privacyOf(BackendServer.num(u.get("uid")))));
    }

    private Map<String, Object> savePrivacy(Map<String, String> p) {
        Map<String, Object> u = server.caller(p, "uid");
        if (u == null) return BackendServer.expired(p);
        Map<String, Object> s = privacyOf(BackendServer.num(u.get("uid")));
        for (String key : new String[]{"showSchool", "showReadingBooks", "showFans", "showFollowees"}) {
            if (p.containsKey(key)) s.put(key, Boolean.parseBoolean(p.get(key)));
        }
        return BackendServer.ok(null);
    }

    /** 新用户的隐私设置是 seed 的 privacyDefaults */
    Map<String, Object> privacyOf(long uid) {
        return privacy.computeIfAbsent(uid, k -> {
            Map<String, Object> s = new LinkedHashMap<>(BackendServer.asMap(server.seed.get("privacyDefaults")));
            s.put("uid", String.valueOf(uid));
            return s;
        });
    }
}
