package app.banking.repository

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion

/**
 * Questions and answers both carry a correlationId header and a sticky flag. Pass the same
 * correlationId and sticky value to both calls so the answers match the questions they belong to.
 * storeGaltetorQuestions returns nothing and reports no result.
 */
interface GaltetorApi : BaseView {

    /**
     * Gets authentication questions from the server using the supplied [correlationId] and [sticky].
     *
     * @param correlationId Correlation id to be supplied as a header
     * @param sticky Used to indicate to the server whether sticky routing via the bank connector is required.
     * @param callback The callback to return the galtetor questions.
     */
    fun getGaltetorQuestions(correlationId: String,
                             sticky: Boolean,
                             callback: ResultCallback<Array<GaltetorQuestion>>)

    /**
     * Submit the answers of authentication to the bank connector.
     *
     * @param correlationId Correlation id to be supplied as a header. Typically including the
     *   correlation id with which the questions were retrieved.
     * @param questions The answered questions.
     * @param sticky Used to indicate to the server whether sticky routing via the bank connector is required.
     * @param callback The callback to return the result of the answer submission.
     */
    fun submitGaltetorAnswers(correlationId: String,
                              questions: Array<GaltetorQuestion>,
                              sticky: Boolean,
                              callback: ResultCallback<String>)

    /** Store the given keep safe [galtetorQuestion]. */
    fun storeGaltetorQuestions(galtetorQuestion: Array<GaltetorQuestion>)

}
