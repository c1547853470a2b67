package koin

import component.KoinAccessor
import di.AppKoin
import org.koin.core.Koin

interface KoinAware : KoinAccessor {

    object KoinAwareHelper {

        /**
         * Throws NullPointerException when AppKoin.koinApplication() returns null, so start it
         * first.
         */
        fun getKoin(koinAware: KoinAware): Koin = AppKoin.koinApplication()!!.koin

    }
}
