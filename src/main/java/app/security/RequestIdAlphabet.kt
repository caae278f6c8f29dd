package app.security

// The characters of the x-request-id header.
object RequestIdAlphabet {
    val characters: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
}
