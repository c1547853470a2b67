package theme

/** Applies the app's theme; the personal-details controller is handed one. */
interface ThemeHandler
