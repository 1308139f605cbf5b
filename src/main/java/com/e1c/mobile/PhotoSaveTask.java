package com.e1c.mobile;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.WindowManager;

/**
 * Background task that saves a captured snapshot off the UI thread.
 * <p>
 * The saving happens in {@code doInBackground()}; {@code onPostExecute()} hands the
 * result to {@link CaptureActivity} and, if the saving overlay is still shown,
 * removes it and finishes the activity.
 */
public final class PhotoSaveTask extends AsyncTask<Void, Void, String>
{
	public final CaptureActivity activity;
	public final RecorderSession recorderSession;
	public final Bitmap bitmap;
	public final TransformState transform;
	public final byte[] jpegData;

	public PhotoSaveTask(CaptureActivity activity, RecorderSession recorderSession, Bitmap bitmap, TransformState transform, byte[] jpegData)
	{
		this.activity = activity;
		this.recorderSession = recorderSession;
		this.bitmap = bitmap;
		this.transform = transform;
		this.jpegData = jpegData;
	}

	@Override
	public String doInBackground(Void... voids)
	{
		// Save the snapshot in the background
		return recorderSession.saveSnapshot(bitmap, transform, jpegData);
	}

	@Override
	public void onPostExecute(String result)
	{
		// Store the result on the main thread; finish the activity if the overlay is still shown
		activity.photoSaveTask = null;
		activity.resultPath = result;
		// Without the overlay only the path is stored and the activity stays open. With it, touch
		// input is restored, the overlay is removed and the activity is finished.
		if (activity.savingOverlay != null)
		{
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			activity.rootLayout.removeView(activity.savingOverlay);
			activity.savingOverlay = null;
			activity.cleanUp();
			// Result type and flags are set after cleanUp() and before finish().
			activity.resultMimeType = "image/jpeg";
			activity.resultFlags = 0;
			activity.finish();
		}
	}
}
