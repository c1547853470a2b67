package app.model2

/**
 * What a failed service call hands to its callback: the text to show the user.
 */
open class ErrorDataModel(val message: String? = null)
