/*
 * Callback run when playback reaches the end, with no player argument.
 */
package com.telvolia.bookreader.player;

public interface OnCompletionListener {
	void onCompletion();
}
