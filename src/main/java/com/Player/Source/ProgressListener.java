/*
 * Receives progress updates as a single int value.
 */
package com.Player.Source;

public interface ProgressListener {
	void onProgress(int progress);
}
