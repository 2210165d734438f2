package server;

import java.util.ArrayList;
import java.util.List;

/** What the reader area of the back-end stand-in holds, for the tests to check. */
public final class ReaderState {

    private ReaderState() {
    }

    /** The reading records the user's app has synced (each a map as the app sent it). */
    public static List<Object> records(BackendServer server, long uid) {
        synchronized (server) {
            return new ArrayList<>(server.area(ReaderRoutes.class).records.getOrDefault(uid, new ArrayList<>()));
        }
    }

    /** The reading operations (quiz results among them) the user's app has uploaded. */
    public static List<Object> operations(BackendServer server, long uid) {
        synchronized (server) {
            return new ArrayList<>(server.area(ReaderRoutes.class).operations.getOrDefault(uid, new ArrayList<>()));
        }
    }

    /** The photos the user's app entered after uploading them. */
    public static List<Object> photos(BackendServer server, long uid) {
        synchronized (server) {
            return new ArrayList<>(server.area(ReaderRoutes.class).photos.getOrDefault(uid, new ArrayList<>()));
        }
    }

    /** The readings the user shared (book, actCode, shareTo, shareTitle). */
    public static List<Object> shares(BackendServer server, long uid) {
        synchronized (server) {
            return new ArrayList<>(server.area(ReaderToolsRoutes.class).shares.getOrDefault(uid, new ArrayList<>()));
        }
    }

    /** The books the user likes, as the book area keeps them. */
    public static List<Object> likes(BackendServer server, long uid) {
        synchronized (server) {
            return new ArrayList<>(server.area(BookRoutes.class).favors.getOrDefault(uid, new java.util.LinkedHashSet<>()));
        }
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
    public static List<Object> followReads(BackendServer server, long uid) {
        synchronized (server) {
            return new ArrayList<>(server.area(FollowReadRoutes.class).readings.getOrDefault(uid, new java.util.LinkedHashMap<>()).values());
        }
    }

    /** The ghosts the user caught in the reader (their gId). */
    public static java.util.Set<Long> caughtGhosts(BackendServer server, long uid) {
        synchronized (server) {
            return new java.util.HashSet<>(server.area(ReaderExtrasRoutes.class).ghosts.getOrDefault(uid, new java.util.HashSet<>()));
        }
    }

    /** The user's page recordings of a book at the stand-in: page -> url. */
    public static java.util.Map<Long, String> pageRecordings(BackendServer server, long uid, long bookId) {
        synchronized (server) {
            return new java.util.HashMap<>(server.area(ReaderExtrasRoutes.class).recordings.getOrDefault(uid, new java.util.HashMap<>())
                    .getOrDefault(bookId, new java.util.HashMap<>()));
        }
    }

    /** How many pieces of a story card the user holds. */
    public static long storyCardPieces(BackendServer server, long uid, String cardCode) {
        synchronized (server) {
            Object users = BackendServer.asMap(server.seed.get("storyCards")).get("users");
            Object pieces = BackendServer.asMap(BackendServer.asMap(BackendServer.asMap(users).get(String.valueOf(uid))).get("pieces")).get(cardCode);
            return pieces == null ? 0 : BackendServer.num(pieces);
        }
    }

    /** How often the users' apps reported a tap on the home's function tile of the given fcode. */
    public static int funcClicks(BackendServer server, String fcode) {
        synchronized (server) {
            return server.area(LibraryRoutes.class).funcClicks.getOrDefault(fcode, 0);
        }
    }
}
