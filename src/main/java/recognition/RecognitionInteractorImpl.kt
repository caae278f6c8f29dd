/*
 * Runs one image recognition round and publishes its progress as a state flow. initRecognitionData
 * stamps a fresh request with the current time, resets the state to Loading and starts the config
 * and speed test. startRecognition takes the request stored most recently, fetches the recognition
 * content and uploads the cropped image at the same time, and publishes the first failure or else
 * the content. A successful fetch also updates history, short object info, metrics and the session
 * hook, and a camera image also queues the upload of its original file.
 */
package recognition

import app.recognition.ImageUploadParams
import app.recognition.RecognitionContent
import app.recognition.RecognitionRequest
import app.recognition.history.RecognitionHistoryRepository
import app.recognition2.RecognitionRepository
import app.session.SessionController
import app.date.DateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.repository.PremiumStateRepository
import app.repository.ShortObjectInfoRepository
import recognition.RecognitionState.Failure
import recognition.RecognitionState.Loading
import recognition.RecognitionState.Success
import java.io.File

class RecognitionInteractorImpl(
    private val scope: CoroutineScope,
    private val recognitionRepository: RecognitionRepository,
    private val premiumStateRepository: PremiumStateRepository,
    private val recognitionHistoryRepository: RecognitionHistoryRepository,
    private val objectInfoRepository: ShortObjectInfoRepository,
    private val dateRepository: DateRepository,
    private val rateUsInteractor: SessionController
) : RecognitionInteractor {
    /**
     * Holds the request shared by the init, start and cancel paths; only initRecognitionData
     * replaces it.
     */
    private val _trackingTs = MutableStateFlow(RecognitionRequest())
    private val _recognitionState = MutableStateFlow<RecognitionState>(Loading())

    private var _job: Job? = null
    private var recognitionJob: Job? = null
    /**
     * Holds the last request sent to the repository for cancellation, so the same request is not
     * cancelled twice in a row.
     */
    private var lastTrackingTs: RecognitionRequest? = null

    override val trackingTs: RecognitionRequest
        get() = _trackingTs.value

    override val recognitionState = _recognitionState.asStateFlow()

    override fun startRecognition(
        croppedImageFile: File,
        originalImageFile: File,
        source: ImageUploadParams,
    ): Job? {
        val state = _recognitionState.value
        // A Loading state whose request timestamp is not -1 means a round is in progress, so the
        // running job is returned and no second round starts.
        if (state is Loading && state.trackingTs.timestamp != -1L) {
            return recognitionJob
        }

        // Fetching the result and uploading the image run side by side; an upload failure cancels the fetch.
        recognitionJob = scope.launch(Dispatchers.Default){
            // Read once, so both children and every state they publish refer to the same request
            // even if initRecognitionData replaces it meanwhile.
            val trackingTs = _trackingTs.value
            _recognitionState.value = Loading(trackingTs)
            // Set only after the upload job has launched, so that a failed fetch can cancel the
            // upload.
            var handlerJob: Job? = null

            val runnerJob =
                launch{

                    val result = recognize(trackingTs)

                    // The original image is queued only after a successful fetch of a camera
                    // image.
                    if (result.isSuccess && source == ImageUploadParams.CAMERA){
                        recognitionRepository.runUploadBigImageWork(trackingTs, originalImageFile)
                    }

                    val exception = result.exceptionOrNull()
                    // On failure, the upload is cancelled and Failure is published; otherwise
                    // getOrThrow cannot throw, because the exception is null.
                    _recognitionState.value = exception?.let {
                        handlerJob?.cancel()
                        Failure(trackingTs, it)
                    } ?: Success(
                        trackingTs,
                        result.getOrThrow()
                    )
                }

            val handler = launch  {
                val uploadResult =
                    recognitionRepository.uploadObjectImageForRecognition(trackingTs, croppedImageFile, source)

                val exception = uploadResult.exceptionOrNull()
                if (exception != null) {
                    // A failed upload stops the local fetch, asks the repository to cancel the
                    // remote round and then publishes Failure. At this point the state is still
                    // Loading for this request, so the cancel check passes.
                    runnerJob.cancel()
                    cancelRecognition(trackingTs)

                    _recognitionState.value = Failure(
                        trackingTs,
                        exception
                    )
                }
            }

            handlerJob = handler
            // recognitionJob ends only after both the upload and the fetch have finished.
            handler.join()
            runnerJob.join()

        }
        return recognitionJob
    }

    override fun initRecognitionData() {
        // Cancelling the previous init stops two inits from racing to write the request and the
        // state.
        _job?.cancel()
        _job = scope.launch(Dispatchers.Default) {
            _recognitionState.value = Loading()
            val now = dateRepository.now().timeInMillis

            _trackingTs.value = RecognitionRequest(timestamp = now)
            recognitionRepository.initConfigAndSpeedTest(_trackingTs.value)
        }
    }

    override fun cancelRecognition(trackingTs: RecognitionRequest) {
        val state = _recognitionState.value
        // Cancellation is sent only for a running round with a real timestamp or for a failed
        // round. For example, if the upload handler has already cancelled request T, a later call
        // for T does nothing.
        val isValid = (state is Loading && state.trackingTs.timestamp != -1L) || state is Failure
        if (isValid && trackingTs != lastTrackingTs){
            lastTrackingTs = trackingTs
            scope.launch(Dispatchers.Default){
                recognitionRepository.cancelRecognition(trackingTs)
            }
        }
    }

    private suspend fun recognize(
        trackingTs: RecognitionRequest
    ): Result<RecognitionContent> {
        val isPremium = premiumStateRepository.isPremium()

        // The side effects run only on success, and a failed result is returned unchanged.
        return recognitionRepository.getRecognitionContent(trackingTs, isPremium).onSuccess {
            rateUsInteractor.onRecognitionSuccess()
            saveHistory(it, trackingTs)
            recognitionRepository.recordMetrics(trackingTs)
        }
    }

    /**
     * Stores the full content in history and stores its items separately as short objects.
     */
    private suspend fun saveHistory(content: RecognitionContent, trackingTs: RecognitionRequest){
        recognitionHistoryRepository.save(content, trackingTs)
        objectInfoRepository.saveShortObjects(content.items)
    }
}
