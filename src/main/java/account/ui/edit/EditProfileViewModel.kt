/*
 * Drives the edit-profile screen: each action given to onAction updates the state held by store or
 * sends a one-shot event. Saving first validates the edited name and email, and only then writes a
 * copy of the loaded profile through the profile repository on viewModelScope. Deleting goes
 * through deleteAccount, which removes remote user data, then the account, then local data.
 * Several branches call onAction again, so their state changes apply in the order written.
 */
package account.ui.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.AuthProvider
import app.repository.UserAuthRepository
import app.account.model.ProfileState
import app.account.user.UserProfileRepository
import logging.Logger
import app.mvi.MviDelegate
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.session.RemoteStatusSource
import app.session.TimerSource
import features.identification.mapping.toUiModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.model.UiText
import java.util.regex.Pattern
import mushroom.identifier.app.R

internal class EditProfileViewModel(
    private val userProfileRepository: UserProfileRepository,
    private val userAuthRepository: UserAuthRepository,
    private val authServiceInteractor: RemoteStatusSource,
    private val userDataInteractor: TimerSource,
) : ViewModel(), MviViewModel<EditProfileStateUi, EditProfileAction, EditProfileEvent> {

    /**
     * Seeds the fields from the profile, mapped through toUiModel, if the repository has already
     * loaded one; otherwise every field starts at its default.
     */
    val store: MviDelegate<EditProfileStateUi, EditProfileAction, EditProfileEvent> =
        MviDelegateFactory.create(
            (userProfileRepository.profileState.value as? ProfileState.ProfileLoaded)?.toUiModel()
                ?.run { EditProfileStateUi(avatar = avatar, userName = name, userEmail = email) } ?: EditProfileStateUi(),
        )

    private val emailPattern =
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")

    override val state: StateFlow<EditProfileStateUi>
        get() = store.state

    fun onAction(action: EditProfileAction): Unit =
        when (action) {
            // The nested action sets the dialog flag and clears progress before the event is sent.
            EditProfileAction.EditProfileActionDeleteProfile -> {
                /**
                 * сетим диалоог
                 * диспатчим событие
                 */
                onAction(EditProfileAction.EditProfileActionShowDeleteProfileDialog)
                store.sendEvent(viewModel = this, event = EditProfileEvent.EditProfileEventShowDeleteProfileDialog)
            }

            EditProfileAction.EditProfileActionUpdate -> {
                // Both checks read this snapshot taken before the update; progress is reset to
                // false while validating.
                val oldState = store.state.value
                store.state.update {
                    it.copy(
                        progress = false,
                        userNameValidationState =
                        when {
                            oldState.userName.isBlank() -> ValidationState.Error(UiText.TextRes(R.string.error_empty_name))
                            else -> ValidationState.Valid
                        },
                        userEmailValidationState =
                        when {
                            with(emailPattern.matcher(oldState.userEmail)) { find() && group() == oldState.userEmail }.not() ->
                                ValidationState.Error(UiText.TextRes(R.string.error_invalid_name))
                            else -> ValidationState.Valid
                        },
                    )
                }
                Logger.d("can update 766 ${store.state.value}")
                // Any Error compares unequal to the Valid object, so the save starts only when
                // both fields are Valid; otherwise the errors just stay in state.
                if ((store.state.value.userNameValidationState == ValidationState.Valid).and(store.state.value.userEmailValidationState == ValidationState.Valid)) {
                    Logger.d("can update 766")
                    onAction(EditProfileAction.EditProfileActionShowProgress)
                    viewModelScope.launch {
                        // The repository is read again inside the coroutine; with no loaded
                        // profile there is nothing to copy, so progress is hidden and nothing is
                        // saved.
                        val oldProfile = userProfileRepository.profileState.value as? ProfileState.ProfileLoaded
                        if (oldProfile == null) {
                            onAction(EditProfileAction.EditProfileActionHideProgress)
                            return@launch
                        }

                        // Only name and email are replaced, read from state at this moment; every
                        // other field of the loaded profile is kept.
                        userProfileRepository.updateUserProfile(
                            oldProfile.copy(
                                name = store.state.value.userName,
                                email = store.state.value.userEmail,
                            ),
                        )
                            .onSuccess {
                                sendEvent(EditProfileEvent.EditProfileEventDismiss)
                            }
                            .onFailure { error ->
                                store.state.update { it.copy(error = error) }
                            }
                        // Runs after either outcome, so progress is cleared whether the save
                        // succeeded or its error was stored.
                        store.state.update { it.copy(progress = false) }
                    }
                }
                // The if above has no else and cannot be the branch's value, so this keeps the
                // branch of type Unit.
                Unit
            }

            // Showing progress also closes the delete warning dialog.
            EditProfileAction.EditProfileActionShowProgress -> store.state.update {
                it.copy(progress = true, showDeleteProfileWarningDialog = false)
            }
            EditProfileAction.EditProfileActionHideProgress -> store.state.update { it.copy(progress = false) }
            EditProfileAction.EditProfileActionShowDeleteProfileDialog -> {
                store.state.update { it.copy(progress = false, showDeleteProfileWarningDialog = true) }
            }

            EditProfileAction.EditProfileActionDismissDeleteProfileDialog -> {
                store.state.update { it.copy(showDeleteProfileWarningDialog = false) }
            }

            EditProfileAction.EditProfileActionDismiss -> {
                store.sendEvent(viewModel = this, event = EditProfileEvent.EditProfileEventDismiss)
            }

            // On success progress stays on while the dismiss event is sent; only failure clears it
            // and stores the error.
            EditProfileAction.EditProfileActionContinueDeleteProfile -> {
                onAction(EditProfileAction.EditProfileActionDismissDeleteProfileDialog)
                onAction(EditProfileAction.EditProfileActionShowProgress)
                viewModelScope.launch {
                    deleteAccount()
                        .onSuccess {
                            sendEvent(EditProfileEvent.EditProfileEventDismiss)
                        }
                        .onFailure { error ->
                            store.state.update { it.copy(progress = false, error = error) }
                        }
                }
                // launch returns a Job, so Unit keeps this branch of type Unit.
                Unit
            }

            is EditProfileAction.EditProfileActionUserEmailChanged -> {
                Logger.d("can email changed 766")
                store.state.update { it.copy(userEmail = action.value) }
            }
            is EditProfileAction.EditProfileActionUserNameChanged -> {
                Logger.d("can name changed 766")
                store.state.update { it.copy(userName = action.value) }
            }
            EditProfileAction.ErrorDialogDismissed -> store.state.update { it.copy(error = null) }
        }

    /**
     * Stops at the first failure: if deleting remote data fails, that error is returned and the
     * account is kept. After the account is deleted, a failed deleteUser is only logged, local
     * data is still deleted, and the account deletion's result is returned.
     */
    suspend fun deleteAccount(): Result<Unit> {
        // Read before anything is deleted; with no loaded profile, UNKNOWN is passed to
        // deleteUser.
        val authProvider = (userProfileRepository.profileState.value as? ProfileState.ProfileLoaded)?.provider
            ?: AuthProvider.UNKNOWN
        val result = userDataInteractor.deleteRemoteUserData().exceptionOrNull()?.let { Result.failure<Unit>(it) } ?: userAuthRepository.deleteUserAccount()

        if (result.isFailure) return result
        authServiceInteractor.deleteUser(authProvider)
            .exceptionOrNull()
            ?.run(Logger::d)

        userDataInteractor.deleteLocalUserData()

        // Launched separately and not joined, so deleteAccount returns without waiting for this to
        // complete.
        viewModelScope.launch {
            userAuthRepository.observeUserAuth(enabled = true)
                .await()
        }
        return result
    }

    /**
     * Sends the dismiss event through the state delegate.
     */
    fun EditProfileViewModel.sendEvent(event: EditProfileEvent.EditProfileEventDismiss) {
        // Inside this member extension, this is the extension receiver, passed on as the sending
        // view model.
        store.sendEvent(viewModel = this, event = event)
    }
}
