/*
 * Stand-in for com.sina.weibo.sdk.api.TextObject (Weibo SDK, not served by Maven Central): the text
 * of a post.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
