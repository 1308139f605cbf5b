/*
 * Holds one map marker's id, pixel size, alignment and bitmap, with equals and hashCode over all
 * five fields so markers that compare equal also hash alike.
 */
package map.webview

import android.graphics.Bitmap
import map.model.MarkerAlignment

/**
 * A marker image with its size and alignment, to be added to the map.
 */
class MapMarker(
    val id: String,
    val width: Int,
    val height: Int,
    val alignment: MarkerAlignment,
    val image: Bitmap,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapMarker) return false
        if (id != other.id) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (alignment != other.alignment) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 in the same order equals checks them; for id hash 1,
        // width 2 and height 3 the partial result is (31+2)*31+3 = 1026.
        var result = id.hashCode() * 31 + width
        result = result * 31 + height
        result = result * 31 + alignment.hashCode()
        result = result * 31 + image.hashCode()
        return result
    }

    override fun toString(): String {
        return "MapMarker(id=$id, width=$width, height=$height, alignment=$alignment, " +
                "image=$image)"
    }
}
