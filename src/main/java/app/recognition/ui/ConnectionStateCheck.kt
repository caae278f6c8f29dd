/*
 * Answers a Boolean from the search result. For SearchResultEmpty it asks SettingsStateCheck about
 * the current value of settingsState.b_4, and for SearchResultLoaded it asks
 * ConnectionStateChecker about stateHolder.g().
 */
package app.recognition.ui

import app.checks.ConnectionStateChecker
import app.checks.SettingsStateCheck
import search2.SearchResult

class ConnectionStateCheck(
    private val state: SearchResult,
    private val settingsState: g0.Q_2,
    private val stateHolder: f0.I_2
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return when (state) {
            // The value is cast to g0.D_2, so b_4 must hold that type here.
            SearchResult.SearchResultEmpty -> SettingsStateCheck.check(settingsState.b_4.value as g0.D_2)

            is SearchResult.SearchResultLoaded -> ConnectionStateChecker.check(
                stateHolder.g()
            )
        }
    }
}
