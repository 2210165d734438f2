/*
 * Back-end stand-in, Weex / mini-program / web area: the Weex page bundles (the _wx_tpl paths
 * /pro|test|lantest/<project>/app/pages/<page>/entry.js that JrWeexUtils and the other openers
 * name), the mini-program preload config (/pro-cf/jr.json, /test-cf/jr.json) and each mini
 * program's config and package (/mp/<appid>/<appid>.json, /mp/<appid>/<appid>.wgt, a zip holding
 * its manifest.json), the privacy notice (/api/server/notice/pp) and each user's privacy settings
 * (/pc/ui/privacy). A bundle is a small text naming its page; no script runs behind it (see the
 * Weex and uni-app stand-ins).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class WeexRoutes implements BackendServer.Area {

    private static final Pattern MINI_PROGRAM = Pattern.compile("^/mp/([A-Za-z0-9_]+)/([A-Za-z0-9_]+\\.(json|wgt))$");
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
        m = MINI_PROGRAM.matcher(path);
        if (m.matches()) return miniProgram(m.group(1), m.group(2));
        switch (path) {
            case "/pro-cf/jr.json":
            case "/test-cf/jr.json":
                List<Object> urls = new ArrayList<>();
                for (Object o : BackendServer.asList(server.seed.get("miniPrograms"))) {
                    String appid = String.valueOf(BackendServer.asMap(o).get("appid"));
                    urls.add(server.baseUrl + "/mp/" + appid + "/" + appid + ".json");
                }
                return Json.write(BackendServer.map("urls", urls));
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

    /** 小程序的配置 appid.json（包名即 appid.wgt），或它的包：含 manifest.json 的 zip */
    private Object miniProgram(String appid, String file) {
        for (Object o : BackendServer.asList(server.seed.get("miniPrograms"))) {
            Map<String, Object> mp = BackendServer.asMap(o);
            if (!appid.equals(mp.get("appid"))) continue;
            if (file.equals(appid + ".json")) {
                return Json.write(BackendServer.map("k_appid", appid, "wgt", appid + ".wgt",
                        "version", mp.get("version"), "apppage", mp.get("page")));
            }
            if (!file.equals(appid + ".wgt")) return null;
            Map<String, Object> manifest = BackendServer.map("id", appid, "name", mp.get("name"),
                    "version", BackendServer.map("name", mp.get("version"), "code", mp.get("code")),
                    "launch_path", mp.get("page"));
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("manifest.json"));
                    zip.write(Json.write(manifest).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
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
