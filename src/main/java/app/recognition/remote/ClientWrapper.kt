package app.recognition.remote

import okhttp3.OkHttpClient

// The HTTP/1.1 client of the recognition calls, whose pooled connections the warm-up counts.
class ClientWrapper(client: OkHttpClient) {
    val httpClient: OkHttpClient = client
}
