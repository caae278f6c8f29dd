/*
 * Registers two scoped definitions on a Koin scope: a RecognitionRepository from app.recognition2
 * and a RecognitionInteractor. Each is created once per scope instance on first request and reused
 * inside that scope.
 */
package app.di.features

import org.koin.dsl.ScopeDSL
import recognition.RecognitionInteractor
import recognition.RecognitionInteractorImpl
import app.recognition2.RecognitionRepository
import app.recognition2.RecognitionRepositoryImpl

internal object ScopeModuleInit : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        with(scope) {
            // Ten positional get() calls, each resolved by the matching constructor parameter
            // type.
            scoped<RecognitionRepository> {
                RecognitionRepositoryImpl(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }
            // Its seven dependencies are resolved in the same positional way.
            scoped<RecognitionInteractor> {
                RecognitionInteractorImpl(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }
        }
    }
}
