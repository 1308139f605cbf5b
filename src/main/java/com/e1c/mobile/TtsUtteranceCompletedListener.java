/*
 * Forwards every completed utterance to owner.ttsProgressListener, which must already be set. The
 * utterance id is ignored.
 */
package com.e1c.mobile;

import android.speech.tts.TextToSpeech;

/** Utterances before Android 4.0.3, which tells only their completion. */
public final class TtsUtteranceCompletedListener implements TextToSpeech.OnUtteranceCompletedListener {
	public final MultimediaToolsImpl owner;

	public TtsUtteranceCompletedListener(MultimediaToolsImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		owner.ttsProgressListener.onUtteranceDone();
	}
}
