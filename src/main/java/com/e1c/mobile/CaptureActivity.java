package com.e1c.mobile;

import android.app.Activity;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

/** The photo and video capture screen. */
public class CaptureActivity extends Activity implements View.OnClickListener {
	public boolean recording;
	public MediaRecorder recorder;
	public View recordButton;
	public Chronometer chronometer;
	public ImageView currentItem;

	@Override
	public void onClick(View view) {
	}
}
