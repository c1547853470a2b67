/*
 * Runs an editable list of galtetor questions: it loads them through EventBus events, validates
 * and saves them through GaltetorQuestionManager, and tells an attached GaltetorQuestionsView what
 * to show. The nested QuestionsEventSubscriber receives the load, update and discard events, but
 * only between onStart and onStop, which register and unregister it. Edits live in
 * questionViewModels and are synced into galtetorQuestions before each validation or save, so the
 * two lists must always have the same length and order. The galtetorSucceeded flag, the suggested
 * questions and both lists go into a Bundle in saveState and come back in restoreState, so a
 * recreated screen can show its questions again without reloading.
 */
package app.ui.security

import android.content.Context
import android.os.Bundle

import app.contract.GaltetorQuestionManager
import app.contract.QuestionsEvent
import app.contract.ToggleFlagEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.support.AppUtils

import cyvatia.GaltetorQuestionMapper

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestionViewModel
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton

/**
 * Holds two parallel lists, galtetorQuestions and questionViewModels, where the same index means
 * the same question. Every add, remove or restore must change both lists together.
 */
open class GaltetorQuestionsPresenter(private val mGaltetorInteractor: GaltetorQuestionManager, private val mEventBus: EventBus, private val mGaltetorQuestionMapper: GaltetorQuestionMapper, private val mContext: Context, private val mTracker: AnalyticsTracker) {
    /**
     * Set in init with default values, so it is initialized before any method that reads it can
     * run; subclasses may replace it through setAnalyticsResolver.
     */
    private lateinit var mAnalyticsResolver: AnalyticsResolver
    private val eventSubscriber: QuestionsEventSubscriber
    /**
     * Makes hasUnsavedChanges true after any removal, even if the remaining questions are
     * untouched.
     */
    private var hasDeleted: Boolean = false
    private var galtetorSucceeded: Boolean = false
    private var galtetorQuestions: ArrayList<GaltetorQuestion>
    private var questionViewModels: ArrayList<GaltetorQuestionViewModel>
    /**
     * Stays null until a successful QuestionsEvent or a restored Bundle fills it, and the other
     * methods treat null as "no questions loaded yet".
     */
    private var suggestedQuestions: Array<String>? = null
    private var view: GaltetorQuestionsView? = null

    /**
     * Runs the same mapper sync that validateQuestions does before merging, so the merge sees the
     * current edits; it throws if no questions have been loaded yet, because of the !! on
     * suggestedQuestions.
     */
    val suggestedQuestionsMerged: Array<String>
        get() {
            mGaltetorQuestionMapper.copyToViewModels(questionViewModels, galtetorQuestions)
            return mGaltetorInteractor.mergeSuggestedQuestions(suggestedQuestions!!, galtetorQuestions)
        }

    /**
     * Turns a numeric validation code into a message. For example, 0 gives null, which clears an
     * old message, and 3 gives the repeated-question text; any code above 4 throws.
     */
    private fun getValidationMessage(error: Int): String? = if (0 == error) {
        null
    } else if (1 == error) {
        mContext.getString(R.string.kb_required_text)
    } else if (2 == error) {
        mContext.getString(R.string.answer_does_meet_validation_error)
    } else if (3 == error) {
        mContext.getString(R.string.question_repeated_error)
    } else if (4 == error) {
        mContext.getString(R.string.answer_repeated_error)
    } else {
        throw IllegalArgumentException("Unknown parameter")
    }

    inner class QuestionsEventSubscriber {
        @Subscribe
        fun onGaltetorQuestionsReturned(result: QuestionsEvent) {
            // On success, both lists are cleared and refilled from the same result.questions
            // array, so the two lists match by index again.
            if (result.flag) {
                galtetorQuestions.clear()
                galtetorQuestions.addAll(listOf(*result.questions))
                questionViewModels.clear()
                questionViewModels.addAll(mGaltetorQuestionMapper.mapToViewModels(result.questions))
                suggestedQuestions = result.questionIds
                view?.showQuestions(questionViewModels)
            } else {
                view?.showLoadError()
            }
        }

        @Subscribe
        fun onUpdateGaltetorQuestionsReturned(result: ToggleFlagEvent) {
            // Handles the result of mGaltetorInteractor.setQuestions. A failure shows an inline
            // error and also a generic alert dialog.
            if (result.flag) {
                view?.onQuestionsUpdated()
            } else {
                view?.showUpdateError()
                view?.showAlertDialog("tag-unexpected-error", R.string.kb_error_text, R.string.kb_unexpected_error_message, AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
            }
        }

        /**
         * Receives the event whose class the discard button in confirmExit carries.
         */
        @Subscribe
        fun onDiscardChangesConfirmed(discardChangesEvent: DiscardChangesEvent) {
            view?.discardChanges()
        }
    }

    fun attachView(view: GaltetorQuestionsView) {
        this.view = view
    }

    protected fun setAnalyticsResolver(analyticsResolver: AnalyticsResolver) {
        this.mAnalyticsResolver = analyticsResolver
    }

    /**
     * A non-null Bundle means the state came from restoreState, so the initial state is only shown
     * for a fresh start.
     */
    open fun initialize(restoredInstanceState: Bundle?) {
        if (null == restoredInstanceState) {
            view?.showInitialState()
        }
    }

    open fun onStart() {
        // Registration happens here and is undone in onStop, so the events above only reach the
        // presenter while it is started.
        mEventBus.register(eventSubscriber)
        if (galtetorSucceeded) {
            // Succeeded but with nothing loaded or restored, so the flow is reset instead of
            // showing an empty list.
            if (null == suggestedQuestions) {
                abandonGaltetor()
            } else {
                view?.showQuestions(questionViewModels)

                // Handle empty state
                if (questionViewModels.isEmpty()) {
                    view?.showEmptyState()
                }
            }
        }
    }

    fun onStop() {
        mEventBus.unregister(eventSubscriber)
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(EXTRA_GALTETOR_SUCCEEDED, galtetorSucceeded)

        // The list extras are written only when questions were loaded. restoreState uses the
        // suggested-questions key as the marker that all four were saved.
        if (null != suggestedQuestions) {
            outState.putBoolean(EXTRA_HAS_DELETED, hasDeleted)
            outState.putStringArray(EXTRA_SUGGESTED_QUESTIONS, suggestedQuestions)
            outState.putSerializable(EXTRA_VIEW_MODEL_QUESTIONS, questionViewModels)
            outState.putSerializable(EXTRA_GALTETOR_QUESTIONS, galtetorQuestions)
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            galtetorSucceeded = savedInstanceState.getBoolean(EXTRA_GALTETOR_SUCCEEDED)

            if (savedInstanceState.containsKey(EXTRA_SUGGESTED_QUESTIONS)) {
                hasDeleted = savedInstanceState.getBoolean(EXTRA_HAS_DELETED)
                suggestedQuestions = savedInstanceState.getStringArray(EXTRA_SUGGESTED_QUESTIONS)
                // These unchecked casts replace the list objects themselves, so anything holding a
                // reference to the old lists no longer sees the presenter's lists.
                galtetorQuestions = savedInstanceState.getSerializable(EXTRA_GALTETOR_QUESTIONS) as ArrayList<GaltetorQuestion>
                questionViewModels = savedInstanceState.getSerializable(EXTRA_VIEW_MODEL_QUESTIONS) as ArrayList<GaltetorQuestionViewModel>
            }
        }
    }

    fun hasUnsavedChanges(): Boolean {
        // A removal counts as a change on its own. Otherwise, the first view model that reports
        // changes ends the loop.
        var result = hasDeleted
        if (!result) {
            for (defaultQuestionViewModel in questionViewModels) {
                if (defaultQuestionViewModel.hasChanges()) {
                    result = true
                    break
                }
            }
        }
        return result
    }

    fun confirmExit(): Boolean {
        if (hasUnsavedChanges()) {
            // The discard button carries DiscardChangesEvent's class, and keep-my-changes only
            // closes the dialog. The title id 0 means the dialog has no title resource.
            view?.showAlertDialog("tag-cancel-changes",
                    0,
                    R.string.kb_alert_message_you_have_unsaved_changes,
                    AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT, DiscardChangesEvent::class.java),
                    AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE))
        }

        // Returns false while changes are pending, so the caller stays on screen until the user
        // chooses in the dialog.
        return !hasUnsavedChanges()
    }

    fun saveQuestions() {
        // Checks run in order: validity first (scroll to the first bad row), then the question
        // count, then the send. Each failure stops the save.
        val questionIndex = validateQuestions()

        if (-1 != questionIndex) {
            view?.scrollToPosition(questionIndex)
            return
        }

        // Passes only the number of questions, so completeness here depends only on how many there
        // are.
        if (!mGaltetorInteractor.isComplete(questionViewModels.size)) {
            view?.showError(R.string.empty_galtetor_questions)
            return
        }

        view?.hideProgress()

        // An edit event is tracked only when something changed, but the questions are sent either
        // way.
        if (hasUnsavedChanges()) {
            val category = mAnalyticsResolver.category
            val action = mAnalyticsResolver.actionEdit
            mTracker.send(category, action, null)
        }

        // Sends galtetorQuestions, which validateQuestions has just synced; the outcome arrives
        // later as a ToggleFlagEvent.
        mGaltetorInteractor.setQuestions(AppUtils.toArray(galtetorQuestions))
    }

    fun addQuestion() {
        val questionIndex = validateQuestions()

        // Checking that all questions are valid before displaying new one
        if (-1 != questionIndex) {
            view?.scrollToPosition(questionIndex)
        } else {
            val category = mAnalyticsResolver.category
            val action = mAnalyticsResolver.actionAdd
            mTracker.send(category, action, null)

            // Adding new question
            val viewModel = GaltetorQuestionViewModel()
            // Both lists grow by one together. With three questions, the new one sits at index 3,
            // which is the position scrolled to.
            questionViewModels.add(viewModel)
            galtetorQuestions.add(GaltetorQuestion())
            view?.addQuestionView(viewModel)
            view?.scrollToPosition(questionViewModels.size - 1)
        }
    }

    fun removeQuestion(question: GaltetorQuestionViewModel) {
        // The index is taken before removal. An unknown view model gives -1, remove returns false,
        // and the && stops removeAt(-1) from running before the throw.
        val index = questionViewModels.indexOf(question)

        // Question set collection must be kept in sync!
        val viewModelRemoved = questionViewModels.remove(question)
        // Removes the question at the same index so both lists stay aligned.
        val questionRemoved = viewModelRemoved && null != galtetorQuestions.removeAt(index)

        if (!viewModelRemoved || !questionRemoved) {
            throw IllegalArgumentException("Invalid question passed as argument")
        }

        val category = mAnalyticsResolver.category
        val action = mAnalyticsResolver.actionRemove
        mTracker.send(category, action, null)

        hasDeleted = true
        view?.removeQuestionView(question)
        // Removing the last question switches the view to its empty state.
        if (questionViewModels.isEmpty()) {
            view?.showEmptyState()
        }
    }

    // Index of the first invalid question, or -1 when all are valid
    private fun validateQuestions(): Int {
        mGaltetorQuestionMapper.copyToViewModels(questionViewModels, galtetorQuestions)
        // galtetorQuestions must be synced first, because this call checks that list.
        val questionIndex = mGaltetorInteractor.findFirstInvalidQuestion(galtetorQuestions)

        // On failure, the mapper copies results back into the view models, and each row's error
        // codes become messages; code 0 sets null, which clears messages on rows that are now
        // valid.
        if (-1 != questionIndex) {
            mGaltetorQuestionMapper.copyToQuestions(galtetorQuestions, questionViewModels)
            for (item in questionViewModels) {
                item.questionErrorMessage = getValidationMessage(item.questionError)
                item.answerErrorMessage = getValidationMessage(item.answerError)
            }
        }

        return questionIndex
    }

    /**
     * Shares abandonGaltetor with onStart's missing-data case: progress is hidden and the
     * interactor is reset.
     */
    fun cancel() {
        abandonGaltetor()
    }

    /**
     * Protected, so subclasses can set the flag; onGaltetorSucceeded is the public entry. The flag
     * is only read in onStart and saved in saveState.
     */
    protected fun markGaltetorSucceeded() {
        galtetorSucceeded = true
    }

    fun onGaltetorSucceeded() {
        markGaltetorSucceeded()
    }

    private fun abandonGaltetor() {
        view?.hideProgress()
        mGaltetorInteractor.reset()
    }

    /**
     * Implemented by the screen. Every call from the presenter goes through the nullable view
     * field, so calls made before attachView do nothing.
     */
    interface GaltetorQuestionsView {
        fun discardChanges()

        /**
         * A message dialog along with optional buttons.
         *
         * @param tag       Identifier for this dialog.
         * @param msgResid  Resource to display as message text.
         */
        fun showAlertDialog(tag: String, titleResId: Int, msgResid: Int, vararg buttons: AlertButton)

        fun addQuestionView(viewModel: GaltetorQuestionViewModel)

        fun removeQuestionView(targetQuestion: GaltetorQuestionViewModel)

        fun scrollToPosition(questionIndex: Int)

        fun showQuestions(questionViewModels: List<GaltetorQuestionViewModel>)

        fun showEmptyState()

        fun hideProgress()

        fun showInitialState()

        fun showLoadError()

        fun showUpdateError()

        fun onQuestionsUpdated()

        fun showError(errorMessageResId: Int)
    }

    /**
     * Holds the analytics category and the three action labels sent for add, edit and remove.
     */
    class AnalyticsResolver(val category: String, val actionAdd: String, val actionEdit: String, val actionRemove: String)

    /**
     * Has no fields; it is used only for its type, which routes the event to
     * onDiscardChangesConfirmed.
     */
    class DiscardChangesEvent

    companion object {
        /**
         * Each Bundle key is built from this class and a suffix, so these keys do not collide with
         * keys from other classes.
         */
        private val EXTRA_HAS_DELETED = AppUtils.makeExtraName(GaltetorQuestionsPresenter::class.java, "extra-has-deleted")
        private val EXTRA_GALTETOR_QUESTIONS = AppUtils.makeExtraName(GaltetorQuestionsPresenter::class.java, "extra-galtetor-questions")
        private val EXTRA_GALTETOR_SUCCEEDED = AppUtils.makeExtraName(GaltetorQuestionsPresenter::class.java, "extra-galtetor-succeeded")
        private val EXTRA_SUGGESTED_QUESTIONS = AppUtils.makeExtraName(GaltetorQuestionsPresenter::class.java, "extra-suggested-questions")
        private val EXTRA_VIEW_MODEL_QUESTIONS = AppUtils.makeExtraName(GaltetorQuestionsPresenter::class.java, "extra-view-model-questions")
    }

    /**
     * Both lists start empty and in step, and the subscriber is created once so the same instance
     * is registered and unregistered.
     */
    init {
        this.galtetorQuestions = ArrayList()
        this.eventSubscriber = QuestionsEventSubscriber()
        this.questionViewModels = ArrayList()
        setAnalyticsResolver(AnalyticsResolver("Settings", "Add GalteTor", "Edit GalteTor", "Remove GalteTor"))
    }
}
