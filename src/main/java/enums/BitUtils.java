/*
 * ordinal subtracts one with no range check: value 3 gives 2, and value 0 gives -1.
 */
package enums;

/**
 * Enum values that travel as ints: value 1 is the first constant, 2 the second and so on.
 */
public final class BitUtils {
    private BitUtils() {
    }

    /** The ordinal of the constant the value stands for. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
