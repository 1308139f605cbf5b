package lansario

import com.bumptech.glide.Glide

internal class DeeplinkFragmentAction(private val fragment: DeeplinkFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        // Branch 0 finishes and yields Unit. Any other kind returns a Glide request manager, and
        // requireContext throws if the fragment is detached.
        return when (kind) {
            0 -> {
                fragment.viewModel.finishHandler.finish()
                Unit
            }
            else -> {
                Glide.with(fragment.requireContext())
            }
        }
    }
}
