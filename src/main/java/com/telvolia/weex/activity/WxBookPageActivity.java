/*
 * Declares no members, so it behaves the same as WxPageActivity.
 */
package com.telvolia.weex.activity;

public class WxBookPageActivity extends WxPageActivity {

}
