/*
 * Declares an entry activity that inherits all behaviour from WeChatEntryActivity unchanged.
 */
package com.telvolia.abroad.wxapi;

import com.zalvobex.lib.wechat.WeChatEntryActivity;

public class WXEntryActivity extends WeChatEntryActivity {
}
