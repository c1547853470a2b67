/*
 * Runs the first-time-login step where the user creates GalteTor questions, reusing the
 * ChangeGaltetorFragment editor with its own layout, menu and presenter. onCreate installs the
 * injected first-login presenter as mPresenter, so the base class's presenter calls go to it. The
 * presenter's view callbacks then drive a single action button: showQuestions and showUpdateError
 * show it, hideProgress hides it, and setDoneMenuVisible enables it. The help activity is opened
 * on entry, and a flag kept in the saved state stops it from opening again when the fragment is
 * recreated.
 */
package app.firsttimelogin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.auth.verification.GaltetorFirstLoginPresenter
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils.makeExtraName
import app.support.setVisibleAnimated
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestionViewModel
import nz.co.sytevio.mobile.ui.authentication.firstTimeLogin.GaltetorHelpActivity
import nz.co.sytevio.mobile.ui.settings.ChangeGaltetorFragment

/**
 * First-time-login version of the GalteTor editor. It swaps in its own presenter, opens the help
 * screens on entry, and uses a Next button for the done state instead of a menu item.
 */
class CreateGaltetorFragment : ChangeGaltetorFragment() {
    /**
     * Set by screenInjector in onCreate, so it must not be read before onCreate has run.
     */
    @Inject lateinit var mFtlPresenter: GaltetorFirstLoginPresenter

    /**
     * Set by openHelp and written in onSaveInstanceState, so a recreated fragment can tell that
     * help was already opened.
     */
    private var instructionsShown: Boolean = false
    /**
     * Kept from onCreateOptionsMenu so updateMenuItems can toggle it later; until the menu exists
     * it is null and updates are dropped.
     */
    private var addMenuItem: MenuItem? = null

    override fun getScreenName(): String =
        "Create GalteTor"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectCreateGaltetor(this)
        // Must follow injection, because the lateinit presenter has no value before
        // injectCreateGaltetor.
        mPresenter = mFtlPresenter
        mFtlPresenter.attachView(this)
        if (savedInstanceState != null) {
            instructionsShown = savedInstanceState.getBoolean(INSTRUCTIONS_SHOWN_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_ftl_change_galtetor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Help opens on a fresh start, or on recreation when the flag was still false. After a
        // rotation with the flag true, saved state is non-null and the flag is true, so help is
        // not reopened.
        if (savedInstanceState == null || !instructionsShown) {
            openHelp()
        }

        // The action button acts as Next and forwards clicks to the presenter through onNextClick.
        requireView().findViewById<Button>(ResourceIds.actionButton).setOnClickListener { onNextClick(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_ftl_change_galtetor, menu)
        addMenuItem = menu.findItem(R.id.action_add)
    }

    override fun onResume() {
        super.onResume()
        setTitle(R.string.create_galtetor_title)
        // Re-read on every resume, including the return from the help activity, so the button
        // matches the presenter's current state.
        requireView().findViewById<Button>(ResourceIds.actionButton).isEnabled = mFtlPresenter.isNextEnabled()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(INSTRUCTIONS_SHOWN_KEY, instructionsShown)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = false
        when (item.itemId) {
            R.id.action_add -> {
                mFtlPresenter.addQuestion()
                consumed = true
            }
            R.id.action_help -> {
                openHelp()
                consumed = true
            }
        }

        // Items other than add and help fall through to the base class.
        return consumed || super.onOptionsItemSelected(item)
    }

    override fun showQuestions(questions: List<GaltetorQuestionViewModel>) {
        super.showQuestions(questions)
        // Once questions arrive, the Next button hidden during saving is shown again.
        requireView().findViewById<Button>(ResourceIds.actionButton).setVisibleAnimated(true)
    }

    override fun showUpdateError() {
        super.showUpdateError()
        requireView().findViewById<Button>(ResourceIds.actionButton).setVisibleAnimated(true)
    }

    override fun hideProgress() {
        super.hideProgress()
        // The base's hideProgress starts the save spinner; Next comes back with the questions or
        // the update error.
        requireView().findViewById<Button>(ResourceIds.actionButton).setVisibleAnimated(false)
    }

    /**
     * Only the add item reacts; the base class's done item is replaced by the Next button.
     */
    override fun updateMenuItems(canAdd: Boolean) {
        addMenuItem?.isVisible = canAdd
    }

    override fun setDoneMenuVisible(visible: Boolean) {
        // The base class's done-visibility signal is reused here to enable or disable Next.
        requireView().findViewById<Button>(ResourceIds.actionButton).isEnabled = visible
    }

    private fun onNextClick(view: View) {
        mFtlPresenter.onNextClicked()
    }

    private fun openHelp() {
        // The flag is set before the activity starts, so a state save during the transition
        // already records it.
        instructionsShown = true
        startActivity(Intent(requireActivity(), GaltetorHelpActivity::class.java))
    }

    companion object {
        /**
         * Built from this class and a suffix by makeExtraName, so it does not clash with keys that
         * other classes put in the same Bundle.
         */
        private val INSTRUCTIONS_SHOWN_KEY = makeExtraName(CreateGaltetorFragment::class.java, "extra-galtetor-instructions-shown")
    }
}
