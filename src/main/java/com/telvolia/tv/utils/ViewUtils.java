/*
 * Invokes AdapterView's fireOnSelected through reflection so that a list reports its current
 * selection.
 */
package com.telvolia.tv.utils;

import android.widget.AbsListView;
import android.widget.AdapterView;

import com.telvolia.corelib.util.DebugLog;

import java.lang.reflect.Method;

public class ViewUtils {

    public static void fireOnSelectedAbsListView(AbsListView view) {
        DebugLog.e("initFocusView");
        try {
            // The method is not public API, so it is looked up on AdapterView; any failure is
            // printed, not thrown.
            Method method = AdapterView.class.getDeclaredMethod("fireOnSelected");
            method.setAccessible(true);
            method.invoke(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
