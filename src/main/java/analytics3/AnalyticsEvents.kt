/*
 * Main screen hooks: the screen shown, taps on download, search and share, and a tab picked from
 * MainTab.
 */
package analytics3

// The main screen's analytics events
interface AnalyticsEvents {
    fun onDownloadPlantumTapped()

    fun onSearchTapped()

    fun onShareAppTapped()

    fun onMainScreenShown()

    fun onTabSelected(tab: MainTab)

    enum class MainTab {
        HOME,
        GALVETIA,
    }
}
