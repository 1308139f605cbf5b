/*
 * Creates the activity's MediaPlayer once the TextureView's surface exists, binds it to that
 * surface, loads mediaPath and prepares it synchronously. The size and prepared listeners are
 * attached before prepare, so they receive the events it triggers. The other surface callbacks do
 * nothing.
 */
package com.e1c.mobile;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
	public final CaptureActivity activity;
	public final CaptureActivity.TextureViewEx textureView;

	public VideoSurfaceListener(CaptureActivity captureActivity, CaptureActivity.TextureViewEx textureView) {
		activity = captureActivity;
		this.textureView = textureView;
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		activity.mediaPlayer = new MediaPlayer();

		try {
			Surface surface = new Surface(surfaceTexture);
			activity.mediaPlayer.setSurface(surface);
			activity.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
			activity.mediaPlayer.setDataSource(activity.mediaPath);
			activity.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(0, this));
			// prepare blocks until the source is ready; on an IOException the trace is only
			// printed and mediaPlayer stays set but unprepared.
			activity.mediaPlayer.prepare();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Returning false leaves releasing the SurfaceTexture to this code rather than the
		// TextureView.
		return false;
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
	}
}
