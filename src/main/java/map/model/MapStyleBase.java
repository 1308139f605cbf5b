/*
 * Base class that stores a map style's name, unchecked and possibly null.
 */
package map.model;

public abstract class MapStyleBase {
    public final String name;

    public MapStyleBase(String name) {
        this.name = name;
    }
}
