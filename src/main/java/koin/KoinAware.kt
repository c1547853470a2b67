/*
 * Implementers resolve Koin from AppKoin's application, throwing if koinApplication() returns
 * null.
 */
package koin

import org.koin.core.component.KoinComponent as KoinAccessor
import di.AppKoin
import org.koin.core.Koin

interface KoinAware : KoinAccessor {

    override fun getKoin(): Koin = KoinAwareHelper.getKoin(this)

    object KoinAwareHelper {

        fun getKoin(koinAware: KoinAware): Koin = AppKoin.koinApplication()!!.koin

    }
}
