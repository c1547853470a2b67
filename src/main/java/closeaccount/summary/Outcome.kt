package closeaccount.summary

/**
 * Whether closing the account went through.
 */
interface Outcome {
    fun isSuccess(): Boolean
}
