/*
 * Declares operations over Galtetor questions and challenges: recording a two-character answer
 * with a flag, checking completeness against a total, merging suggested question strings with
 * question objects, and resetting or clearing state.
 */
package app.contract

import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorChallenge
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion

/**
 * Tracks answers to Galtetor questions.
 */
interface GaltetorQuestionManager {
    fun findFirstInvalidQuestion(questions: List<GaltetorQuestion>): Int
    fun reset()
    fun isComplete(total: Int): Boolean
    fun recordAnswer(challenge: GaltetorChallenge, firstCharacter: Char, secondCharacter: Char, flag: Boolean)
    fun clearAnswers()
    fun prepareChallenge()
    fun mergeSuggestedQuestions(suggestedQuestions: Array<String>, galtetorQuestions: List<GaltetorQuestion>): Array<String>
    fun setQuestions(questions: Array<GaltetorQuestion>)
}
