/*
 * Keeps long timestamps in a preferences file named by KEY_TIMESTAMP_DATA and mirrors them in a
 * map held by a lazily built singleton. getInstance creates the instance and loads it from
 * preferences. save writes a value and then reloads the singleton's map. clearHomePage and clear
 * drop the singleton so the next getInstance reloads it, and clear also deletes the preferences
 * file.
 */
package com.telvolia.cache;

import android.content.Context;

import com.telvolia.AppContext;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.datautils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class TimestampCache {

    private static volatile TimestampCache timeInstanse;
    public static final String KEY_TIMESTAMP_DATA = "joyreader.data.Timestamp.3.2.0";
    final private Map<String, Long> maps = new HashMap<>();

    public Map<String, Long> getMaps() {
        return maps;
    }


    public static TimestampCache getInstance() {
        if (timeInstanse == null) {
            synchronized (TimestampCache.class) {
                if (timeInstanse == null) {
                    timeInstanse = new TimestampCache();
                    timeInstanse.read(AppContext.getInstance());
                }
            }
        }
        return timeInstanse;
    }

    public static void setInstance(TimestampCache timeInstanse) {
        TimestampCache.timeInstanse = timeInstanse;
    }

    public void read(Context context) {
        // Only the "support" entry is loaded, and it reads 0 when nothing is stored. Other keys
        // written by save reach preferences but never this map.
        maps.put("support", PreferenceUtils.getPrefLong(context, KEY_TIMESTAMP_DATA, "support", 0L));
    }

    public void clearHomePage() {
        setInstance(null);
    }


    public void save(Context context, String k, Long v) {
        Context applicationContext = SuperApplication.newInstance().getApplicationContext();
        PreferenceUtils.setPrefLong(applicationContext, KEY_TIMESTAMP_DATA, k, v);
        // The reload goes into the shared instance, not necessarily this object, and it reads
        // through the caller's context.
        TimestampCache instance = TimestampCache.getInstance();
        instance.read(context);
    }

    public void clear(Context context) {
        TimestampCache.setInstance(null);
        PreferenceUtils.removefile(context, KEY_TIMESTAMP_DATA);
    }


}
