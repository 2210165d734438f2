/*
 * Error callback with the engine's what and extra codes; return true if handled.
 */
package com.telvolia.bookreader.player;

public interface OnErrorListener {
	boolean onError(int what, int extra);
}
