/*
 * Callbacks for reporting playback start, progress, buffering, completion, stop and pause of
 * audio.
 */
package com.telvolia.audio;

import telvolia.kids_iread.AudioResource;

public interface PlayStatusListener {
	public void onPlay(AudioResource audio);
	public void onProgress(int current, int max);
	public void onBufferingUpdate(int percent);
	public void onPlayCompleted(AudioResource audio);
	public void onPlayStop();
	public void onPlayPause();

}
