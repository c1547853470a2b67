package app.auth.verification

import android.content.Context
import android.os.Bundle
import app.contract.GaltetorQuestionManager
import app.ui.security.GaltetorQuestionsPresenter
import cyvatia.GaltetorQuestionMapper
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus

class GaltetorFirstLoginPresenter(
    private val galtetorQuestionManager: GaltetorQuestionManager,
    eventBus: EventBus,
    galtetorQuestionMapper: GaltetorQuestionMapper,
    context: Context,
    tracker: AnalyticsTracker
) : GaltetorQuestionsPresenter(
    galtetorQuestionManager,
    eventBus,
    galtetorQuestionMapper,
    context,
    tracker
) {

    init {
        setAnalyticsResolver(
            AnalyticsResolver(
                "First time login",
                "Add GalteTor",
                "Edit GalteTor",
                "Remove GalteTor"
            )
        )
    }

    override fun onStart() {
        // Stored answers are cleared before the base start runs, so that run begins without
        // answers kept from earlier.
        galtetorQuestionManager.clearAnswers()
        super.onStart()
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // This replaces the base initialization without calling it. On first login it only marks
        // GalteTor as succeeded.
        markGaltetorSucceeded()
    }

    /** Next is the first-login done action, so it is enabled while there are changes to save. */
    fun isNextEnabled(): Boolean = hasUnsavedChanges()

    fun onNextClicked() {
        saveQuestions()
    }
}
