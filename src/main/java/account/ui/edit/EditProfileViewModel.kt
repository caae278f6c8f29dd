package account.ui.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.AuthProvider
import app.account.auth.UserAuthRepository
import app.account.user.ProfileState
import app.account.user.UserProfileRepository
import app.logging.Logger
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

internal class EditProfileViewModel(
    private val userProfileRepository: UserProfileRepository,
    private val userAuthRepository: UserAuthRepository,
    private val authServiceInteractor: RemoteStatusSource,
    private val userDataInteractor: TimerSource,
) : ViewModel(), MviViewModel<EditProfileStateUi, EditProfileAction, EditProfileEvent> {

    private val state: MviDelegate<EditProfileStateUi, EditProfileAction, EditProfileEvent> =
        MviDelegateFactory.create(
            (userProfileRepository.profileState.value as? ProfileState.ProfileLoaded)?.toUiModel()
                ?.run { EditProfileStateUi(avatar = avatar, userName = name, userEmail = email) } ?: EditProfileStateUi(),
        )

    private val emailPattern =
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")

    override fun getState(): StateFlow<EditProfileStateUi> = state.state

    override fun onAction(action: EditProfileAction): Unit =
        when (action) {
            EditProfileAction.EditProfileActionDeleteProfile -> {
                /**
                 * сетим диалоог
                 * диспатчим событие
                 */
                onAction(EditProfileAction.EditProfileActionShowDeleteProfileDialog)
                state.sendEvent(viewModel = this, event = EditProfileEvent.EditProfileEventShowDeleteProfileDialog)
            }

            EditProfileAction.EditProfileActionUpdate -> {
                val oldState = state.state.value
                state.state.update {
                    it.copy(
                        progress = true,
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
                Logger.d("can update 766 ${state.state.value}")
                if ((state.state.value.userNameValidationState == ValidationState.Valid).and(state.state.value.userEmailValidationState == ValidationState.Valid)) {
                    Logger.d("can update 766")
                    onAction(EditProfileAction.EditProfileActionShowProgress)
                    viewModelScope.launch {
                        val oldProfile = userProfileRepository.profileState.value as? ProfileState.ProfileLoaded
                        if (oldProfile == null) return@launch

                        userProfileRepository.updateProfile(
                            oldProfile.copy(
                                name = state.state.value.userName,
                                email = state.state.value.userEmail,
                            ),
                        )
                            .onSuccess {
                                sendEvent(EditProfileEvent.EditProfileEventDismiss)
                            }
                            .onFailure { error ->
                                state.state.update { it.copy(error = error) }
                            }
                        state.state.update { it.copy(progress = false) }
                    }
                }
                Unit
            }

            EditProfileAction.EditProfileActionShowProgress -> state.state.update {
                it.copy(progress = true, showDeleteProfileWarningDialog = false)
            }
            EditProfileAction.EditProfileActionHideProgress -> state.state.update { it.copy(progress = false) }
            EditProfileAction.EditProfileActionShowDeleteProfileDialog -> {
                state.state.update { it.copy(progress = false, showDeleteProfileWarningDialog = true) }
            }

            EditProfileAction.EditProfileActionDismissDeleteProfileDialog -> {
                state.state.update { it.copy(showDeleteProfileWarningDialog = false) }
            }

            EditProfileAction.EditProfileActionDismiss -> {
                state.sendEvent(viewModel = this, event = EditProfileEvent.EditProfileEventDismiss)
            }

            EditProfileAction.EditProfileActionContinueDeleteProfile -> {
                onAction(EditProfileAction.EditProfileActionDismissDeleteProfileDialog)
                onAction(EditProfileAction.EditProfileActionShowProgress)
                viewModelScope.launch {
                    deleteAccount()
                        .onSuccess {
                            sendEvent(EditProfileEvent.EditProfileEventDismiss)
                        }
                        .onFailure { error ->
                            state.state.update { it.copy(progress = false, error = error) }
                        }
                }
                Unit
            }

            is EditProfileAction.EditProfileActionUserEmailChanged -> {
                Logger.d("can email changed 766")
                state.state.update { it.copy(userEmail = action.value) }
            }
            is EditProfileAction.EditProfileActionUserNameChanged -> {
                Logger.d("can name changed 766")
                state.state.update { it.copy(userName = action.value) }
            }
        }

    suspend fun deleteAccount(): Result<Unit> {
        val authProvider = (userProfileRepository.profileState.value as? ProfileState.ProfileLoaded)?.provider
            ?: AuthProvider.UNKNOWN
        val result = userDataInteractor.tick().exceptionOrNull()?.let { Result.failure<Unit>(it) } ?: userAuthRepository.clearSession()

        if (result.isFailure) return result
        authServiceInteractor.sendFinal(authProvider)
            .exceptionOrNull()
            ?.run(Logger::d)

        userDataInteractor.stopTimer()

        viewModelScope.launch {
            userAuthRepository.startDeleteUser(deleteIt = true)
                .await()
        }
        return result
    }

    /**
     * Sends the dismiss event through the state delegate.
     */
    fun EditProfileViewModel.sendEvent(event: EditProfileEvent.EditProfileEventDismiss) {
        state.sendEvent(viewModel = this, event = event)
    }
}
