/*
 * Supplies the concrete application. It builds the Dagger component from core, PIN-login and
 * auth-state modules and injects itself into BaseApplication's lateinit fields. It also
 * initialises logging and leaves the optional-module hook empty.
 */
package nz.co.sytevio.mobile

import app.di2.DaggerAppComponent
import app.di3.AuthStateModule
import app.di3.PinLoginModule
import com.dynatrace.android.callback.Callback
import nz.co.sytevio.mobile.infrastructure.components.modules.CoreComponentsModule
import startup.LoggingInitializer

open class MobileBankingApplication : BaseApplication() {

    override fun initDependencyInjection() {
        component = DaggerAppComponent.builder()
            .coreComponentsModule(CoreComponentsModule(this))
            .pinLoginModule(PinLoginModule())
            .authStateModule(AuthStateModule())
            .build()
        component!!.inject(this)
    }

    override fun initOptionalModules() {
        //Init Optional modules here
    }

    override fun initLogging() {
        LoggingInitializer.init(this)
    }

    override fun onCreate() {
        // Runs before super.onCreate, so it precedes all of BaseApplication's setup.
        Callback.onApplicationCreate(this)
        super.onCreate()
    }
}
