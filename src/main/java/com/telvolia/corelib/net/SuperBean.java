package com.telvolia.corelib.net;

import java.io.Serializable;

/**
 * 基础bean
 *
 */
public class SuperBean implements Serializable {

}
