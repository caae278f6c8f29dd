package onboarding.ui.compose

/**
 * Преобразователь числа в само число.
 */
internal object IntValueMapper : Function1<Any?, Int> {

    /**
     * With full width 1080 this returns 1080; a non-Number value throws ClassCastException.
     */
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
