/*
 * Three float spacing values, all 0 from the only constructor; ZERO is a shared instance.
 */
package map.model;

public class Spacing {

    public static final Spacing ZERO = new Spacing();

    public final float primary;

    public final float secondary;

    public final float tertiary;

    public Spacing() {
        this.primary = 0.0F;
        this.secondary = 0.0F;
        this.tertiary = 0.0F;
    }
}
