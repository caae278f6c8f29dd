/*
 * Maps the current user's database row to ProfileState and back: both reads share toProfileState,
 * saveProfile upserts the row, clearProfile deletes it.
 */
package app.local

import app.account.local.UserLocalDataSource
import app.account.model.ProfileState
import app.mushroom.db.CurrentUserDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import model.AuthProvider
import mushroom.identifier.core.database.MushroomDatabase

// The profile in the database's one CurrentUserDb row; no row = signed out.
class UserLocalDataSourceImpl(database: MushroomDatabase) : UserLocalDataSource {

    private val dao = database.getCurrentUserDao()

    override fun observeProfile(): Flow<ProfileState> = dao.observeCurrentUser().map { it.toProfileState() }

    override suspend fun getProfileState(): ProfileState = dao.getCurrentUser().toProfileState()

    // replaces the row, keeping its id
    override suspend fun saveProfile(profile: ProfileState.ProfileLoaded) {
        // An existing row's id is reused so the upsert overwrites that row; with no row, 0 is
        // used.
        val id = dao.getCurrentUser()?.id ?: 0
        dao.upsertCurrentUser(CurrentUserDb(id, profile.name, profile.email, profile.provider.name, profile.avatar))
    }

    override suspend fun clearProfile() = dao.deleteCurrentUser()

    private fun CurrentUserDb?.toProfileState(): ProfileState = this?.let {
        ProfileState.ProfileLoaded(
            name = displayName,
            email = email,
            avatar = avatarUri,
            provider = AuthProvider.entries.firstOrNull { it.name == provider } ?: AuthProvider.UNKNOWN,
        )
    } ?: ProfileState.SignedOutSession
}
