package app.banking.repository

import app.base3.GaltetorAnswer
import app.base3.GaltetorChallengeAnswerResponse
import app.base3.GaltetorChallengeResponse

/**
 * Loan options arrive as a GaltetorChallengeResponse, and the application is sent as a
 * GaltetorAnswer. The sticky flag asks the server for sticky routing through the bank connector.
 */
interface LoanApi : BaseView {

    /**
     * Gets application options from the server.
     *
     * @param callback The callback to return the loan options.
     */
    fun getLoanOptions(callback: ResultCallback<GaltetorChallengeResponse>)

    /**
     * Sends the given [answer] to the server.
     *
     * @param answer The answer to submit.
     * @param sticky Used to indicate to the server whether sticky routing via the bank connector is required.
     * @param callback The callback to return the result of the answer submission.
     */
    fun submitLoanApplication(answer: GaltetorAnswer,
                              sticky: Boolean,
                              callback: ResultCallback<GaltetorChallengeAnswerResponse>)

}
