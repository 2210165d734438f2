package com.telvolia.weex.page;

/**
 * 视图创建并请求布局后发出的通知事件
 **/
public class LayoutEvent {
}
