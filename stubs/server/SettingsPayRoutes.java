/*
 * Back-end stand-in, settings and payment area: stands in for the reader API's basic-data (the list, and
 * the packages it names, which SupportFiles builds), feedback,
 * scan-code, coin-exchange, order and order-state paths (api/remote/ApiConstans: getSupportUrl,
 * submitFeedback, getIdentifyCode, getWawaExchangeUrl, getWXOrderInfor, getOrderInfor,
 * getAliPayOrderInfo, wxPayCheck, getRewardAction and toAppShareAndMark: coins for a reward, once per user), the
 * pay-choice page (getPayPageChoose, the VIP screen's payLink) and the plain pages of contact us, about
 * (WebConstants.getContactUsUrl, getAboutJR) and of entering a code (getScanCodePage). Orders are made here and
 * stay unpaid: no payment partner answers, so the app's VIP stays off; only a test's own call to markPaid marks an
 * order paid. An activation card (getActivateCode) is never activated.
 *
 * A reader token that the stand-in never issued answers flag 1010 (expired); a token of a user who
 * has signed in again since answers 1001 (signed in elsewhere), as HttpRequest.dealCommon reads them.
 */
package server;

import static server.BackendServer.asList;
import static server.BackendServer.asMap;
import static server.BackendServer.expired;
import static server.BackendServer.map;
import static server.BackendServer.now;
import static server.BackendServer.num;
import static server.BackendServer.old;
import static server.BackendServer.str;
import static server.BackendServer.zh;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsPayRoutes implements BackendServer.Area {

    final BackendServer server;
    // 意见反馈：uid -> 反馈列表
    final Map<Long, List<Map<String, Object>>> feedbacks = new LinkedHashMap<>();
    // 订单：订单号 -> 订单（orderState 0 未付，1 已付）
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    long nextOrder = 1;
    // 娃娃币：uid -> 已领过的奖励（actCode）
    final Map<Long, List<String>> rewarded = new LinkedHashMap<>();

    SettingsPayRoutes(BackendServer server) {
        this.server = server;
    }

    /** The settings and payment area of a running stand-in. */
    public static SettingsPayRoutes of(BackendServer server) {
        return server.area(SettingsPayRoutes.class);
    }

    @Override
    public Object route(boolean post, String path, Map<String, String> p) {
        // 基础数据（年级、分类等支持文件）：任何人可取，只给 data_timestamp 之后更新过的
        if (path.equals("/api/supportfile/list")) return Json.write(supportFiles(p));
        if (path.equals("/server/pay/page/choose")) return choosePage(p);
        if (path.equals("/apidocs/contactUs") || path.equals("/apidocs/aboutJR")) return docPage(path, p);
        if (path.equals("/apiweb/server/scancode/scanCodePage")) return codePage(p);
        if (path.startsWith(SupportFiles.PREFIX)) return SupportFiles.pack(server.seed, path);
        switch (path) {
            case "/api/server/user/addFeedback":
            case "/api/server/scancode/identifyCode":
            case "/api/server/scancode/activateScanCode":
            case "/api/server/pay/wx/creord":
            case "/api/server/pay/order":
            case "/api/server/pay/alipay/creord":
            case "/api/server/pay/wx/check":
            case "/api/server/userscore/getWawacoinExchangeVipList":
            case "/api/server/userscore/rewardAction":
            case "/api/server/userreward/rewardUser":
                break;
            default:
                return null;
        }
        Object who = caller(p);
        if (who instanceof Map) return Json.write(who);
        long uid = (Long) who;
        switch (path) {
            case "/api/server/user/addFeedback": return Json.write(feedback(uid, p));
            case "/api/server/scancode/identifyCode": return Json.write(identifyCode(p));
            // 激活卡是购买：这里没有能激活的卡，一律不激活，会员不开
            case "/api/server/scancode/activateScanCode": return Json.write(old(0, zh(p) ? "该卡无法激活" : "This card can't be activated", null));
            case "/api/server/pay/wx/creord": return Json.write(newOrder(uid, "weixin", p));
            case "/api/server/pay/order": return Json.write(newOrder(uid, p.getOrDefault("payChannel", ""), p));
            case "/api/server/pay/alipay/creord": return Json.write(newOrder(uid, "alipay", p));
            case "/api/server/pay/wx/check": return Json.write(orderState(uid, p));
            case "/api/server/userscore/rewardAction": return Json.write(reward(uid, p.getOrDefault("actCode", "")));
            case "/api/server/userreward/rewardUser": return Json.write(rewardUser(uid, p));
            default: return Json.write(old(1, "", map("ExchangeList", asList(server.seed.get("wawaExchange")))));
        }
    }

    /**
     * 选择支付方式的网页（会员中心的“开通”、会员页的购买打开它）：给了 productId 时只那一个商品（app 总送 payType=vip，
     * 书也一样），否则 payType 的每个商品
     * 一行，微信、支付宝各一个 localcall 链接，由 app 的 JrWebClient 拦下下单
     */
    String choosePage(Map<String, String> p) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (Object o : asList(server.seed.get("products"))) {
            Map<String, Object> product = asMap(o);
            String id = str(product.get("id"));
            if (p.containsKey("productId") ? !id.equals(p.get("productId")) : !str(product.get("payType")).equals(p.get("payType"))) continue;
            html.append("<p>").append(product.get("name")).append(" ").append(product.get("price"));
            for (String channel : new String[] {"weixin", "alipay"}) {
                html.append(" <a href=\"jr://localcall::_0_::action::_2_::").append(channel).append("::_1_::id::_2_::").append(id)
                        .append("::_1_::pid::_2_::").append(id).append("::_1_::price::_2_::").append(product.get("price"))
                        .append("\">").append(channel).append("</a>");
            }
            html.append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** 联系我们（我的 → 联系我们）、关于应用（设置 → 关于）的网页：联系方式；app 名与请求带的版本 */
    String docPage(String path, Map<String, String> p) {
        return "<html><body>" + (path.endsWith("contactUs") ? "<p>help@telvolia.example</p><p>400-000-0000</p>"
                : "<h1>TelvoLia " + p.getOrDefault("appVer", "") + "</h1>") + "</body></html>";
    }

    /**
     * 输入码的网页（扫码页的“输入码”）：码的输入框和按钮，表单带着 app 的参数送回本页；送来的码按扫码的规则
     * （identifyCode）识别，页上写它是什么：书名、书架上各本书的书名，或激活卡、无法识别的说明
     */
    String codePage(Map<String, String> p) {
        StringBuilder html = new StringBuilder("<html><body><form method=\"post\"><input name=\"code\"><button>")
                .append(zh(p) ? "确定" : "OK").append("</button></form>");
        if (p.containsKey("code")) {
            Map<String, Object> code = asMap(identifyCode(p).get("retinfo"));
            html.append("<p>");
            if (code.containsKey("book")) html.append(asMap(code.get("book")).get("title"));
            for (String id : str(code.get("bookOriginalIds")).split(",")) {
                if (!id.isEmpty()) html.append(server.area(BookRoutes.class).bookByOriginalId(id).get("name")).append(" ");
            }
            html.append(code.get("message")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** 登录态：uid，或 1010（token 不认识）/ 1001（该账号已在别处重新登录）的回复 */
    Object caller(Map<String, String> p) {
        String token = p.get("token");
        Long uid = server.jrUser(p);
        if (uid == null) return expired(p);
        String latest = null;
        for (Map.Entry<String, Long> e : server.jrTokens.entrySet()) {
            if (uid.equals(e.getValue())) latest = e.getKey();
        }
        if (!token.equals(latest)) {
            return old(1001, zh(p) ? "您的账号已在其他设备登录" : "Your account has signed in on another device", null);
        }
        return uid;
    }

    Map<String, Object> supportFiles(Map<String, String> p) {
        long since = BackendServer.isNumber(p.get("data_timestamp")) ? Long.parseLong(p.get("data_timestamp")) : 0;
        List<Object> update = new ArrayList<>();
        for (Object o : asList(server.seed.get("supportFiles"))) {
            if (BackendServer.num(asMap(o).get("updated")) > since) update.add(o);
        }
        Map<String, Object> reply = old(1, "", null);
        reply.put("update", update);
        reply.put("delete", new ArrayList<>());
        return reply;
    }

    Map<String, Object> feedback(long uid, Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return old(1, "", map("success", false, "message", zh(p) ? "请填写反馈内容" : "Please write your feedback"));
        }
        feedbacks.computeIfAbsent(uid, k -> new ArrayList<>())
                .add(map("content", content, "contact", p.getOrDefault("contact", ""), "time", now()));
        return old(1, "", map("success", true, "message", ""));
    }

    /** 已收到的某用户的反馈 */
    public List<Map<String, Object>> feedbacksOf(long uid) {
        synchronized (server) {
            return new ArrayList<>(feedbacks.getOrDefault(uid, new ArrayList<>()));
        }
    }

    /**
     * 识别扫到的码（seed 的 scanCodes）：codeFlag 2 一本书的信息，1 书架上打开的书，3 激活卡（问是否激活），0 无法识别。
     */
    Map<String, Object> identifyCode(Map<String, String> p) {
        String code = p.getOrDefault("code", "").trim();
        for (Object o : asList(server.seed.get("scanCodes"))) {
            Map<String, Object> c = asMap(o);
            if (!code.equals(str(c.get("code")))) continue;
            if (c.containsKey("book")) return old(1, "", map("codeFlag", 2, "book", c.get("book"), "message", ""));
            if (c.containsKey("cardEn")) return old(1, "", map("codeFlag", 3, "message", str(c.get(zh(p) ? "cardZh" : "cardEn"))));
            return old(1, "", map("codeFlag", 1, "bookOriginalIds", str(c.get("bookOriginalIds")), "message", ""));
        }
        return old(1, "", map("codeFlag", 0, "message", zh(p) ? "无法识别该码" : "This code is not known"));
    }

    /** 奖励（seed 的 rewards：actCode -> 币数）：每个用户每种奖励只领一次，再领为 0 */
    Map<String, Object> reward(long uid, String act) {
        Object coins = asMap(server.seed.get("rewards")).get(act);
        List<String> done = rewarded.computeIfAbsent(uid, k -> new ArrayList<>());
        if (coins == null || done.contains(act)) return old(1, "", map("wawaCoin", 0));
        done.add(act);
        return old(1, "", map("wawaCoin", coins));
    }

    /** 评分（关于 → 给应用评分，type 2）的奖励：seed rewards 的 "rewardUser_<type>"，同 reward；领到时 success，app 刷新用户信息 */
    Map<String, Object> rewardUser(long uid, Map<String, String> p) {
        Map<String, Object> reply = reward(uid, "rewardUser_" + p.getOrDefault("type", ""));
        asMap(reply.get("retinfo")).put("success", num(asMap(reply.get("retinfo")).get("wawaCoin")) > 0);
        return reply;
    }

    /** 娃娃币：领过的奖励之和 */
    long coins(long uid) {
        return rewarded.getOrDefault(uid, new ArrayList<>()).stream().mapToLong(act -> num(asMap(server.seed.get("rewards")).get(act))).sum();
    }

    /** 下单（seed 的 products 里的商品）；订单未付，等支付方回复，而这里没有支付方 */
    Map<String, Object> newOrder(long uid, String channel, Map<String, String> p) {
        Map<String, Object> product = null;
        for (Object o : asList(server.seed.get("products"))) {
            if (str(asMap(o).get("id")).equals(p.get("productId"))) product = asMap(o);
        }
        if (product == null) return old(0, zh(p) ? "商品不存在" : "No such product", null);
        String orderNo = String.format(java.util.Locale.US, "JR%s%04d", now().replaceAll("\\D", ""), nextOrder++);
        Map<String, Object> order = map("orderNo", orderNo, "uid", uid, "productId", product.get("id"),
                "payType", p.getOrDefault("payType", ""), "channel", channel, "price", product.get("price"),
                "orderState", 0, "createTime", now());
        orders.put(orderNo, order);
        switch (channel) {
            case "weixin":
                return old(1, "", map("order_no", orderNo, "prepay_id", "wx" + orderNo,
                        "code_url", "weixin://wxpay/bizpayurl?pr=" + orderNo));
            case "alipay":
                return old(1, "", map("orderno", orderNo, "responseInfo", "out_trade_no=" + orderNo
                        + "&total_amount=" + product.get("price") + "&subject=" + str(product.get("name"))));
            default:
                return old(1, "", map("orderno", orderNo));
        }
    }

    Map<String, Object> orderState(long uid, Map<String, String> p) {
        Map<String, Object> order = orders.get(p.getOrDefault("orderNo", ""));
        if (order == null || !order.get("uid").equals(uid)) {
            return old(0, zh(p) ? "订单不存在" : "No such order", null);
        }
        return old(1, "", map("orderNo", order.get("orderNo"), "orderState", order.get("orderState")));
    }

    /** 订单（测试读取）；null 表示没有这个订单 */
    public Map<String, Object> order(String orderNo) {
        synchronized (server) {
            Map<String, Object> order = orders.get(orderNo);
            return order == null ? null : new LinkedHashMap<>(order);
        }
    }

    /** 某用户最近的订单号，没有则为 null */
    public String lastOrderOf(long uid) {
        synchronized (server) {
            String last = null;
            for (Map<String, Object> o : orders.values()) {
                if (o.get("uid").equals(uid)) last = str(o.get("orderNo"));
            }
            return last;
        }
    }

    /** 只供测试：当作支付方已确认付款，把订单标为已付 */
    public void markPaid(String orderNo) {
        synchronized (server) {
            Map<String, Object> order = orders.get(orderNo);
            if (order == null) throw new IllegalArgumentException("no order " + orderNo);
            order.put("orderState", 1);
        }
    }
}
