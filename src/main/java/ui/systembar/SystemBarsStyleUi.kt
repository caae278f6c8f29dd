package ui.systembar

/**
 * Contains the desired [SystemBarStyle] of the status bar,
 * the navigation bar and a boolean indicating whether the navigation bar
 * should be transparent or not.
 */
data class SystemBarsStyleUi(
    val statusBar: IconColor = IconColor.LIGHT,
    val navigationBar: IconColor = IconColor.LIGHT,
    val transparentNavigationBar: Boolean = true
) {
    // The colour of the bar's icons: LIGHT bars have dark icons, DARK bars light ones.
    enum class IconColor { LIGHT, DARK }
}
