/*
 * Named map styles. Each constant stores its name string in MapStyleBase, and the public
 * constructor allows other names too.
 */
package map.model;

public final class MapStyle extends MapStyleBase {
    public static final MapStyle DARK = new MapStyle("dark");
    public static final MapStyle LIGHT = new MapStyle("light");
    public static final MapStyle MAIN = new MapStyle("main");
    public static final MapStyle MAPSME = new MapStyle("mapsme");
    public static final MapStyle SIMPLE = new MapStyle("simple");

    public MapStyle(String name) {
        super(name);
    }
}
