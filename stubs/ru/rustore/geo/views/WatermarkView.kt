// Stand-in for the maps SDK's watermark: an image over the map.
package ru.rustore.geo.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class WatermarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ImageView(context)
