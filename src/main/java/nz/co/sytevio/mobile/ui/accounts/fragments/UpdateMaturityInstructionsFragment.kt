package nz.co.sytevio.mobile.ui.accounts.fragments

import accounts.maturity.UpdateMaturityDetailsViewModel
import android.os.Bundle
import android.view.MenuItem
import app.accounts.views.MaturityDetailsView
import app.accounts.views.UpdateMaturityInstructionsView
import app.disposables.CompositeDisposable
import app.loan.args.UpdateMaturityInstructionsFragmentArgs
import app.model2.Resource
import app.support.StateBundleHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import navigation.NavigationHelper
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.accounts.states.UpdateMaturityInstructionsState
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel

/**
 * Edits the maturity instructions of an existing term deposit. The base class shows the
 * instructions; this class loads them for the account, runs the save and reports both results
 * to the presenter as [Resource]s.
 */
class UpdateMaturityInstructionsFragment : MaturityInstructionsFragment(), MaturityDetailsView {

    @Inject
    override lateinit var presenter: UpdateMaturityInstructionsView

    private val disposables = CompositeDisposable()

    /** True while a save request is running. */
    private var saving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenInjector.injectUpdateMaturityInstructions(this)

        // A restored state keeps the user's edits; otherwise start from the account in the arguments.
        val state = StateBundleHelper.getState(savedInstanceState) as? UpdateMaturityInstructionsState
            ?: UpdateMaturityInstructionsState(
                accountIdentifier = UpdateMaturityInstructionsFragmentArgs.fromBundle(arguments ?: Bundle()).accountId)
        presenter.attachView(this)
        presenter.setUpdateState(state)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.save_maturity_instructions -> {
            presenter.hideSaveConfirm()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateBundleHelper.putState(presenter.getUpdateState(), outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun showMaturity(maturity: Single<MaturityViewModel>) {
        presenter.showMaturityResult(Resource.loading())
        disposables.add(maturity.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { presenter.showMaturityResult(Resource.success(it)) },
            { presenter.showMaturityResult(Resource.error(it)) }))
    }

    override fun showMaturityDetails(resource: Single<UpdateMaturityDetailsViewModel>) {
        saving = true
        presenter.showMaturityDetailsResult(Resource.loading())
        disposables.add(resource.observeOn(AndroidSchedulers.mainThread())
            .doFinally { saving = false }
            .subscribe(
                { presenter.showMaturityDetailsResult(Resource.success(it)) },
                { presenter.showMaturityDetailsResult(Resource.error(it)) }))
    }

    /** Editable once the user has changed the loaded instructions; the presenter then skips reloading. */
    override fun isEditable(): Boolean = presenter.isEditable()

    override fun hasPendingChanges(): Boolean = saving

    override fun showRefreshing() {
        showProgress(false)
    }

    override fun closeMaturityDetails() {
        NavigationHelper.navController(this).popBackStack()
    }
}
