package onboarding.ui.compose

/**
 * Преобразователь числа в число с обратным знаком.
 */
internal object NegateIntMapper : Function1<Any?, Int> {

    /**
     * With full width 1080 this returns -1080, fully off the left edge.
     */
    override fun invoke(value: Any?): Int = -(value as Number).toInt()
}
