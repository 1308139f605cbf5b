/*
 * Completes text-to-speech setup once the engine reports initialisation. It attaches either an
 * utterance progress listener or a completion listener, depending on the Android version code.
 * Then it creates the owner's TtsProgressListener and notifies native code.
 */
package com.e1c.mobile;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final MultimediaToolsImpl owner;

    public TtsInitListener(MultimediaToolsImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onInit(int status) {
        MultimediaToolsImpl tools = this.owner;
        // From version code 15 the UtteranceProgressListener path is used. Any failure while
        // building or attaching it is swallowed, and setup continues without it.
        if (Utils.getAndroidVersionCode() >= 15) {
            // The progress listener is attached through reflection
            try {
                int i = MultimediaToolsImpl.TTSUtteranceProgressListener.initMarker;
                tools.utteranceProgressListener = MultimediaToolsImpl.TTSUtteranceProgressListener.class.getDeclaredConstructors()[0].newInstance(new Object[]{tools});
                TextToSpeech.class.getMethod("setOnUtteranceProgressListener", new Class[]{Class.forName("android.speech.tts.UtteranceProgressListener")}).invoke(tools.textToSpeech, new Object[]{tools.utteranceProgressListener});
            } catch (Throwable th) {
            }
        } else {
            tools.textToSpeech.setOnUtteranceCompletedListener(new TtsUtteranceCompletedListener(tools));
        }
        tools.ttsProgressListener = new TtsProgressListener(tools);
        // Native code is told only after both listeners are in place.
        MultimediaToolsImpl.NativeTtsInitialized(tools.nativeHandle);
    }
}
