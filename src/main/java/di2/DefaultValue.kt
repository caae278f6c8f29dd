package di2

// The click feedback outside the app's theme (previews): none.
class DefaultValue : Analytics {
    override fun performHaptic(feedbackConstant: Int, isForced: Boolean) = Unit
}
