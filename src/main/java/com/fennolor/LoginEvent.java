package com.fennolor;

/**
 * 登录完成事件，登录入口页收到后进入主页
 */
public class LoginEvent {
}
