/*
 * Wraps one Boolean success flag in an immutable holder class.
 */
package app.model

class SuccessResult(val success: Boolean)
