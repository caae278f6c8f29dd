package identification.result

// What the result screen shows: nothing yet, the loader, the results pager, or an error page / dialog.
sealed interface ResultStatus {
    data object Idle : ResultStatus

    data object EmptyStatus : ResultStatus

    data object LoadingStatus : ResultStatus

    data class LoadedStatus(val items: List<RecognitionResultUi>) : ResultStatus

    sealed interface FailedStatus : ResultStatus {
        // the server saw the photo and found it unfit: its error page
        data class ErrorStatus(val errorInfo: ResultErrorInfo) : FailedStatus

        // the request failed: its error dialog
        data class ThrowableStatus(val throwable: Throwable) : FailedStatus
    }
}
