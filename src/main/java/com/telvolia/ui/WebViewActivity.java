package com.telvolia.ui;

/**
 * 打开 intent 里 "url" 指向的网页（阅读统计页、模板页、本地 h5），页面与关闭按钮沿用 PepHelpWebViewActivity
 */
public class WebViewActivity extends PepHelpWebViewActivity {
}
