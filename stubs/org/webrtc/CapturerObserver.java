// Stand-in for WebRTC's CapturerObserver: told of a capturer's start, stop and frames.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
