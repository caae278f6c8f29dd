/*
 * Gives each refused-photo page the string analytics receives.
 */
package identification.analytics

import identification.result.ResultErrorInfo

// The analytics name of a result error page.
object ErrorAnalyticsMapper {
    /**
     * The when is exhaustive, so a new ResultErrorInfo must be given a name here before the code
     * compiles.
     */
    fun map(errorInfo: ResultErrorInfo): String = when (errorInfo) {
        ResultErrorInfo.BLUR -> "blur"
        ResultErrorInfo.DARK -> "dark"
        ResultErrorInfo.BRIGHT -> "bright"
        ResultErrorInfo.SMALL -> "small"
        ResultErrorInfo.NOT_A_MUSHROOM -> "not_a_mushroom"
    }
}
