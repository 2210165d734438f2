/*
 * A lazily created single instance tracks at most one pending pop-up by class name, kept at key 0
 * of a SparseArray. putShowPop stores a name and returns true only while nothing is held.
 * removeShowPop clears the entry so the next pop-up can be shown.
 */
package com.telvolia.util;

import android.util.SparseArray;

public class FirstPopScreenManager {

    private static FirstPopScreenManager firstPopScreenManager;
    private SparseArray<String> sparseArray = new SparseArray<>();

    public static FirstPopScreenManager getScreenManager() {
        if (firstPopScreenManager == null) {
            firstPopScreenManager = new FirstPopScreenManager();
        }
        return firstPopScreenManager;
    }


    /**
     * @return 是否可以进入下一个界面
     */
    public boolean canNextScreen() {
        return sparseArray == null || sparseArray.size() == 0;
    }

    /**
     * @return 是否弹框
     */
    public boolean putShowPop(String className) {
        // A second call before removeShowPop returns false and keeps the first name.
        if (canNextScreen()) {
            removeShowPop();
            if (sparseArray != null)
                sparseArray.put(0, className);
            return true;
        }
        return false;
    }

    public void removeShowPop() {
        if (sparseArray != null)
            sparseArray.clear();
    }


}
