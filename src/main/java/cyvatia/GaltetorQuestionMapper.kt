/*
 * Converts Galtetor questions to their view models, and copies values between existing lists of
 * each kind in both directions.
 */
package cyvatia

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestionViewModel

interface GaltetorQuestionMapper {

    fun mapToViewModels(
        questions: Array<GaltetorQuestion>
    ): List<GaltetorQuestionViewModel>

    /**
     * Writes into the given galtetor list from source and returns nothing.
     */
    fun copyToViewModels(
        galtetor: List<GaltetorQuestionViewModel>,
        source: List<GaltetorQuestion>
    )

    fun copyToQuestions(
        galtetor: List<GaltetorQuestion>,
        source: List<GaltetorQuestionViewModel>
    )

}
