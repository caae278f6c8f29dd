package app.remote.api.annotation

// A call that carries the x-usr-ts and x-signature headers (SignatureInterceptor).
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Signed
