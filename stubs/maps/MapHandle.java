// Stand-in for an SDK holder of one value: the product list of Play Billing's query-params
// builder, or the map that a camera listener works on.
package maps;

public class MapHandle {
    public Object value;
}
