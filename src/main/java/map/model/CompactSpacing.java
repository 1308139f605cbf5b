/*
 * A shared Spacing instance whose three values are all 0 from Spacing's constructor.
 */
package map.model;

public final class CompactSpacing extends Spacing {
    public static final CompactSpacing INSTANCE = new CompactSpacing();
}
