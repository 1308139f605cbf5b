// Stand-in for the VK push SDK's merged codec (kind 0 decoder, 1 encoder) the codec interfaces hold
package client.common;

public final class CommonCodec {
    public final int kind;

    public CommonCodec(int kind) {
        this.kind = kind;
    }
}
