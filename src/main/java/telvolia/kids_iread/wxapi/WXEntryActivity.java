/*
 * Empty subclass; all WeChat entry handling comes from WeChatEntryActivity.
 */
package telvolia.kids_iread.wxapi;

import com.zalvobex.lib.wechat.WeChatEntryActivity;

public class WXEntryActivity extends WeChatEntryActivity {
}
