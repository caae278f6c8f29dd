package app.data.interactor

// Predicate that passes the received flag through unchanged.
class ConsentInfoReceivedTimeLambda : suspend (Boolean) -> Boolean {

    /**
     * Returns at once without suspending, even though the function type is declared suspend.
     */
    override suspend fun invoke(received: Boolean): Boolean = received

}
