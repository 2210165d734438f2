/*
 * Runs BaseRequest subclasses against the BackendRule server under BaseApplication. PathRequest
 * adds a path to the server address taken from the kids_iread.server system property. Replies are
 * parsed into ConfigReply, whose flag and retinfo come from the JSON. The query helper starts a
 * request, records the callback's code and bean, and waits for the callback. The tests cover a
 * parsed reply, extra headers, two queries in flight on one request object, and a 404 that gives a
 * null bean.
 */
package com.zenlerel.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvolia.BackendRule;
import com.zenlerel.core.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The library's requests, under its own Application (which builds the Volley queue). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseRequestTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Getters and setters for both fields let the parser fill them; retinfo keeps nested JSON as
     * maps and lists, for example an "update" list of entries with a "key".
     */
    public static class ConfigReply extends BaseBean {
        private int flag;
        private Map<String, Object> retinfo;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public Map<String, Object> getRetinfo() {
            return retinfo;
        }

        public void setRetinfo(Map<String, Object> retinfo) {
            this.retinfo = retinfo;
        }
    }

    static class PathRequest extends BaseRequest<ConfigReply> {
        private final String path;

        PathRequest(String path) {
            this.path = path;
        }

        @Override
        protected String QueryUrl() {
            // The property is read on every call, so it must be set before a query starts or the
            // URL begins with "null".
            return System.getProperty("kids_iread.server") + path;
        }
    }

    /**
     * Holds the response code as a string and stays null until the callback runs, which is what
     * query waits on.
     */
    private final AtomicReference<String> status = new AtomicReference<>();
    private final AtomicReference<ConfigReply> reply = new AtomicReference<>();

    private boolean query(String path, Map<String, String> params) throws InterruptedException {
        // The cast fixes the callback type the lambda implements, so the bean arrives typed as
        // ConfigReply.
        boolean queued = new PathRequest(path).startQuery((BaseRequest.QueryResultCallBack<ConfigReply>) (code, bean) -> {
            status.set(String.valueOf(code));
            reply.set(bean);
        }, ConfigReply.class, params);
        // When startQuery does not queue the request, the helper returns false straight away
        // without waiting.
        return queued && BackendRule.await(() -> status.get() != null);
    }

    @Test
    public void parsedResultCarriesWhatTheServerSent() throws Exception {
        assertTrue(query("/api/config/getConfig", Map.of("keys", "avatar_host")));
        assertEquals(String.valueOf(ResponseCode.RESPONSE_CODE_OK), status.get());
        assertEquals(1, reply.get().getFlag());
        // The first entry of retinfo's "update" list is a map, and its "key" echoes the requested
        // key.
        Map<?, ?> update = (Map<?, ?>) ((java.util.List<?>) reply.get().getRetinfo().get("update")).get(0);
        assertEquals("avatar_host", update.get("key"));
    }

    @Test
    public void headersAddedToVolleysDefaultsStillSendTheRequest() throws Exception {
        PathRequest request = new PathRequest("/api/config/getConfig");
        // Map.of gives an immutable map, so the headers are copied into a HashMap before being
        // handed to the request.
        request.setHeaders(new java.util.HashMap<>(Map.of("X-Client", "tv")), true);
        assertTrue(request.startQuery((BaseRequest.QueryResultCallBack<ConfigReply>) (code, bean) -> {
            status.set(String.valueOf(code));
            reply.set(bean);
        }, ConfigReply.class, Map.of("keys", "avatar_host")));
        assertTrue(BackendRule.await(() -> status.get() != null));
        assertEquals(String.valueOf(ResponseCode.RESPONSE_CODE_OK), status.get());
        assertEquals(1, reply.get().getFlag());
    }

    @Test
    public void twoQueriesInFlightOnOneRequestEachAnswerTheirOwnCallback() throws Exception {
        PathRequest request = new PathRequest("/api/config/getConfig");
        AtomicReference<ConfigReply> first = new AtomicReference<>();
        java.util.List<ConfigReply> second = new java.util.ArrayList<>();
        assertTrue(request.startQuery((BaseRequest.QueryResultCallBack<ConfigReply>) (code, bean) -> first.set(bean),
                ConfigReply.class, Map.of("keys", "avatar_host")));
        assertTrue(request.startQuery((BaseRequest.QueryResultCallBack<ConfigReply>) (code, bean) -> second.add(bean),
                ConfigReply.class, Map.of("keys", "dict_host")));
        // Both callbacks must have fired before their contents are checked.
        assertTrue(BackendRule.await(() -> first.get() != null && !second.isEmpty()));
        Map<?, ?> update = (Map<?, ?>) ((java.util.List<?>) first.get().getRetinfo().get("update")).get(0);
        // The first callback holds the avatar_host reply, so each query's answer reached its own
        // callback and not the other's.
        assertEquals("avatar_host", update.get("key"));
        // The second callback ran exactly once, so one request object did not deliver a reply
        // twice.
        assertEquals(1, second.size());
    }

    @Test
    public void serverErrorReportsItsHttpStatusAndNoBean() throws Exception {
        // Null parameters are accepted, and an unknown path makes the server answer with an error
        // status.
        assertTrue(query("/no/such/path", null));
        // On an error, the code carries the HTTP status itself rather than RESPONSE_CODE_OK, and
        // no bean is parsed.
        assertEquals("404", status.get());
        assertNull(reply.get());
    }
}
