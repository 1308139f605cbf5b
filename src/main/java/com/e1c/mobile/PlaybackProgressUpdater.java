/*
 * A repeating tick that estimates the playback position from wall-clock time, shows it in the
 * activity's label and progress bar, and posts itself again every 50 ms through the activity's
 * handler. When the player stops, control type 0 resets playback and any other value finishes it.
 * The loop ends only once mediaPlayer is null.
 */
package com.e1c.mobile;

public final class PlaybackProgressUpdater implements Runnable {
	public final CaptureActivity activity;
	public final int controlType;

	public PlaybackProgressUpdater(CaptureActivity captureActivity, int controlType) {
		this.controlType = controlType;
		activity = captureActivity;
	}

	@Override
	public final void run() {
		if (activity.mediaPlayer == null) {
			return;
		}
		long now = System.currentTimeMillis();
		if (activity.playing) {
			// Adds the elapsed time to the stored position instead of asking the player, capped at
			// the duration; e.g. position 1000, 60 ms since the last tick and duration 1030 give
			// 1030.
			long seekTo = Math.min(activity.playbackPosition + (now - activity.lastUpdateTime), activity.mediaPlayer.getDuration());
			activity.playbackPosition = seekTo;

			switch (controlType) {
				case 0:
					activity.positionLabel.setText(activity.formatTime(seekTo));
					activity.progressBar.setProgress((int) seekTo);
					// Check if playback completed
					if (!activity.mediaPlayer.isPlaying()) {
						activity.playbackPosition = 0L;
						activity.resetPlayback();
					}
					break;
				default:
					activity.positionLabel.setText(activity.formatTime(seekTo));
					activity.progressBar.setProgress((int) seekTo);
					// Check if playback completed
					if (!activity.mediaPlayer.isPlaying()) {
						activity.playbackPosition = 0L;
						activity.finishPlayback();
					}
					break;
			}
		}
		// Updated even while paused, so that resuming does not add the paused time to the
		// position.
		activity.lastUpdateTime = now;
		activity.handler.postDelayed(this, 50L);
	}
}
