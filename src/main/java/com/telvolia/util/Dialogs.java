/*
 * Builds ProgressDialog instances with a given title and message; callers show and dismiss them.
 */
package com.telvolia.util;

import android.app.ProgressDialog;
import android.content.Context;

public class Dialogs {

    /**
     * 创建进度条
     * @param title
     * @param msg
     * @return
     */
	public static ProgressDialog createProgress(Context c, String title, String msg){
		ProgressDialog progress = new ProgressDialog(c);
		progress.setTitle(title);
		progress.setMessage(msg);
		return progress;
	}

    /**
     * 创建进度条
     * @param msg
     * @return
     */
	public static ProgressDialog createProgress(Context c, String msg){
		// Uses an empty title for message-only dialogs.
		return createProgress(c, "", msg);
	}

}
