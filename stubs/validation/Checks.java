// Stand-in for Play services' Preconditions.
package validation;

public final class Checks {
    public static <T> T notNull(T reference) {
        if (reference == null)
            throw new NullPointerException("null reference");
        return reference;
    }
}
