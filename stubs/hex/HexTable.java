// Stand-in for the VK push SDK's hex alphabet
package hex;

public final class HexTable {
    public static final char[] DIGITS = "0123456789abcdef".toCharArray();
}
