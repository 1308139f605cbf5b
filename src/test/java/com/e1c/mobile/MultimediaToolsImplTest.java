/*
 * Builds MultimediaToolsImpl with id 9, which comes back as the first argument of every native
 * callback. It then drives text-to-speech, playback of audio bytes, playback of a sound file and
 * recording against Robolectric's shadows. Each test checks which native calls of
 * MultimediaToolsImpl arrive and which audio-focus listener was abandoned last: speech and sounds
 * give up soundFocusListener, while played audio gives up playFocusListener.
 */
package com.e1c.mobile;

import android.Manifest;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testing.Device;
import testing.EngineLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Speech, played audio and recordings tell the engine when they are ready or done. */
@RunWith(RobolectricTestRunner.class)
public class MultimediaToolsImplTest {
	@Rule
	public final EngineLog engine = new EngineLog();
	private App app;
	private MultimediaToolsImpl tools;

	@Before
	public void start() {
		app = Robolectric.buildActivity(App.class).setup().get();
		tools = new MultimediaToolsImpl(9);
	}

	@Test
	public void speechTellsTheEngineWhenItIsReadyAndWhenATextIsSaid() {
		tools.initTextToSpeech();
		// Nothing is reported before the speech engine's init callback fires; Robolectric never
		// fires it, so the test calls onInit itself.
		assertEquals(List.of(), engine.calls("MultimediaToolsImpl."));
		shadowOf(tools.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		tools.speak("Добрый день");
		// Completion of the spoken text reaches the engine through the main looper.
		ShadowLooper.idleMainLooper();
		assertEquals("Добрый день", shadowOf(tools.textToSpeech).getLastSpokenText());
		assertEquals(List.of("MultimediaToolsImpl.NativeTtsInitialized(9)", "MultimediaToolsImpl.NativeTtsComplete(9)"), engine.calls("MultimediaToolsImpl."));
		assertSame(tools.soundFocusListener, shadowOf(app.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void playedAudioEndsInSecondsAndItsFileGoesWhileASoundOnlyGivesBackTheFocus() throws Exception {
		// Media is made to last 3000 ms, and the engine receives 3, so the length is reported in
		// whole seconds.
		Device.mediaLasts(3000);
		tools.playAudio(new byte[] {1, 2, 3});
		File file = tools.tempAudioFile;
		// The bytes are written to a temporary file, which is deleted once playback has completed.
		assertTrue(file.exists());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(List.of("MultimediaToolsImpl.NativePlayAudioComplete(9, 3)"), engine.calls("MultimediaToolsImpl."));
		assertFalse(file.exists());
		AudioManager audio = app.getSystemService(AudioManager.class);
		assertSame(tools.playFocusListener, shadowOf(audio).getLastAbandonedAudioFocusListener());

		tools.playSound("/system/media/audio/ui/Effect_Tick.ogg");
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// There is still only one callback: a sound that plays to its end tells the engine nothing
		// and only gives back the audio focus.
		assertEquals(1, engine.calls("MultimediaToolsImpl.").size());
		assertSame(tools.soundFocusListener, shadowOf(audio).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void aRecordingNeedsTheMicrophoneAndItsStopReachesTheEngine() throws Exception {
		String path = new File(app.getCacheDir(), "voice.m4a").getPath();
		// Without RECORD_AUDIO, starting a recording fails and returns false; after the grant, the
		// same call succeeds.
		assertFalse(tools.startAudioRecording(path));
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		assertTrue(tools.startAudioRecording(path));
		tools.stopAudioRecording();
		assertEquals(List.of("MultimediaToolsImpl.NativeOnStopAudioRecording(9)"), engine.calls("MultimediaToolsImpl."));
	}
}
