/*
 * Stand-in for com.sina.weibo.sdk.api.WeiboMultiMessage (Weibo SDK, not served by Maven Central):
 * the parts of one post.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
