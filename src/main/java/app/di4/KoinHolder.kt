package app.di4

import di.AppKoin
import org.koin.core.Koin

internal object KoinHolder {
    private var koinInstance: Koin? = null

    fun getKoin(): Koin {
        // Falls back to AppKoin's application; throws IllegalStateException with this message while
        // neither is there.
        return checkNotNull(koinInstance ?: AppKoin.koinApplication()?.koin) {
            "KoinApplication has not been started"
        }
    }
}
