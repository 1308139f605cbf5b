// Stand-in for the maps SDK's logo placement and compass location modes.
package app.map

import android.view.Gravity

data class LogoAlignment(val gravity: Int)

val LogoAlignmentDefaults = LogoAlignment(Gravity.BOTTOM or Gravity.START)

data class LogoPaddings(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)

@Retention(AnnotationRetention.SOURCE)
annotation class CompassLocationMode {
    companion object {
        const val FREE_ARROW = 1
        const val STABLE_ARROW = 2
        const val PAIRED = 3
    }
}
