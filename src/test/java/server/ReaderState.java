package server;

import java.util.ArrayList;
import java.util.List;

/** What the reader area of the back-end stand-in holds, for the tests to check. */
public final class ReaderState {

    private ReaderState() {
    }

    /** The reading records the user's app has synced (each a map as the app sent it). */
    public static synchronized List<Object> records(BackendServer server, long uid) {
        for (BackendServer.Area area : server.areas) {
            if (area instanceof ReaderRoutes) {
                return new ArrayList<>(((ReaderRoutes) area).records.getOrDefault(uid, new ArrayList<>()));
            }
        }
        return new ArrayList<>();
    }

    /** The reading operations (quiz results among them) the user's app has uploaded. */
    public static synchronized List<Object> operations(BackendServer server, long uid) {
        for (BackendServer.Area area : server.areas) {
            if (area instanceof ReaderRoutes) {
                return new ArrayList<>(((ReaderRoutes) area).operations.getOrDefault(uid, new ArrayList<>()));
            }
        }
        return new ArrayList<>();
    }

    /** The photos the user's app entered after uploading them. */
    public static synchronized List<Object> photos(BackendServer server, long uid) {
        for (BackendServer.Area area : server.areas) {
            if (area instanceof ReaderRoutes) {
                return new ArrayList<>(((ReaderRoutes) area).photos.getOrDefault(uid, new ArrayList<>()));
            }
        }
        return new ArrayList<>();
    }

    /** The readings the user shared (book, actCode, shareTo, shareTitle). */
    public static synchronized List<Object> shares(BackendServer server, long uid) {
        for (BackendServer.Area area : server.areas) {
            if (area instanceof ReaderToolsRoutes) {
                return new ArrayList<>(((ReaderToolsRoutes) area).shares.getOrDefault(uid, new ArrayList<>()));
            }
        }
        return new ArrayList<>();
    }

    /** The books the user likes, as the book area keeps them. */
    public static synchronized List<Object> likes(BackendServer server, long uid) {
        for (BackendServer.Area area : server.areas) {
            if (area instanceof BookRoutes) {
                return new ArrayList<>(((BookRoutes) area).favors.getOrDefault(uid, new java.util.LinkedHashSet<>()));
            }
        }
        return new ArrayList<>();
    }

    /** What the user's reader sent the AI read-along socket besides its questions (closeAction, operationReturn). */
    public static List<Object> aiKept(BackendServer server, long uid) {
        synchronized (server) {
            return new ArrayList<>(server.aiSocket.kept.getOrDefault(uid, new ArrayList<>()));
        }
    }

    /** The AI read-along asks the user's open reader for an operation (opt, then parameter names and values). */
    public static void aiOperation(BackendServer server, long uid, String opt, Object... params) {
        server.aiSocket.operation(uid, opt, params);
    }

    /** The scored follow-read readings the user's app has uploaded, and the seed's. */
    public static synchronized List<Object> followReads(BackendServer server, long uid) {
        for (BackendServer.Area area : server.areas) {
            if (area instanceof FollowReadRoutes) {
                return new ArrayList<>(((FollowReadRoutes) area).readings.getOrDefault(uid, new java.util.LinkedHashMap<>()).values());
            }
        }
        return new ArrayList<>();
    }
}
