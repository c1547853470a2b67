/*
 * Drives the galtetor challenge and question setup against three repositories and posts each
 * outcome as an EventBus event instead of returning it. A correlation ID kept in
 * correlationIdHolder links the calls: getGaltetorQuestions and submitGaltetorAnswers read it, and
 * recordAnswer and setQuestions overwrite it from their responses. reset loads existing questions
 * and then suggested options, using pendingTags to ignore repeat calls while a load is running.
 * The local helpers mergeSuggestedQuestions and findFirstInvalidQuestion work on lists the caller
 * supplies; findFirstInvalidQuestion also writes error codes back into those question objects.
 * recordAnswer turns the attempt count into a result status that postResult records in analytics
 * and publishes.
 */
package app.authentication

import app.banking.repository.GaltetorApi
import app.banking.repository.LoanApi
import app.banking.repository.OptionsRepository
import app.banking.repository.ResultCallback
import app.base3.GaltetorAnswer
import app.base3.GaltetorChallengeAnswerResponse
import app.base3.GaltetorChallengeResponse
import app.contract.IndexTextHolder as GaltetorAnswerEvent
import app.contract.ToggleFlagEvent as GaltetorEvent
import app.contract.ChallengeEvent as GaltetorQuestionEvent
import app.contract.GaltetorQuestionManager
import app.contract.QuestionsEvent as GaltetorQuestionsEvent
import app.support.AppUtils
import app.support.TextValueHolder
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorChallenge
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import java.util.Locale

/**
 * Fetches, validates and submits galtetor questions and answers. Every outcome is posted on
 * eventBus.
 */
class GaltetorQuestionsPresenter(
    private val galtetorRepository: LoanApi,
    private val galtetorQuestionsRepository: GaltetorApi,
    private val suggestedGaltetorQuestionsRepository: OptionsRepository,
    private val eventBus: org.greenrobot.eventbus.EventBus,
    private val correlationIdHolder: TextValueHolder,
    private val analyticsTracker: AnalyticsTracker
) : GaltetorQuestionManager {

    /**
     * Holds TAG_GALTETOR_ANSWERS only while a reset load is in progress; both the success path and
     * the error path remove it.
     */
    private val pendingTags: MutableList<String> = ArrayList()

    /**
     * Only results 0, 1 and 2 are sent to analytics; every result, including 3 and 4, is still
     * posted with its message.
     */
    private fun postResult(result: Int, message: String?) {
        when (result) {
            0 -> logError("Correct Galtetor")
            1, 2 -> logError("Incorrect galtetor")
        }
        eventBus.post(GaltetorAnswerEvent(result, message))
    }

    private fun logError(errorLog: String) {
        analyticsTracker.send(ANALYTICS_ERROR_CATEGORY, errorLog, null)
    }

    /**
     * A second call while a load is pending returns at once, so only one question request runs at
     * a time.
     */
    override fun reset() {
        if (pendingTags.contains(TAG_GALTETOR_ANSWERS)) {
            return
        }
        pendingTags.add(TAG_GALTETOR_ANSWERS)
        galtetorQuestionsRepository.getGaltetorQuestions(correlationIdHolder.value, true,
            object : ResultCallback<Array<GaltetorQuestion>> {
                override fun onSuccess(existingQuestions: Array<GaltetorQuestion>) {
                    // Options are requested only after existing questions arrive, so both lists
                    // travel in one event.
                    suggestedGaltetorQuestionsRepository.getOptions(object :
                        ResultCallback<Array<String>> {
                        override fun onSuccess(featureQuestions: Array<String>?) {
                            pendingTags.remove(TAG_GALTETOR_ANSWERS)
                            eventBus.post(
                                GaltetorQuestionsEvent(
                                    true,
                                    featureQuestions,
                                    existingQuestions.copyOf()
                                )
                            )
                        }

                        override fun onFailure() = onError()
                    })
                }

                override fun onFailure() = onError()

                // Shared by both failure callbacks, so a failure in either request clears the
                // pending tag and posts one failure event with null lists.
                private fun onError() {
                    pendingTags.remove(TAG_GALTETOR_ANSWERS)
                    eventBus.post(GaltetorQuestionsEvent(false, null, null))
                }
            })
    }

    override fun recordAnswer(
        challenge: GaltetorChallenge,
        answerChar1: Char,
        answerChar2: Char,
        rememberAnswer: Boolean
    ) {
        galtetorRepository.submitLoanApplication(
            GaltetorAnswer(challenge.nonce!!, answerChar1, answerChar2, -1),
            rememberAnswer,
            object : ResultCallback<GaltetorChallengeAnswerResponse> {
                override fun onSuccess(result: GaltetorChallengeAnswerResponse) {
                    // The response's correlation ID always replaces the stored one, even when the
                    // answer is wrong.
                    correlationIdHolder.value = result.correlationID
                    val successful = result.success
                    // Status is 0 on success; otherwise attempts 0 gives 1, attempts 1 gives 2,
                    // and any other count gives 3. For example, a wrong answer with attempts 1
                    // posts 2 and logs "Incorrect galtetor".
                    var status = if (successful) {
                        0
                    } else if (challenge.attempts == 0) {
                        1
                    } else if (challenge.attempts == 1) {
                        2
                    } else {
                        3
                    }
                    postResult(status, result.maskedMobileNumber)
                }

                override fun onFailure() {
                    // A transport failure posts 4 with a null message and leaves the correlation
                    // ID unchanged.
                    postResult(4, null)
                }
            })
    }

    override fun prepareChallenge() {
        galtetorRepository.getLoanOptions(object : ResultCallback<GaltetorChallengeResponse> {
            override fun onSuccess(result: GaltetorChallengeResponse) {
                eventBus.post(GaltetorQuestionEvent(result.challenge, result.success))
            }

            override fun onFailure() {
                eventBus.post(GaltetorQuestionEvent(null, false))
            }
        })
    }

    override fun setQuestions(galtetorQuestions: Array<GaltetorQuestion>) {
        val correlationId = correlationIdHolder.value
        galtetorQuestionsRepository.submitGaltetorAnswers(
            correlationId,
            galtetorQuestions,
            true,
            object : ResultCallback<String> {
                override fun onSuccess(newCorrelationId: String?) {
                    // A null or empty ID in the response keeps the previous correlation ID.
                    if (!newCorrelationId.isNullOrEmpty()) {
                        correlationIdHolder.value = newCorrelationId
                    }
                    // The repository is cleared before the success event is posted; on failure
                    // nothing is cleared.
                    galtetorQuestionsRepository.clear()
                    eventBus.post(GaltetorEvent(true))
                }

                override fun onFailure() {
                    eventBus.post(GaltetorEvent(false))
                }
            })
    }

    override fun clearAnswers() {
        // Builds three fresh entries with question and answer blanked and stores them, replacing
        // whatever the repository held.
        val galtetorQuestions: Array<GaltetorQuestion> = Array(3) { GaltetorQuestion() }
        for (question in galtetorQuestions) {
            question.question = ""
            question.answer = ""
        }
        galtetorQuestionsRepository.storeGaltetorQuestions(galtetorQuestions)
    }

    // Returns the suggested questions that are not already among the existing ones (case-insensitive).
    override fun mergeSuggestedQuestions(
        featureQuestions: Array<String>,
        existingQuestions: List<GaltetorQuestion>
    ): Array<String> {
        val unanswered = ArrayList<String>()
        // Each suggestion is compared against every existing question, and repeated suggestions
        // are each kept. For example, suggestions ["Pet?", "City?"] with an existing "pet?" return
        // ["City?"].
        for (question in featureQuestions) {
            val questionToCheck = question.lowercase(Locale.getDefault())
            var found = false
            for (galtetorQuestion in existingQuestions) {
                val match =
                    galtetorQuestion.question?.lowercase(Locale.getDefault()) == questionToCheck
                if (match) {
                    found = true
                    break
                }
            }
            if (!found) {
                unanswered.add(question)
            }
        }
        return unanswered.toTypedArray()
    }

    // Validates every question from last to first and returns the index of the first one with an error, or -1.
    override fun findFirstInvalidQuestion(existingQuestions: List<GaltetorQuestion>): Int {
        var firstError = -1
        var index = existingQuestions.size - 1
        // firstError is updated on every error during a last-to-first walk, so the result is the
        // lowest index with an error.
        while (index > -1) {
            val question = existingQuestions[index]
            // Blank question text gives 1, a duplicate gives 3, and anything else gives 0; this
            // result is stored in answerError.
            question.answerError =
                if (AppUtils.isBlank(question.question)) 1 else if (isDuplicateQuestion(
                        existingQuestions,
                        question
                    )
                ) 3 else 0
            question.questionError =
                if (AppUtils.isBlank(question.answer)) 1 else if (question.answer!!.length < 5) 2 else 0
            if (firstError == -1 || index < firstError) {
                if (question.answerError != 0 || question.questionError != 0) {
                    firstError = index
                }
            }
            index--
        }
        return firstError
    }

    private fun isDuplicateQuestion(
        existingQuestions: List<GaltetorQuestion>,
        currentQuestion: GaltetorQuestion
    ): Boolean {
        for (galtetorQuestion in existingQuestions) {
            // Skips the entry itself by equality, so another entry equal to it is skipped too.
            if (galtetorQuestion == currentQuestion) {
                continue
            }
            val existingQuestion =
                galtetorQuestion.question?.lowercase(Locale.getDefault())
            val newQuestion = currentQuestion.question?.lowercase(Locale.getDefault())
            // A match counts only if that other entry's answerError is 0, so pairs where both are
            // flagged don't report each other.
            if (existingQuestion == newQuestion && galtetorQuestion.answerError == 0) {
                return true
            }
        }
        return false
    }

    override fun isComplete(numberOfQuestions: Int): Boolean {
        // True for 3 or more questions, so extra questions beyond the required count are allowed.
        return numberOfQuestions >= NUMBER_OF_REQUIRED_QUESTIONS

    }

    companion object {
        private const val NUMBER_OF_REQUIRED_QUESTIONS = 3
        private const val TAG_GALTETOR_ANSWERS = "tag-galtetor-answers"
        private const val ANALYTICS_ERROR_CATEGORY = "Galtetor"
    }

}
