package onboarding

// Whether the onboarding of the first launch has been completed.
interface OnboardingFirstLaunchRepository {
    suspend fun isCompleted(): Boolean

    suspend fun markFirstLaunchCompleted()
}
