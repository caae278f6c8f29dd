package billing.result

// The identification error a debug build asks the result screen to show (app/imagecheck, the test-error dialog).
enum class CropResult {
    BLUR,
    DARK,
    BRIGHT,
    SMALL,
    NOT_A_MUSHROOM,
    NETWORK,
    OTHER,
}
