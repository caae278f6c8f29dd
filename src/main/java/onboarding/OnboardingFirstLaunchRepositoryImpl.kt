/*
 * Keeps the first-launch onboarding flag as a boolean in a Preferences DataStore. isCompleted
 * reads false until markFirstLaunchCompleted has written true.
 */
package onboarding

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore.getOrDefault
import datastore.set

class OnboardingFirstLaunchRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
) : OnboardingFirstLaunchRepository {

    override suspend fun isCompleted(): Boolean = dataStore.getOrDefault(onboardingCompletedKey, false)

    override suspend fun markFirstLaunchCompleted() {
        dataStore[onboardingCompletedKey] = true
    }

    private companion object {
        /**
         * This name is what is stored on the device; renaming it would make users who completed
         * the onboarding see it again.
         */
        val onboardingCompletedKey = booleanPreferencesKey("ONBOARDING_COMPLETED")
    }
}
