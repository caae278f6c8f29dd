/*
 * Supplies the RecognitionWorkDataSource interface as an UploadBigImageScheduler built only from
 * the Android context, so Koin must have been started with androidContext; params are unused.
 */
package app.di.features

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import work.RecognitionWorkDataSource
import work.UploadBigImageScheduler

internal object UploadBigImageSchedulerFactory : (Scope, ParametersHolder) -> RecognitionWorkDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): RecognitionWorkDataSource {
        return UploadBigImageScheduler(context = scope.androidContext())
    }
}
