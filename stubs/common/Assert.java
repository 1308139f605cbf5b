// Stand-in for Play services' Preconditions.checkNotNull.
package common;

public final class Assert {
    public static <T> T notNull(T reference, Object message) {
        if (reference == null)
            throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static <T> T notNull(T reference) {
        if (reference == null)
            throw new NullPointerException("null reference");
        return reference;
    }
}
