/*
 * Converts a recognition result response into RecognitionContent. Results the mapper returns null
 * for are dropped, and NotAMushroom is thrown when none remain, including when results is null.
 */
package app.recognition.repository

import api.response.RecognitionResultResponse
import app.recognition.RecognitionContent
import app.mushroom.ObjectInfoDtoMapper
import app.recognition.error.RecognitionError

fun RecognitionResultResponse.toRecognitionResult(): RecognitionContent =
    RecognitionContent(
        userImage = image,
        items = results.orEmpty()
            .mapNotNull { ObjectInfoDtoMapper.map(it, false) }
            .ifEmpty { throw RecognitionError.NotAMushroom("no results") }
    )
