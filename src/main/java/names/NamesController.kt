package names

/** What the core module's namesController provides: the personal-details names controller. No screen uses it yet. */
interface NamesController
