/*
 * Gives back the focus that speak requested with the same soundFocusListener, then tells the
 * engine the utterance has finished.
 */
package com.e1c.mobile;

/** Ends an utterance, whichever listener Android told: the focus goes back and the engine hears it. */
public final class TtsProgressListener {
	public final MultimediaToolsImpl owner;

	public TtsProgressListener(MultimediaToolsImpl owner) {
		this.owner = owner;
	}

	public void onUtteranceDone() {
		owner.audioManager.abandonAudioFocus(owner.soundFocusListener);
		MultimediaToolsImpl.NativeTtsComplete(owner.nativeHandle);
	}
}
