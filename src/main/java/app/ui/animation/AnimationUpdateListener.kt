package app.ui.animation

import android.animation.ValueAnimator
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecToggleButton

/**
 * Listener for animation updates.
 *
 * Depending on [action], the animated value is passed to a float or int updater held in
 * [viewObject], or applied as the horizontal scale of the thumb of a [WelritecToggleButton].
 */
class AnimationUpdateListener(
    private val action: Int,
    private val viewObject: Any,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The animator's value type must match the action: Float for alpha and thumb scale, Int for
     * translate. Otherwise the cast throws ClassCastException on the first frame.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (action) {
            ALPHA_INVOKE_ACTION -> {
                val update = (viewObject as (Float) -> Unit)
                val animatedValue = (animation.animatedValue as Float)
                update(animatedValue)
            }

            TRANSLATE_INVOKE_ACTION -> {
                val update = (viewObject as (Int) -> Unit)
                val animatedValue = (animation.animatedValue as Int)
                update(animatedValue)
            }

            else -> {
                // Any action other than 0 or 1 lands here, so viewObject must then be a
                // WelritecToggleButton.
                val button = viewObject as WelritecToggleButton
                val scale = animation.animatedValue as Float
                button.thumb.scaleX = scale
            }
        }
    }

    companion object {
        const val ALPHA_INVOKE_ACTION = 0
        const val TRANSLATE_INVOKE_ACTION = 1
    }
}
