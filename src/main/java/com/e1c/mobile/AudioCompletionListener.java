/*
 * Releases the audio focus a MultimediaToolsImpl took for playback once a MediaPlayer finishes.
 * For kind 0 it also reports the final position to native code and deletes the temporary audio
 * file. Any other kind only gives up the sound focus listener.
 */
package com.e1c.mobile;

import android.media.MediaPlayer;

import java.io.File;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final MultimediaToolsImpl owner;

    public AudioCompletionListener(MultimediaToolsImpl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (this.kind) {
            case 0:
                owner.audioManager.abandonAudioFocus(owner.playFocusListener);
                // Position is reported in seconds
                MultimediaToolsImpl.NativePlayAudioComplete(owner.nativeHandle, mp.getCurrentPosition() / 1000);
                // The field is cleared after deletion, so a later completion finds null and
                // deletes nothing.
                File file = owner.tempAudioFile;
                if (file != null) {
                    file.delete();
                    owner.tempAudioFile = null;
                    return;
                }
                return;
            default:
                owner.audioManager.abandonAudioFocus(owner.soundFocusListener);
                return;
        }
    }
}
