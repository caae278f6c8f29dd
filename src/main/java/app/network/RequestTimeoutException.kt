package app.network

// The recognition result did not come within its time (45 s of asking again).
class RequestTimeoutException : Exception()
