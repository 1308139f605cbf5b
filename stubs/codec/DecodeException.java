// Stand-in for the VK push SDK's decoding error
package codec;

public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
