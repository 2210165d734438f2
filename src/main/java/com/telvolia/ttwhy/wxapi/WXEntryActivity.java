/*
 * Reuses WeChatEntryActivity unchanged under this package's wxapi path.
 */
package com.telvolia.ttwhy.wxapi;

import com.zalvobex.lib.wechat.WeChatEntryActivity;

public class WXEntryActivity extends WeChatEntryActivity {
}
