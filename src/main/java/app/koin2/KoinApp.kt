package app.koin2

import org.koin.core.KoinApplication

/**
 * Creates a KoinApplication, applies the optional declaration to it and returns it.
 */
fun startKoin(moduleDeclaration: (KoinApplication.() -> Unit)?): KoinApplication {
    val koinApplication = KoinApplication.init()
    // A given declaration runs before createEagerInstances() is called; a null one skips straight to it.
    moduleDeclaration?.let {
        koinApplication.it()
    }
    koinApplication.createEagerInstances()
    return koinApplication
}
