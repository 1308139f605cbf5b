/*
 * Holds a width and height in pixels, both final and set once by the constructor.
 */
package R;

/** A size of the floating toolbar's content, in pixels: the main row's or the open overflow's. */
public final class PanelState {
	public final int width;
	public final int height;

	public PanelState(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
