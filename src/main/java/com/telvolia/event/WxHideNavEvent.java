package com.telvolia.event;

import java.io.Serializable;

/**
 *
 * Description : 隐藏导航栏
 */
public class WxHideNavEvent implements Serializable {
}
