package app.di4

import org.koin.core.Koin

internal object KoinHolder {
    private var koinInstance: Koin? = null

    fun getKoin(): Koin {
        // Throws IllegalStateException with this message while no instance has been set.
        return checkNotNull(koinInstance) {
            "KoinApplication has not been started"
        }
    }
}
