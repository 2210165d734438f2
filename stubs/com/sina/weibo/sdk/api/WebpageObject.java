/*
 * Stand-in for com.sina.weibo.sdk.api.WebpageObject (Weibo SDK, not served by Maven Central): a
 * web page card of a post.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
    public String defaultText;
}
