/*
 * Three connection types a caller can switch on; NONE is the only offline value.
 */
package com.telvolia.corelib.network;

/**
 * 网络状态
 * NONE网络不可用状态
 *
 */
public enum NetWorkState {
	WIFI, GPRS, NONE
}
