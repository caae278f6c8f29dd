package app.remote.api.annotation

// A call that goes out without the session token (TokenInterceptor).
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoAuth
