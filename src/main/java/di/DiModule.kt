/*
 * Binds OnboardingFirstLaunchRepository in Koin to a new OnboardingFirstLaunchRepositoryImpl on
 * every request, resolving its constructor argument from the graph.
 */
package di

import onboarding.OnboardingFirstLaunchRepository
import onboarding.OnboardingFirstLaunchRepositoryImpl
import org.koin.dsl.module

val DiModule = module {
    factory<OnboardingFirstLaunchRepository> { OnboardingFirstLaunchRepositoryImpl(get()) }
}
