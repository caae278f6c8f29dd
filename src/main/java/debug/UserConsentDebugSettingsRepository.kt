package debug

// Debug settings of the consent request (ukMode: ask as if the device were in the UK)
class UserConsentDebugSettingsRepository(
    val ukMode: Boolean,
)
