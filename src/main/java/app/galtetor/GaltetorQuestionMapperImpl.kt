package app.galtetor

import cyvatia.GaltetorQuestionMapper
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestionViewModel

class GaltetorQuestionMapperImpl : GaltetorQuestionMapper {
    /**
     * The output keeps the input order and length; an empty array gives an empty list.
     */
    override fun mapToViewModels(questions: Array<GaltetorQuestion>): List<GaltetorQuestionViewModel> {
        val result = ArrayList<GaltetorQuestionViewModel>(questions.size)
        for (question in questions) {
            result.add(GaltetorQuestionViewModel(question))
        }
        return result
    }

    /**
     * The loop runs over questions.indices, so galtetorQuestions must be at least as long as
     * questions. Extra entries in galtetorQuestions are ignored.
     */
    override fun copyToQuestions(
        galtetorQuestions: List<GaltetorQuestion>,
        questions: List<GaltetorQuestionViewModel>
    ) {
        for (i in questions.indices) {
            val source: GaltetorQuestionViewModel = questions[i]
            val target: GaltetorQuestion = galtetorQuestions[i]

            // Despite the method name, this block writes into the view models in questions, using
            // values from galtetorQuestions.
            source.questionId = target.questionId
            source.question = target.question
            source.answer = target.answer
            source.questionError = target.answerError
            source.answerError = target.questionError
        }
    }

    override fun copyToViewModels(
        questions: List<GaltetorQuestionViewModel>,
        galtetorQuestions: List<GaltetorQuestion>
    ) {
        // Indices come from questions, so a shorter galtetorQuestions throws
        // IndexOutOfBoundsException.
        for (i in questions.indices) {
            val source: GaltetorQuestionViewModel = questions[i]
            val target: GaltetorQuestion = galtetorQuestions[i]
            target.question = source.question
            target.answer = source.answer
            target.questionId = source.questionId
            target.questionError = source.answerError
            target.answerError = source.questionError
        }
    }
}
