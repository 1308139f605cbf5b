/*
 * Both message types share this class, and unset fields keep false or null.
 */
package com.e1c.mobile.videocalls;

/**
 * A signalling message about a peer: type 36 tells speaking, type 33 the connection quality.
 */
public class SignalMessage {
	public int type;
	public String peerId;
	public boolean speaking;
	public ConnectionQuality quality;
}
