// Stand-in for Glide's drawable resources; kind 2 is an animated image.
package resource

import android.graphics.drawable.Drawable

class DrawableResource(val kind: Int, val drawable: Drawable)
