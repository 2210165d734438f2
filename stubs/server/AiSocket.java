/*
 * Back-end stand-in: stand-in for the AI read-along service's socket /jr_ai/ws (AiHelper.getAiHostUrl(), which
 * the system property kids_iread.ai points here). It takes a known reader (userId) with a book of seed.json
 * "aiBooks" (bookOriginalId) and closes any other connection. It understands no speech: it answers what the
 * reader sends with short sentences about the page sent (openBook: a "say" that starts a new chat;
 * resumeChatId: a "ping" of that chat; chatFlow: a "saying" chunk, then its "end"), with no audio. It keeps
 * each user's closeAction and operationReturn messages, and sends a user's reader an "operation" when a test
 * asks (operation()). Started and stopped with BackendServer, on 127.0.0.1 on a free port.
 */
package server;

import static server.BackendServer.asList;
import static server.BackendServer.asMap;
import static server.BackendServer.map;
import static server.BackendServer.num;
import static server.BackendServer.str;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

class AiSocket extends WebSocketServer {

    final BackendServer server;
    // 每个用户发来的 closeAction、operationReturn 消息
    final Map<Long, List<Map<String, Object>>> kept = new HashMap<>();
    final Map<Long, WebSocket> open = new HashMap<>();
    final Map<Long, String> chats = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    AiSocket(BackendServer server) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.server = server;
    }

    /** Starts the socket and waits until it listens. */
    void startAndWait() throws java.io.InterruptedIOException {
        start();
        try {
            started.await();
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
    }

    @Override
    public void stop() {
        try {
            super.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        URI uri = URI.create(conn.getResourceDescriptor());
        Map<String, String> p = new LinkedHashMap<>();
        BackendServer.parseForm(uri.getRawQuery(), p);
        synchronized (server) {
            Long uid = BackendServer.isNumber(p.get("userId")) ? Long.valueOf(p.get("userId")) : null;
            if (!"/jr_ai/ws".equals(uri.getPath()) || uid == null || !server.users.containsKey(uid)
                    || asList(server.seed.get("aiBooks")).stream().noneMatch(id -> str(id).equals(p.get("bookOriginalId")))) {
                conn.close(4004, "no ai for " + p);
                return;
            }
            conn.setAttachment(uid);
            open.put(uid, conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Map<String, Object> m = asMap(Json.parse(message));
        String action = str(m.get("action"));
        synchronized (server) {
            Long uid = conn.getAttachment();
            switch (action) {
                case "openBook":
                    String chatId = UUID.randomUUID().toString();
                    chats.put(uid, chatId);
                    send(conn, map("action", "say", "actionId", m.get("actionId"), "chatId", chatId,
                            "text", "你好！我们一起读《" + title(m) + "》吧。" + page(m) + "。", "audio", ""));
                    break;
                case "resumeChatId":
                    chats.put(uid, str(m.get("chatId")));
                    send(conn, map("action", "ping", "chatId", m.get("chatId")));
                    break;
                case "chatFlow":
                    send(conn, map("action", "saying", "actionId", m.get("actionId"), "chatId", chats.get(uid),
                            "text", page(m) + "，你在这一页看到了什么？", "audio", "", "processing", "ing"));
                    send(conn, map("action", "saying", "actionId", m.get("actionId"), "chatId", chats.get(uid),
                            "text", "", "audio", "", "processing", "end"));
                    break;
                case "closeAction":
                case "operationReturn":
                    kept.computeIfAbsent(uid, k -> new ArrayList<>()).add(m);
                    break;
                default:
                    break;
            }
        }
    }

    /** The book's name in the seed. */
    String title(Map<String, Object> m) {
        Map<String, Object> b = server.area(BookRoutes.class).bookByOriginalId(str(m.get("bookOriginalId")));
        return b == null ? str(m.get("bookOriginalId")) : str(b.get("name"));
    }

    static String page(Map<String, Object> m) {
        switch (str(m.get("pageType"))) {
            case "cover": return "这是封面";
            case "endFuncPage": return "这本书读完了";
            default: return "这是第" + num(m.get("pageIndex")) + "页（" + str(m.get("pageName")) + "）";
        }
    }

    /** Sends the user's open reader an operation: opt and its parameters (pageIndex, bookOId, hansWord). */
    void operation(long uid, String opt, Object... params) {
        Map<String, Object> other = map(params);
        other.put("opt", opt);
        synchronized (server) {
            send(open.get(uid), map("action", "operation", "actionId", String.valueOf(System.currentTimeMillis()),
                    "chatId", chats.get(uid), "otherData", other));
        }
    }

    static void send(WebSocket conn, Map<String, Object> reply) {
        conn.send(Json.write(reply));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (server) {
            open.values().remove(conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[AiSocket] " + ex);
        started.countDown();
    }
}
