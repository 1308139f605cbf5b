package org.webrtc;

import java.nio.ByteBuffer;

// Stand-in for WebRTC's VideoFrame: a picture buffer shown at a rotation.
public class VideoFrame {
    public interface Buffer {
        int getWidth();
        int getHeight();
        I420Buffer toI420();
        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();
        ByteBuffer getDataU();
        ByteBuffer getDataV();
        int getStrideU();
        int getStrideV();
    }

    private final Buffer buffer;
    private final int rotation;

    /**
     * timestampNs is dropped here, unlike WebRTC's VideoFrame, which keeps it for getTimestampNs.
     */
    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    public void release() {
        buffer.release();
    }
}
