/*
 * Back-end stand-in, editions area: the sign-in of a partner app's own user (third-party entry,
 * LoginHelper.thirdLogin -> POST <account>/api/partner/login). The partner's id and secret key come
 * from seed.json "partners"; the request's sign (MD5 of the sorted "k=v&" pairs and the secret key)
 * must match, else the sign-in is refused. Each partner user (partner + puid) gets one account of
 * this app, made on its first sign-in and kept.
 */
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class EditionRoutes implements BackendServer.Area {

    private final BackendServer server;

    EditionRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        if (post && path.equals("/pc/api/partner/login")) return Json.write(partnerLogin(p));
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
        Map<String, Object> user = null;
        for (Map<String, Object> u : server.users.values()) {
            if (p.get("partner").equals(u.get("partner")) && puid.equals(u.get("puid"))) user = u;
        }
        if (user == null) {
            user = server.newUser(p, "", "", "86", null);
            user.put("partner", p.get("partner"));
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
