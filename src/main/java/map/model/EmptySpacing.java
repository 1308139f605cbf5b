/*
 * Another shared Spacing subclass instance; its values are likewise all 0.
 */
package map.model;

public final class EmptySpacing extends Spacing {
    public static final EmptySpacing INSTANCE = new EmptySpacing();
}
