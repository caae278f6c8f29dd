package app.account

import app.account.model.ProfileState.ProfileLoaded

// Saves a changed profile on the backend, then on this device.
interface IUpdateUserProfileUseCase {
    suspend operator fun invoke(profile: ProfileLoaded): Result<Unit>
}
