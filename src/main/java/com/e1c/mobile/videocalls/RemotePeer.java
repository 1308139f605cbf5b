/*
 * Mutable per-peer record with public fields and no logic. Its two Format objects are final, so
 * they are updated field by field and never replaced, while quality can be swapped.
 */
package com.e1c.mobile.videocalls;

/**
 * A remote participant of a video call: the state its statistics reports update.
 */
public class RemotePeer {
	public String id;
	public SignalChannel listener;
	public boolean speaking;
	public boolean speakingConfirmed;
	public long lastFramesDecoded;
	public double frozenSeconds;
	public int videoMode;
	public final Format reportedFormat = new Format();
	public final Format targetFormat = new Format();
	public ConnectionQuality quality = new ConnectionQuality();
	public Object mediaStream;

	public static class Format {
		public int width;
		public int height;
		public int frameRate;
	}
}
