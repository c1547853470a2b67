package app.koin2

import org.koin.core.module.Module

/**
 * Creates a module and applies the given declaration to it.
 */
fun module(createdAtStart: Boolean = false, moduleDeclaration: Module.() -> Unit): Module =
        Module(createdAtStart).also(moduleDeclaration)
