package urls

// The address of the support page, with the device, app version and user filled in.
interface UrlsProvider {
    suspend fun provideContactUsUrl(): String
}
