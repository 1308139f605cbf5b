/*
 * A marker appearance that shows one of the fixed MarkerIcon values.
 */
package map.model;

public final class IconMarker implements MarkerAppearance {
    public final MarkerIcon icon;

    public IconMarker(MarkerIcon icon) {
        this.icon = icon;
    }
}
