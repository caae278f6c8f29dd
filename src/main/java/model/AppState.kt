/*
 * Where the app stands in its lifecycle: not yet initialized, in the foreground or in the
 * background.
 */
package model

enum class AppState {
    NOT_INITIALIZED,
    FOREGROUND,
    BACKGROUND,
}
