package ui.systembar

/**
 * Contains the desired [SystemBarStyle] of the status bar,
 * the navigation bar and a boolean indicating whether the navigation bar
 * should be transparent or not.
 */
data class SystemBarsStyleUi(
    val statusBar: SystemBarStyle = SystemBarStyle.LIGHT,
    val navigationBar: SystemBarStyle = SystemBarStyle.LIGHT,
    val isTransparentNavigationBar: Boolean = true
)
