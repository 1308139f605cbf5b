/*
 * Abstract base for map objects that serve as marker appearances.
 */
package map.model;

public abstract class MapObject implements MarkerAppearance {
}
