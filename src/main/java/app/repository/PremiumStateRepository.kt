package app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import model.PremiumStatus

// Whether the user has premium (a subscription bought in the store); implemented by BillingRepositoryImpl
interface PremiumStateRepository {
    // Waits until the store has told the status
    suspend fun isPremium(): Boolean

    fun premiumFlow(): Flow<Boolean>

    fun hasPremium(): Boolean

    fun getPremiumStatusFlow(): StateFlow<PremiumStatus>

    fun initPremiumStatus()
}
