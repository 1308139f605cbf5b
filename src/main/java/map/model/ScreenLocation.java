/*
 * An immutable pair of screen coordinates with value equality, a matching hash and a readable
 * toString.
 */
package map.model;

public final class ScreenLocation {
    public final double screenX;

    public final double screenY;

    public ScreenLocation(double screenX, double screenY) {
        this.screenX = screenX;
        this.screenY = screenY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenLocation)) {
            return false;
        }
        ScreenLocation location = (ScreenLocation) other;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, so equality agrees
        // with the bit-based hash below.
        if (Double.compare(this.screenX, location.screenX) != 0) {
            return false;
        }
        if (Double.compare(this.screenY, location.screenY) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each double's 64 bits into 32 by XOR of its halves, then combines them as 31 times
        // the x hash plus the y hash; overflow simply wraps.
        long bits = Double.doubleToLongBits(this.screenX);
        int result = (int) (bits ^ (bits >>> 32));
        long bits2 = Double.doubleToLongBits(this.screenY);
        return (int) (bits2 ^ (bits2 >>> 32)) + (result * 31);
    }

    @Override
    public final String toString() {
        return "ScreenLocation(x=" + this.screenX + ", y=" + this.screenY + ")";
    }
}
