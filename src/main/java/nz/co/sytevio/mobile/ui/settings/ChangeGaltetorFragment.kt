/*
 * Shows a screen for editing a list of GaltetorQuestionViewModel items, driven by an injected
 * GaltetorQuestionsPresenter. The presenter calls back into this fragment to switch between
 * progress, load error, empty and list states, and to add, remove or highlight questions. Adapter
 * events and the add and done menu actions are passed back to the presenter. The presenter is
 * attached in onCreate and initialized in onViewCreated. It is started and stopped in onResume and
 * onPause, and saves and restores its state through the fragment's bundle. Results reach the host
 * through ResultListener, and a GalteTorActivity check launched by showInitialState must succeed
 * before editing continues.
 */
package nz.co.sytevio.mobile.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.ToolbarActivity
import app.base2.TrackedBaseFragment
import app.support.AppUtils
import app.support.ResourceSpacingDecoration
import app.ui.security.GaltetorQuestionsPresenter
import com.google.android.material.snackbar.Snackbar
import nz.co.sytevio.mobile.R
import app.ui.binding.QuestionsBinding
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestionViewModel
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity
import nz.co.sytevio.mobile.ui.viewBinding
import transactions.AlertDialogHelper
import ui.GaltetorQuestionAdapter
import ui.GaltetorQuestionListener
import javax.inject.Inject

/**
 * Open so subclasses can override updateMenuItems and setDoneMenuVisible.
 */
open class ChangeGaltetorFragment : TrackedBaseFragment(),
        GaltetorQuestionsPresenter.GaltetorQuestionsView,
        ToolbarActivity.BackInterceptor {

    @Inject
    lateinit var mGaltetorQuestionsAdapter: GaltetorQuestionAdapter
    @Inject
    lateinit var alertDialogHelper: AlertDialogHelper
    @Inject
    lateinit var mPresenter: GaltetorQuestionsPresenter

    /**
     * Set from the host context in onAttach and cleared in onDetach; every call uses ?. so nothing
     * is delivered while detached.
     */
    private var listener: ResultListener? = null
    private var rootView: View? = null
    /**
     * Null until onCreateOptionsMenu runs, so menu updates made before then have no effect.
     */
    private var doneMenuItem: MenuItem? = null
    private var addMenuItem: MenuItem? = null

    private val binding: QuestionsBinding by viewBinding(QuestionsBinding::bind)
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Kept so showError can tell whether its previous snackbar is still on screen.
     */
    private var snackbar: Snackbar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_galtetor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // Runs before the list and its listener are wired up, with the saved bundle or null on
        // first creation.
        mPresenter.initialize(savedInstanceState)
        val question_divider = ResourceSpacingDecoration(requireActivity())
        question_divider.setSpacingDimens(R.dimen.zero_dp, R.dimen.zero_dp, R.dimen.zero_dp, R.dimen.zero_dp)

        // Added to each scroll so the selected item ends this far above the list's bottom edge.
        val scrollOffsetPadding = resources.getDimensionPixelSize(R.dimen.default_margin)
        layoutManager = LinearLayoutManager(context)
        val questionsRecyclerView = binding.questionsRecyclerView
        questionsRecyclerView.layoutManager = layoutManager
        questionsRecyclerView.adapter = mGaltetorQuestionsAdapter
        questionsRecyclerView.addItemDecoration(question_divider)
        mGaltetorQuestionsAdapter.listener = object: GaltetorQuestionListener {
            override fun onIndexSelected(position: Int) {
                // findViewByPosition returns null when the item has no laid-out view, and then
                // nothing scrolls.
                val mrv: View? = layoutManager?.findViewByPosition(position)
                if (mrv != null) {
                    val bottom = mrv.bottom
                    val height = binding.questionsRecyclerView.measuredHeight
                    // Example: item bottom 900, list height 800, padding 16 gives a smooth scroll
                    // of 116 px.
                    if (bottom > height) {
                        val distanceToScroll = bottom - height + scrollOffsetPadding
                        binding.questionsRecyclerView.smoothScrollBy(0, distanceToScroll)
                    }
                }
            }

            override fun onBack() {
                // The done item is shown only while the presenter reports unsaved changes.
                setDoneMenuVisible(mPresenter.hasUnsavedChanges())
            }

            override fun onNext() {
                val suggestedQuestions = mPresenter.suggestedQuestionsMerged
                if (suggestedQuestions != null) {
                    mGaltetorQuestionsAdapter.setSuggestedQuestions(suggestedQuestions)
                }
            }

            override fun onQuestionUpdated(question: GaltetorQuestionViewModel?) {
                // The !! throws if the adapter reports a null question.
                mPresenter.removeQuestion(question!!)
                // Recomputes the done item's visibility now that the question set has changed.
                onBack()
            }
        }

        // A tap on the list takes the focus and hides the keyboard
        val gestureDetector = GestureDetectorCompat(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                binding.questionsRecyclerView.requestFocusFromTouch()
                AppUtils.hideKeyboardForView(binding.questionsRecyclerView)
                return super.onSingleTapUp(e)
            }
        })
        binding.questionsRecyclerView.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            // Returning false lets the RecyclerView handle the touch normally; the detector only
            // observes.
            false
        }
        binding.connectionError.retryButton.setOnClickListener {
            mPresenter.cancel()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is expected to implement ResultListener.
        listener = AppUtils.cast(context, ResultListener::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before attachView, since reading the lateinit mPresenter before injection
        // throws.
        screenInjector.injectChangeGaltetor(this)
        mPresenter.attachView(this)
        // Required for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener captures this view's binding and layoutManager, so it is cleared when the
        // view goes.
        mGaltetorQuestionsAdapter.listener = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // Result of the GalteTor check started in showInitialState()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Must match the request code in showInitialState. Any result other than OK, including
            // back from GalteTorActivity, cancels this screen.
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The presenter continues with the questions; the fragment stays open.
                    mPresenter.onGaltetorSucceeded()
                } else {
                    listener?.onCancelled()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state into the same bundle it later reads in restoreState
        // and initialize.
        mPresenter.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Called after onViewCreated, so the presenter restores state after initialize has already
        // run.
        mPresenter.restoreState(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_change_galtetor, menu)

        // Done
        doneMenuItem = menu.findItem(R.id.action_done)
        addMenuItem = menu.findItem(R.id.action_add)
        // Starts hidden unless the presenter already holds unsaved changes, for example after
        // restoring state.
        doneMenuItem?.isVisible = mPresenter.hasUnsavedChanges()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = when (item.itemId) {
            R.id.action_add -> {
                mPresenter.addQuestion()
                true
            }
            R.id.action_done -> {
                mPresenter.saveQuestions()
                true
            }
            else -> false
        }
        // Unhandled item ids fall through to the superclass.
        return handled || super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is started and stopped with resume and pause, not with start and stop.
        mPresenter.onStart()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.onStop()
    }

    /* GaltetorQuestionsPresenter.GaltetorQuestionsView */

    override fun addQuestionView(question: GaltetorQuestionViewModel) {
        // The list is no longer empty, so the empty text is hidden before the item is added.
        AppUtils.setVisibleAnimated(binding.emptyText, false)
        mGaltetorQuestionsAdapter.addQuestion(question)
    }

    protected open fun updateMenuItems(enabled: Boolean) {
        // Both items change only once doneMenuItem exists; done needs enabled and unsaved changes,
        // while add follows enabled alone.
        doneMenuItem?.let {
            it.isVisible = enabled && mPresenter.hasUnsavedChanges()
            addMenuItem?.isVisible = enabled
        }
    }

    override fun showError(@StringRes messageResId: Int) {
        snackbar?.let {
            // Returns early so repeated errors do not replace a snackbar that is still showing.
            if(it.isShown) { return }
        }
        // rootView!! is set in onViewCreated, so calling this before the view exists throws.
        snackbar = Snackbar.make(rootView!!, messageResId, Snackbar.LENGTH_LONG)
        snackbar?.show()
    }

    override fun hideProgress() {
        // Disables the menu and shows the progress indicator, while hiding the error layout and
        // the list.
        updateMenuItems(false)
        AppUtils.setVisibleAnimated(binding.progressIndicator, true)
        AppUtils.setVisibleAnimated(binding.connectionError.errorLayout, false)
        AppUtils.setVisibleAnimated(binding.questionsRecyclerView, false)
    }


    override fun showEmptyState() {
        AppUtils.setVisibleAnimated(binding.emptyText, true)
    }

    override fun removeQuestionView(questionToBeDeleted: GaltetorQuestionViewModel) {
        mGaltetorQuestionsAdapter.removeQuestion(questionToBeDeleted)
    }

    override fun showInitialState() {
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(Intent(activity, GalteTorActivity::class.java), 100)
    }

    override fun showLoadError() {
        // Shows the connection error layout, whose retry button calls mPresenter.cancel().
        AppUtils.setVisibleAnimated(binding.connectionError.errorLayout, true)
        AppUtils.setVisibleAnimated(binding.questionsRecyclerView, false)
        AppUtils.setVisibleAnimated(binding.progressIndicator, false)
    }

    override fun onQuestionsUpdated() {
        listener?.onConfirmed()
    }

    override fun scrollToPosition(position: Int) {
        binding.questionsRecyclerView.scrollToPosition(position)
        // The item is highlighted after the list is asked to scroll to it.
        mGaltetorQuestionsAdapter.highlightQuestion(position)
    }

    override fun showUpdateError() {
        // Re-enables the menu after a failed save so the user can act again, and shows the list
        // instead of progress.
        updateMenuItems(true)
        AppUtils.setVisibleAnimated(binding.progressIndicator, false)
        AppUtils.setVisibleAnimated(binding.questionsRecyclerView, true)
    }

    override fun showAlertDialog(tag: String, titleResId: Int, msgResid: Int, vararg buttons: AlertButton) {
        // Always uses AlertDialogHelper.DEFAULT_TYPE.
        alertDialogHelper.showAlert(titleResId, msgResid, AlertDialogHelper.DEFAULT_TYPE, *buttons)
    }

    override fun showQuestions(questions: List<GaltetorQuestionViewModel>) {

        updateMenuItems(true)
        AppUtils.setVisibleAnimated(binding.progressIndicator, false)
        AppUtils.setVisibleAnimated(binding.questionsRecyclerView, true)

        // Suggestions are given to the adapter before the questions themselves.
        val suggestedQuestions = mPresenter.suggestedQuestionsMerged
        if (suggestedQuestions != null) {
            mGaltetorQuestionsAdapter.setSuggestedQuestions(suggestedQuestions)
        }
        if (questions != null) {
            mGaltetorQuestionsAdapter.setQuestions( questions)
        }
    }

    protected open fun setDoneMenuVisible(visible: Boolean) {
        doneMenuItem?.isVisible = visible
    }

    override fun getScreenName(): String = "Manage GalteTor"

    override fun allowBackNavigation(): Boolean {
        // Back is allowed only when the presenter's confirmExit returns true; the host enables
        // this check with setBackButtonInterceptor.
        return mPresenter.confirmExit()
    }

    // region Listener

    interface ResultListener {

        fun onCancelled()

        fun onConfirmed()
    }

    /**
     * Delivers no changes to the host.
     */
    override fun discardChanges() {
        // Counts as a cancel, so ChangeGaltetorActivity finishes with RESULT_CANCELED.
        listener?.onCancelled()
    }

    // endregion

}
