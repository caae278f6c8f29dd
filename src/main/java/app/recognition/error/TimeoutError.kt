package app.recognition.error

// The recognition result is not ready yet (412, or the call timed out); asking again may succeed.
class TimeoutError : Exception()
