/*
 * Reports closing success from a model's success flag. A null model counts as failure.
 */
package closeaccount.summary

import app.closeaccount.CloseAccountModel

class SuccessOutcome(
    private val success: Boolean
) : Outcome {
    constructor(dataModel: CloseAccountModel?) : this(dataModel?.success ?: false)

    override fun isSuccess(): Boolean = success
}
