/*
 * Callback run once the player has finished preparing its data source.
 */
package com.telvolia.bookreader.player;

public interface OnPreparedListener {
	void onPrepared();
}
