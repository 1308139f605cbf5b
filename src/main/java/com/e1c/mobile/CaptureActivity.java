package com.e1c.mobile;

import android.app.Activity;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.Chronometer;

/** The photo and video capture screen. */
public class CaptureActivity extends Activity implements View.OnClickListener {
	public boolean recording;
	public MediaRecorder recorder;
	public View recordButton;
	public Chronometer chronometer;

	@Override
	public void onClick(View view) {
	}
}
