package di

import org.koin.core.KoinApplication

/**
 * Holds the action-cards SDK's own Koin application, kept apart from any global Koin context;
 * KoinAware components resolve their dependencies from it.
 */
object AppKoin {

    @Volatile
    private var application: KoinApplication? = null

    fun koinApplication(): KoinApplication? = application

    fun setKoinApplication(koinApplication: KoinApplication) {
        application = koinApplication
    }
}
