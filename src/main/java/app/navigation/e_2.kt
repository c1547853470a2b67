package app.navigation

import androidx.navigation.NavArgs

/**
 * The arguments a destination reads from its bundle (each implementation has a fromBundle).
 */
interface e_2 : NavArgs
