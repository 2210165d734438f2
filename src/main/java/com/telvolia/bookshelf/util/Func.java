/*
 * Builds the URL of the reading and follow-read count page from the session, module and book id,
 * then opens it in WebViewActivity with an inverted orientation flag and a fixed source tag.
 */
package com.telvolia.bookshelf.util;

import android.content.Context;
import android.content.Intent;

import com.telvolia.ui.WebViewActivity;

/**
 * 一些接口方法
 *
 */
public class Func {
    public static String PEP_ROLE_TEACHER = "教师" ;

    /**
     * 跳转到阅读浏览、跟读次数
     */
    public static void forwardCountView(Context context, String module, String session, long bookId
    , boolean isLandscape){
        // 传给页面的横屏标记取反，并以 int 形式传递
        int landscape = !isLandscape ? 1 : 0;
        StringBuilder viewCountUrl = new StringBuilder();
        viewCountUrl.append("https://bookuser.publisher.example/Home/GoToView");
        viewCountUrl.append("?session=");
        viewCountUrl.append(session);
        viewCountUrl.append("&module=");
        viewCountUrl.append(module);
        viewCountUrl.append("&bookid=");
        viewCountUrl.append(bookId);

        // The intent is explicit through setClass, and the same URL goes under both pepUrl and
        // url, so the page finds it under either key.
        Intent intent = new Intent();
        intent.putExtra("pepUrl", viewCountUrl.toString());
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", viewCountUrl.toString());
        // The flag is sent as an int, so a landscape caller (true) sends 0 and a portrait caller
        // sends 1.
        intent.putExtra("isLandscape", landscape);
        intent.putExtra("source", "countP");
        context.startActivity(intent);
    }

}
