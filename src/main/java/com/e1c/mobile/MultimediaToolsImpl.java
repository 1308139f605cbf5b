/*
 * Bridges the native engine to Android speech, playback and recording, with nativeHandle carried
 * back in every native callback. initTextToSpeech must run before speak, since speak uses
 * textToSpeech directly. Speech completion travels from TTSUtteranceProgressListener or
 * TtsUtteranceCompletedListener through ttsProgressListener, which gives back the focus taken in
 * speak. Audio and sounds share one MediaPlayer, so starting either one releases whatever was
 * playing. Recording runs from startAudioRecording to stopAudioRecording on the recorder field,
 * and the engine is told when it stops.
 */
package com.e1c.mobile;

import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.annotation.Keep;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Speech, audio playback and recording for the engine; each tells the engine's object nativeHandle
 * when it is ready or done.
 */
public final class MultimediaToolsImpl {
	/**
	 * Passed unchanged to every native callback so the engine can find its own object.
	 */
	public final long nativeHandle;
	public final AudioManager audioManager;
	/** Audio focus of played audio, and of speech and sounds; a change of focus is not followed. */
	public final AudioManager.OnAudioFocusChangeListener playFocusListener = change -> {}, soundFocusListener = change -> {};
	/** The played audio's file, deleted when it has played. */
	public File tempAudioFile;
	public TextToSpeech textToSpeech;
	public Object utteranceProgressListener;
	public TtsProgressListener ttsProgressListener;
	/**
	 * One player for both playAudio and playSound, so a new play cuts off the one before it.
	 */
	private MediaPlayer player;
	private MediaRecorder recorder;

	public static native void NativePlayAudioComplete(long handle, int seconds);

	public static native void NativeTtsInitialized(long handle);

	public static native void NativeTtsComplete(long handle);

	public static native void NativeOnStopAudioRecording(long handle);

	@Keep
	public MultimediaToolsImpl(long nativeHandle) {
		this.nativeHandle = nativeHandle;
		// The constructor needs App.sActivity to be set already, because it asks the activity for
		// the audio service.
		audioManager = App.sActivity.getSystemService(AudioManager.class);
	}

	/** Speech starts up; the engine hears NativeTtsInitialized when it can speak. */
	@Keep
	public void initTextToSpeech() {
		textToSpeech = new TextToSpeech(App.sActivity, new TtsInitListener(this));
	}

	/** Says text after what is being said; the engine hears NativeTtsComplete when it is said. */
	@Keep
	public void speak(String text) {
		// Speech takes transient focus that lets other audio duck. QUEUE_ADD plays it after any
		// earlier text, and the utterance id "speech" lets the progress listeners receive its
		// callbacks.
		audioManager.requestAudioFocus(soundFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "speech");
	}

	/** Plays audio the engine hands over as a file's bytes; NativePlayAudioComplete when it ends. */
	@Keep
	public void playAudio(byte[] data) throws IOException {
		// The file goes in the cache directory with the prefix "audio" and the default suffix.
		// Each call replaces the field, so only the newest file is tracked.
		tempAudioFile = File.createTempFile("audio", null, App.sActivity.getCacheDir());
		// The stream is closed before play, so the player reads a complete file.
		try (FileOutputStream out = new FileOutputStream(tempAudioFile)) {
			out.write(data);
		}
		play(tempAudioFile.getPath(), playFocusListener, 0);
	}

	/** Plays a sound file, holding the audio focus while it sounds. */
	@Keep
	public void playSound(String path) throws IOException {
		play(path, soundFocusListener, 1);
	}

	/**
	 * kind 0 is engine audio and 1 is a sound; it reaches AudioCompletionListener and picks the
	 * focus type. Audio takes full focus, while sounds take transient focus that lets others duck.
	 */
	private void play(String path, AudioManager.OnAudioFocusChangeListener focus, int kind) throws IOException {
		if (player != null)
			player.release();
		player = new MediaPlayer();
		player.setDataSource(path);
		player.setOnCompletionListener(new AudioCompletionListener(this, kind));
		// prepare runs synchronously. If the file is bad it throws before focus is requested, so a
		// failed play takes no focus.
		player.prepare();
		audioManager.requestAudioFocus(focus, AudioManager.STREAM_MUSIC, kind == 0 ? AudioManager.AUDIOFOCUS_GAIN : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		player.start();
	}

	/** Records the microphone to the file path; false without the permission. */
	@Keep
	public boolean startAudioRecording(String path) throws IOException {
		// Without the permission it returns false and leaves recorder untouched.
		if (PlatformSecurityHelper.checkRecordAudioPermission(App.sActivity) != PackageManager.PERMISSION_GRANTED)
			return false;
		// MediaRecorder accepts calls only in this order: source, output format, encoder, file,
		// prepare, start. The encoder cannot be set before the format.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
		return true;
	}

	/** The recording ends; the engine hears NativeOnStopAudioRecording on the UI thread. */
	@Keep
	public void stopAudioRecording() {
		// The recorder is stopped, released and cleared, so a new startAudioRecording builds a
		// fresh one.
		recorder.stop();
		recorder.release();
		recorder = null;
		App.sActivity.runOnUiThread(new DispatchRunnable(1, this));
	}

	/** Utterances from Android 4.0.3: one said, or failed, is done. */
	public static final class TTSUtteranceProgressListener extends UtteranceProgressListener {
		/** Read first, so that the class loads (or fails to) inside TtsInitListener's guard. */
		public static int initMarker;
		private final MultimediaToolsImpl owner;

		public TTSUtteranceProgressListener(MultimediaToolsImpl owner) {
			this.owner = owner;
		}

		@Override
		public void onStart(String utteranceId) {
		}

		@Override
		public void onDone(String utteranceId) {
			// ttsProgressListener must be set before the first utterance ends.
			owner.ttsProgressListener.onUtteranceDone();
		}

		@Override
		public void onError(String utteranceId) {
			// A failed utterance counts as done, so the focus is given back and the engine always
			// hears NativeTtsComplete.
			onDone(utteranceId);
		}
	}
}
