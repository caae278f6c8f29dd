package app.recognition.repository

import api.response.RecognitionResultResponse
import app.recognition.RecognitionContent
import app.mushroom.ObjectInfoDtoMapper
import errors.RecognitionError

fun RecognitionResultResponse.toRecognitionResult(): RecognitionContent =
    RecognitionContent(
        userImage = image,
        items = results.orEmpty()
            .mapNotNull { ObjectInfoDtoMapper.map(it, false) }
            .ifEmpty { throw RecognitionError.NoResults() }
    )
