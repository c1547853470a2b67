/*
 * Wraps a GaltetorQuestion for editing and records the first non-null question and answer
 * assigned, so hasChanges() can report edits or a missing ID. Setting an error code to 0 also
 * clears its matching message, so a message never outlives a cleared error. The copy constructor
 * assigns through the setters, so values taken from the GaltetorQuestion become the baseline.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.authentication

import app.support.AppUtils

import java.io.Serializable

class GaltetorQuestionViewModel : Serializable {

    // First values set, kept so hasChanges() can tell whether they were edited
    private var initialQuestion: String? = null
    private var initialAnswer: String? = null

    /**
     * Returns true whenever isQuestionIdEmpty() is true, even if nothing was edited. Otherwise it
     * compares the current question and answer against their baselines through
     * AppUtils.equalsNullSafe.
     */
    fun hasChanges(): Boolean {
        return isQuestionIdEmpty() ||
                !AppUtils.equalsNullSafe(initialQuestion, question) ||
                !AppUtils.equalsNullSafe(initialAnswer, answer)
    }

    var answerErrorMessage: String? = null
        get() {
            return field
        }
        set(answerErrorMessage) {
            field = answerErrorMessage
        }

    var answer: String? = null
        get() {
            return field
        }
        set(answer) {
            // Only a null baseline is replaced, so the first non-null value sticks, while
            // assigning null first leaves the baseline open. Example: setting answer to "a" and
            // then "b" keeps baseline "a", so hasChanges() reports the edit.
            if (this.initialAnswer == null) {
                this.initialAnswer = answer
            }
            field = answer
        }

    var answerError: Int = 0
        get() {
            return field
        }
        set(answerError) {
            field = answerError
            // Zero means no error, so the message is dropped. A nonzero code leaves the current
            // message in place for the caller to set.
            if (answerError == 0) {
                this.answerErrorMessage = null
            }
        }

    var question: String? = null
        get() {
            return field
        }
        set(question) {
            // This follows the same rule as answer: the first non-null question assigned becomes
            // the baseline compared in hasChanges().
            if (this.initialQuestion == null) {
                this.initialQuestion = question
            }
            field = question
        }

    var questionError: Int = 0
        get() {
            return field
        }
        set(questionError) {
            field = questionError
            if (questionError == 0) {
                this.questionErrorMessage = null
            }
        }

    var questionErrorMessage: String? = null
        get() {
            return field
        }
        set(questionErrorMessage) {
            field = questionErrorMessage
        }

    var questionId: String? = null
        get() = field
        set(questionId) {
            field = questionId
        }

    /**
     * Assigns through the property setters, so the source's question and answer become the
     * baselines unless they are null.
     */
    constructor(galtetorQuestion: GaltetorQuestion) {
        this.question = galtetorQuestion.question
        this.answer = galtetorQuestion.answer
        this.questionId = galtetorQuestion.questionId
    }

    constructor() {

    }

    fun isQuestionIdEmpty(): Boolean {
        return AppUtils.isBlank(this.questionId)
    }


}
