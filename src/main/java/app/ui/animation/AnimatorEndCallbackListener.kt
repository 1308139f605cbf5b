package app.ui.animation

import android.animation.Animator

/**
 * Custom implementation of Animator.AnimatorListener to execute a callback on animation end.
 *
 * @property value The integer value to pass through to the action when the animation ends.
 * @property action The function to invoke on animation end with the provided int value.
 */
class AnimatorEndCallbackListener(
    private val value: Int,
    private val action: (Int) -> Unit,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        // No-op
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel too, so the action also fires for a
     * cancelled animation.
     */
    override fun onAnimationEnd(animator: Animator) {
        action(value)
    }

    override fun onAnimationCancel(animator: Animator) {
        // No-op
    }

    override fun onAnimationRepeat(animator: Animator) {
        // No-op
    }
}
