/*
 * The fixed set of icons an IconMarker can show.
 */
package map.model;

public enum MarkerIcon {
    Info,
    Person,
    Photo,
    Pin,
    Star,
    Target,
    Warning
}
