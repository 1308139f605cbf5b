/*
 * Mutable holder with unchecked fields, carried by RemotePeer and SignalMessage.
 */
package com.e1c.mobile.videocalls;

/**
 * Quality of a peer's video: level 1 is good, 2 fair, 3 poor; frozen when no frames come.
 */
public class ConnectionQuality {
	public int level;
	public boolean frozen;
}
