package com.telvolia.event;

import java.io.Serializable;

/**
 *
 * Description : 关闭其他所有页面
 */
public class CloseAllEvent implements Serializable {
}
