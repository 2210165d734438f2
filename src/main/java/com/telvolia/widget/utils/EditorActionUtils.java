/*
 * Binds one soft-keyboard action key to a Runnable. Each public method picks an IME action, and
 * perform sets it on the view and installs a listener that runs the action. A later call on the
 * same view replaces the earlier listener, because a TextView holds only one editor-action
 * listener.
 */
package com.telvolia.widget.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入框软键盘动作键（搜索、下一项、完成、发送）的处理：设置动作键类型，按下时执行给定的操作
 */
public class EditorActionUtils {

    public static void performSearchListener(TextView editText, Runnable action) {
        perform(editText, EditorInfo.IME_ACTION_SEARCH, action);
    }

    public static void performNextListener(TextView editText, Runnable action) {
        perform(editText, EditorInfo.IME_ACTION_NEXT, action);
    }

    public static void performDoneListener(TextView editText, Runnable action) {
        perform(editText, EditorInfo.IME_ACTION_DONE, action);
    }

    public static void performSendListener(TextView editText, Runnable action) {
        perform(editText, EditorInfo.IME_ACTION_SEND, action);
    }

    private static void perform(TextView editText, final int imeAction, final Runnable action) {
        // Setting the IME option makes the keyboard show this action key, so its press arrives as
        // actionId equal to imeAction.
        editText.setImeOptions(imeAction);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // 软键盘动作键，或硬键盘回车抬起
            boolean enterUp = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP;
            // Returning true consumes the matching key or the Enter release, even when action is
            // null. Other actions return false and keep their default handling.
            if (actionId == imeAction || enterUp) {
                if (action != null) {
                    action.run();
                }
                return true;
            }
            return false;
        });
    }
}
