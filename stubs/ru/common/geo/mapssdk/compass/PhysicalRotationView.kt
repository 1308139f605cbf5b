// Stand-in for the maps SDK's compass image view.
package ru.common.geo.mapssdk.compass

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class PhysicalRotationView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
