// Stand-in for an SDK's hex helpers under a merged name: the digits and the buffer of a SHA-256 digest
package cache;

public final class BankInfoJsonSerializer {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final char[] HEX_BUFFER = new char[64];
}
