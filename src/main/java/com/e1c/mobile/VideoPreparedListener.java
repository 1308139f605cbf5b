/*
 * Starts progress updates once the player is prepared. The progress bar's maximum is set to the
 * video's duration, and a single PlaybackProgressUpdater is started on the activity's handler.
 */
package com.e1c.mobile;

import android.media.MediaPlayer;

/** The video is ready to play: the progress spans its length and follows it, kind being PlaybackProgressUpdater's control type. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	public final int kind;
	public final VideoSurfaceListener listener;

	public VideoPreparedListener(int kind, VideoSurfaceListener listener) {
		this.kind = kind;
		this.listener = listener;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		CaptureActivity activity = listener.activity;
		// The duration is in milliseconds, so the progress bar counts milliseconds.
		activity.progressBar.setMax(player.getDuration());
		activity.lastUpdateTime = System.currentTimeMillis();
		// All pending callbacks are cleared first, so only the new updater runs.
		activity.handler.removeCallbacksAndMessages(null);
		activity.handler.post(new PlaybackProgressUpdater(activity, kind));
	}
}
