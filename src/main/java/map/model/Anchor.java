/*
 * Named screen anchors, each built with a name string and both integer values set to 0. The
 * constructor passes all three to AnchorBase unchanged and stays public, so callers can create
 * further anchors.
 */
package map.model;

public final class Anchor extends AnchorBase {
    public static final Anchor BOTTOM = new Anchor("bottom", 0, 0);
    public static final Anchor BOTTOM_LEFT = new Anchor("bottomLeft", 0, 0);
    public static final Anchor BOTTOM_RIGHT = new Anchor("bottomRight", 0, 0);
    public static final Anchor LEFT = new Anchor("left", 0, 0);
    public static final Anchor RIGHT = new Anchor("right", 0, 0);
    public static final Anchor TOP = new Anchor("top", 0, 0);
    public static final Anchor TOP_LEFT = new Anchor("topLeft", 0, 0);
    public static final Anchor TOP_RIGHT = new Anchor("topRight", 0, 0);

    public Anchor(String name, int first, int second) {
        super(name, first, second);
    }
}
