/*
 * The Home tab view model's one-time navigation effects, each handled in
 * CaptureMushroomActionUi.Content.
 */
package app.view.home

import app.mvi.UiEffect

// Where the Home tab's buttons lead
sealed interface SettingsEvent : UiEffect {
    data object OpenCapture : SettingsEvent
    data object OpenSearch : SettingsEvent
    data object OpenSnapHistory : SettingsEvent
    data object ShareApp : SettingsEvent
    data object OpenPlantum : SettingsEvent
}
