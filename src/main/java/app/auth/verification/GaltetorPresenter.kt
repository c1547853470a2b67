/*
 * Drives a two-answer challenge screen: it asks the GaltetorQuestionManager for a challenge, shows
 * it through an attached GaltetorView, submits the answers and reacts to results posted on the
 * EventBus. Its state is the challenge, two cached answers and an integer state code, which
 * saveState writes to a Bundle and restoreState reads back. Callers attach the view, optionally
 * restore state, then call start, which registers for events; stop unregisters. A wrong attempt, a
 * lock or an error each open a tagged dialog. The dialog callbacks route by tag, either requesting
 * a fresh challenge or handing the outcome to the view.
 */
package app.auth.verification

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import app.contract.ChallengeEvent
import app.contract.IndexTextHolder
import app.contract.GaltetorQuestionManager
import app.device.ExternalNavigator
import mobilenumber.MaskedMobileNumberHolder
import app.support.AppUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorChallenge
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Presents GalteTor challenges and handles the answers given to them.
 */
class GaltetorPresenter(private val interactor: GaltetorQuestionManager,
                        private val eventBus: EventBus,
                        private val externalUrlHandler: ExternalNavigator,
                        private val maskedMobileNumberHolder: MaskedMobileNumberHolder,
                        private val context: Context) {

    companion object {

        private const val DIALOG_TAG_ATTEMPT_INCORRECT = "tag-attempt-incorrect"

        private const val DIALOG_TAG_ACCOUNT_LOCKED = "tag-account-locked"

        private const val DIALOG_TAG_UNEXPECTED_ERROR = "tag-unexpected-error"

        /**
         * The state codes are negative. start only requests a challenge when there is none and the
         * state is STATE_INITIAL, so after a cancel or an error it does not ask again.
         */
        private const val STATE_INITIAL = -1

        private const val STATE_CANCELLED = -2

        private const val STATE_ANSWERING = -3

        private const val STATE_UNEXPECTED_ERROR = -4

        /**
         * Bundle keys built from this class and a suffix; saveState and restoreState must use the
         * same four keys for a round trip to work.
         */
        private val extraStateKey = AppUtils.makeExtraName(GaltetorPresenter::class.java, "extra-state")

        private val extraChallengeKey =
            AppUtils.makeExtraName(GaltetorPresenter::class.java, "extra-challenge")

        private val extraAnswer1Key =
            AppUtils.makeExtraName(GaltetorPresenter::class.java, "extra-answer-1")

        private val extraAnswer2Key =
            AppUtils.makeExtraName(GaltetorPresenter::class.java, "extra-answer-2")
    }

    /**
     * Abstraction from the underlying widgets & controls for GalteTor.
     */
    interface GaltetorView {

        val answer1: String?

        val answer2: String?

        fun showDialog(
            tag: String,
            titleResId: Int,
            msgResId: Int,
            vararg button: EmbeddedAlertDialogFragment.AlertButton
        )

        fun setProgressVisible(visible: Boolean)

        fun setSubmitEnabled(enabled: Boolean)

        fun setAnswers(answer1: String?, answer2: String?)

        fun showChallenge(label: String, challenge: GaltetorChallenge)

        fun showAccountLocked()

        fun showUnexpectedError()

        fun showSuccess()
    }

    /**
     * Null before the first reply, after a cancel and after success; attemptsLabel and
     * submitAnswers both need it set.
     */
    private var challenge: GaltetorChallenge? = null

    /**
     * Passed unchanged as the last argument of recordAnswer; it only changes through
     * setShouldVerify.
     */
    private var shouldVerify: Boolean = false

    private var view: GaltetorView? = null

    /**
     * These fields are filled only by restoreState and pushed back into the view by start; they do
     * not follow what the user types.
     */
    private var answer1: String? = null

    private var answer2: String? = null

    private var state: Int = STATE_INITIAL

    /**
     * @return       The formatted attempts label for the presented challenge.
     */
    private val attemptsLabel: String
        get() {
            // The label counts from one against a fixed cap of three, so a challenge with attempts
            // = 1 reads as attempt 2 of 3. The !! throws if no challenge is set.
            val attemptNumber = challenge!!.attempts + 1
            val maxAttempts = 3
            return context.getString(
                R.string.kb_galtetor_attempts_label_text,
                attemptNumber,
                maxAttempts
            )
        }

    /**
     * Submit is allowed only when both answers pass AppUtils.isNotBlank.
     */
    private fun areAnswersValid(answer1: String?, answer2: String?): Boolean {
        return AppUtils.isNotBlank(answer1) && AppUtils.isNotBlank(answer2)
    }

    /**
     * Drops the current challenge and asks the interactor for a new one. The reply arrives through
     * onGaltetorChallengeReturned.
     */
    private fun cancelChallenge() {
        challenge = null
        view?.setProgressVisible(false)
        // STATE_CANCELLED is set before the request, so a start that runs while the reply is
        // pending does not ask a second time.
        state = STATE_CANCELLED
        interactor.prepareChallenge()
    }

    /**
     * Restores the presenter state from the given bundle, if any.
     */
    fun restoreState(bundle: Bundle?) {
        // A null bundle leaves the fields untouched, so a first launch begins in STATE_INITIAL
        // with no challenge.
        if (bundle !== null) {
            state = bundle.getInt(extraStateKey)
            challenge = bundle.getSerializable(extraChallengeKey) as GaltetorChallenge?
            answer1 = bundle.getString(extraAnswer1Key)
            answer2 = bundle.getString(extraAnswer2Key)
        }
    }

    /**
     * Registers for events and presents the current challenge, requesting one if needed.
     */
    fun start() {
        // Registration comes first so that the reply to the request made through cancelChallenge
        // below reaches this instance.
        eventBus.register(this)

        // Verify state
        val challenge = challenge
        if (challenge == null) {
            view?.setProgressVisible(false)
            // Only the initial state fetches; in the cancelled and error states a request is
            // already pending or an error has been shown.
            if (state == STATE_INITIAL) {
                cancelChallenge()
            }
        } else {
            // Present & restore
            view?.let {
                it.showChallenge(attemptsLabel,challenge)
                it.setAnswers(answer1, answer2)
                // While an answer is in flight the progress indicator is shown again; otherwise
                // submit is enabled from the restored answers.
                if (state == STATE_ANSWERING) {
                    it.setProgressVisible(true)
                } else it.setSubmitEnabled(areAnswersValid(answer1, answer2))
            }
        }
    }

    /**
     * Saves the presenter state and the current answers into the given bundle.
     */
    fun saveState(outState: Bundle) {
        outState.putInt(extraStateKey, state)
        outState.putSerializable(
            extraChallengeKey,
            challenge
        )
        // Answers are read from the view rather than from the cached fields, so the text the user
        // typed is kept; with no view both keys hold null.
        outState.putString(extraAnswer1Key, view?.answer1)
        outState.putString(extraAnswer2Key, view?.answer2)
    }

    /**
     * Should be called when the user has triggered an event to submit their GalteTor answers.
     */
    fun submitAnswers() {
        // Verify arguments & state
        val view = view
        if (view != null) {
            val answer1 = view.answer1
            val answer2 = view.answer2
            val challenge = challenge
            if (challenge != null && areAnswersValid(answer1, answer2)) {
                // Send answers for processing
                state = STATE_ANSWERING
                // Only the first character of each answer is sent, so answers "Apple" and "Pear"
                // are recorded as 'A' and 'P'. Nothing is sent when there is no view, no challenge
                // or a blank answer.
                interactor.recordAnswer(
                    challenge,
                    answer1!![0],
                    answer2!![0],
                    shouldVerify
                )
                view.setProgressVisible(true)
            }
        }
    }

    /**
     * Handles the result returned from the authentication interactor.
     */
    @Subscribe
    fun onGaltetorChallengeAnswerReturned(holder: IndexTextHolder) {
        // Index 0 is success and carries the masked mobile number in text. Indexes 1 and 2 are the
        // first and second wrong attempts, 3 is a lock and 4 is an unexpected error. Any other
        // index is ignored.
        when (holder.index) {
            0 -> {
                // Clearing the challenge and resetting to STATE_INITIAL means a later start
                // requests a new challenge.
                challenge = null
                state = STATE_INITIAL

                maskedMobileNumberHolder.maskedMobileNumber = holder.text
                view?.showSuccess()
            }

            1 -> showIncorrectAttemptDialog(R.string.kb_galtetor_first_incorrect_attempt_message)

            2 -> showIncorrectAttemptDialog(R.string.kb_galtetor_second_incorrect_attempt_message)

            3 -> showAccountLockedDialog()

            4 -> showUnexpectedErrorDialog()
        }
    }

    /**
     * Handles the result returned from the authentication interactor when retrieving challenge.
     */
    @Subscribe
    fun onGaltetorChallengeReturned(galtetorChallenge: ChallengeEvent) {
        // On success the state returns to STATE_INITIAL and submit stays disabled until
        // refreshSubmitState sees two answers. On failure, STATE_UNEXPECTED_ERROR keeps a later
        // start from fetching again.
        if (galtetorChallenge.flag) {
            state = STATE_INITIAL
            challenge = galtetorChallenge.value
            view?.showChallenge(attemptsLabel, galtetorChallenge.value!!)
            view?.setSubmitEnabled(false)
        } else {
            state = STATE_UNEXPECTED_ERROR
            showUnexpectedErrorDialog()
        }
    }

    private fun updateSubmitState() {
        val view = view
        if (view != null) {
            view.setSubmitEnabled(areAnswersValid(view.answer1, view.answer2))
        }
    }

    /**
     * Public entry point that re-reads both answers from the view and enables submit only when
     * neither is blank.
     */
    fun refreshSubmitState() {
        updateSubmitState()
    }

    /**
     * Unregisters from events.
     */
    fun stop() {
        // Unregistering leaves every field as it is, so a later start presents the same challenge
        // again.
        eventBus.unregister(this)
    }

    /**
     * The positive button is the call-us action, which onAlertButtonClicked turns into opening the
     * phone link.
     */
    private fun showAccountLockedDialog() {
        val cancelButton = EmbeddedAlertDialogFragment.AlertButton(R.string.kb_cancel_text, DialogInterface.BUTTON_NEGATIVE)
        val callUsButton = EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_call_us_text, DialogInterface.BUTTON_POSITIVE)
        view?.showDialog(
            DIALOG_TAG_ACCOUNT_LOCKED,
            R.string.kb_galtetor_error_text,
            R.string.kb_login_galtetor_blocked_message,
            cancelButton,
            callUsButton
        )
    }

    /**
     * Both wrong-attempt messages share one tag, so closing either dialog leads to cancelChallenge
     * and a fresh challenge.
     */
    private fun showIncorrectAttemptDialog(messageResId: Int) {
        val tryAgainButton =
            EmbeddedAlertDialogFragment.AlertButton(R.string.kb_try_again_text, DialogInterface.BUTTON_POSITIVE)
        view?.showDialog(
            DIALOG_TAG_ATTEMPT_INCORRECT,
            R.string.kb_keep_safe_title,
            messageResId,
            tryAgainButton
        )
    }

    private fun showUnexpectedErrorDialog() {
        val okButton =
            EmbeddedAlertDialogFragment.AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE)
        view?.showDialog(
            DIALOG_TAG_UNEXPECTED_ERROR,
            R.string.kb_error_text,
            R.string.kb_generic_error_message,
            okButton
        )
    }

    // Dialogs
    /**
     * Should be called when an action has been taken on one of the alerts presented to the user.
     */
    fun onAlertButtonClicked(tag: String, which: Int) {
        // The incorrect-attempt dialog fetches a new challenge whichever button is pressed. The
        // lock dialog opens the phone link only for the positive button but shows the locked
        // screen either way.
        when (tag) {
            DIALOG_TAG_ATTEMPT_INCORRECT -> cancelChallenge()
            DIALOG_TAG_ACCOUNT_LOCKED -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    externalUrlHandler.openUrlFromResource(R.string.kb_phone_uri)
                }
                view?.showAccountLocked()
            }

            DIALOG_TAG_UNEXPECTED_ERROR -> view?.showUnexpectedError()
        }
    }

    /**
     * Should be called when an alert has been dismissed by the user.
     */
    fun onAlertDismissed(tag: String) {
        // Dismissal mirrors a button press, except that the lock dialog never opens the phone
        // link.
        when (tag) {
            DIALOG_TAG_ATTEMPT_INCORRECT -> cancelChallenge()
            DIALOG_TAG_ACCOUNT_LOCKED -> view?.showAccountLocked()
            DIALOG_TAG_UNEXPECTED_ERROR -> view?.showUnexpectedError()
        }
    }

    /**
     * Sets the flag passed along with submitted answers.
     */
    fun setShouldVerify(shouldVerify: Boolean) {
        this.shouldVerify = shouldVerify
    }

    /**
     * Should be called when the user attaches a live view.
     */
    fun attachView(view: GaltetorView) {
        this.view = view
    }
}
