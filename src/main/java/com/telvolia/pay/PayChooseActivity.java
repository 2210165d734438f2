package com.telvolia.pay;

import android.os.Bundle;

import com.telvolia.web.base.JrActionActivity;

/**
 * 支付方式选择页：shows the server's pay-choice page ("url") for the product in the app's payment
 * web screen, so the page's purchase calls go through BillingManager like the other pay pages.
 * Extras: "url" (the page), "bookName" (the title), "payStyle" ("vip" or a book purchase).
 */
public class PayChooseActivity extends JrActionActivity {

    @Override
    protected void getExtrasFromIntent(Bundle extras) {
        if (!extras.containsKey("flag")) {
            extras.putInt("flag", 0);
        }
        if (!extras.containsKey("link")) {
            extras.putString("link", extras.getString("url"));
        }
        if (!extras.containsKey("title")) {
            extras.putString("title", extras.getString("bookName"));
        }
        super.getExtrasFromIntent(extras);
    }
}
