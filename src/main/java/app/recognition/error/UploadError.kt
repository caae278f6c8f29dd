package app.recognition.error

// The photo's upload did not finish in time.
class UploadError : Exception()
