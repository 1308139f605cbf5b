/*
 * Forwards each video size change to the surface's texture view.
 */
package com.e1c.mobile;

import android.media.MediaPlayer;

/** The video's size is known: its surface keeps the video's proportions. */
public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	public final VideoSurfaceListener listener;

	public VideoSizeListener(VideoSurfaceListener listener) {
		this.listener = listener;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
		listener.textureView.setVideoSize(width, height);
	}
}
