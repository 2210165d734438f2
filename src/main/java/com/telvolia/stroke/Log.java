/*
 * Thin wrapper over android.util.Log whose every method first checks the static m_bEnabled flag:
 * when it is false nothing is written and a neutral value comes back, otherwise the call is
 * forwarded unchanged and its result returned.
 */
package com.telvolia.stroke;

public class Log {
    /**
     * Global switch read by every method; as a static boolean it starts false, so logging stays
     * off until some code sets it to true.
     */
    public static boolean m_bEnabled;
    ///The priority for verbose message.
    public static final int     VERBOSE = 2;
    ///The priority for debug message.
    public static final int     DEBUG = 3;
    ///The priority for info message.
    public static final int     INFO = 4;
    ///The priority for warn message.
    public static final int     WARN = 5;
    ///The priority for error message.
    public static final int     ERROR = 6;
    ///The priority for assert message.
    public static final int     ASSERT = 7;

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private Log()
    {
    }

    /**
     * While disabled returns 0 rather than the byte count android.util.Log reports.
     */
    public static int v(String tag, String msg)
    {
        if(!m_bEnabled) {
            return 0;
        }

        return android.util.Log.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.v(tag, msg,tr);
    }

    public static int d(String tag, String msg)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.d(tag, msg,tr);
    }

    public static int i(String tag, String msg)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.i(tag, msg,tr);
    }

    public static int w(String tag, String msg)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.w(tag, msg,tr);
    }

    /**
     * Returns false while disabled regardless of the tag's configured level; otherwise the
     * platform decides.
     */
    public static boolean isLoggable(String tag, int level)
    {
        if(!m_bEnabled) {
            return false;
        }
        return android.util.Log.isLoggable(tag, level);
    }

    public static int w(String tag, Throwable tr)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.w(tag, tr);
    }

    public static int e(String tag, String msg)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr)
    {
        if(!m_bEnabled) {
            return 0;
        }
        return android.util.Log.e(tag, msg,tr);
    }

    /**
     * Returns null, not an empty string, while disabled, so callers that use the result must
     * handle null.
     */
    public static String getStackTraceString(Throwable tr)
    {
        if(!m_bEnabled) {
            return null;
        }

        return  android.util.Log.getStackTraceString(tr);
    }

    /**
     * priority takes the constants above, which carry the same numbers as android.util.Log's own
     * priorities.
     */
    public static int println(int priority, String tag, String msg)
    {
        if(!m_bEnabled) {
            return  0;
        }
        return android.util.Log.println(priority,tag,msg);
    }

}
