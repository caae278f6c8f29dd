package app.recognition.error

// The photo could not be recognised because of its quality (the "cause" of a 415 answer to /recognizer2/result), or
// nothing in it was found (no results).
sealed class RecognitionError(message: String) : Exception(message) {
    class Blur(message: String) : RecognitionError(message)
    class Dark(message: String) : RecognitionError(message)
    class Light(message: String) : RecognitionError(message)
    class Size(message: String) : RecognitionError(message)
    class NotAMushroom(message: String) : RecognitionError(message)
}
