package com.telvolia.event;

import java.io.Serializable;

/**
 *
 * Description : 显示封面
 */
public class ShowCoverEvent implements Serializable {

}
