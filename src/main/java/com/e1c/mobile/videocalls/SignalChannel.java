/*
 * RemotePeer.listener holds the channel that a peer's messages and size changes go to.
 */
package com.e1c.mobile.videocalls;

/**
 * Where a call sends its signalling messages and size changes of remote video.
 */
public interface SignalChannel {
	void send(SignalMessage message);

	void onRemoteVideoSizeChanged(String peerId, Object mediaStream, int width, int height);
}
