/*
 * Implements OkHttp's CookieJar. The constructor reloads every host's saved string set from
 * SharedPreferences, saveFromResponse merges new cookies into that host's list and writes it back,
 * and loadForRequest returns the host's unexpired cookies that match the URL. Lists are keyed by
 * the exact host name, so a.example and b.example keep separate lists. Both callbacks are
 * synchronized on the jar, which guards the per-host lists stored in the concurrent map.
 */
package com.telvolia.corelib.http.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar kept per host in memory and in SharedPreferences ("http_cookie"), so cookies outlive
 * the process. Expired cookies are dropped when read.
 */
public class ApiCookie implements CookieJar {
    private static final String PREFS = "http_cookie";

    private final SharedPreferences prefs;
    private final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();

    public ApiCookie(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof Set)) continue;
            // Saved cookies are re-parsed against an http URL built from the stored host. An entry
            // whose key is not a valid host, or whose text no longer parses, is skipped.
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey() + "/");
            if (url == null) continue;
            List<Cookie> list = new ArrayList<>();
            for (Object text : (Set<?>) value) {
                Cookie cookie = Cookie.parse(url, String.valueOf(text));
                if (cookie != null) list.add(cookie);
            }
            cookies.put(entry.getKey(), list);
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> list = cookies.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
        }
        for (Cookie cookie : newCookies) {
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                // A new cookie replaces any stored cookie with the same name, domain and path, so
                // a refreshed cookie does not pile up as duplicates.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            list.add(cookie);
        }
        cookies.put(url.host(), list);
        persist(url.host(), list);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> list = cookies.get(url.host());
        if (list == null) return result;
        boolean removed = false;
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expired cookies are removed from the in-memory list as they are found. The
            // preferences are rewritten only when at least one was removed.
            if (cookie.expiresAt() < now) {
                it.remove();
                removed = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (removed) persist(url.host(), list);
        return result;
    }

    private void persist(String host, List<Cookie> list) {
        Set<String> texts = new LinkedHashSet<>();
        for (Cookie cookie : list) {
            // Only persistent cookies are saved. Session cookies live only in memory and are gone
            // after a restart.
            if (cookie.persistent()) texts.add(cookie.toString());
        }
        // apply writes the preferences asynchronously, so the call does not block on disk.
        prefs.edit().putStringSet(host, texts).apply();
    }
}
