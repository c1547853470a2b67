/*
 * Fetches, updates and quotes term investment maturity instructions through the repository
 * imported as TermInvestmentRepository, converting between data models and view models with
 * MaturityMapper. Every public request subscribes straight away and forwards its single result or
 * error into a SingleSubject that it returns, so the repository call starts at once and the
 * outcome is kept for later subscribers. hasChanges decides whether instructions were edited by
 * mapping both view models to instruction data and comparing them by equality.
 */
package accounts.interactor

import accounts.mapping.MaturityMapper
import accounts.maturity.UpdateMaturityDetailsViewModel
import app.banking.repository.MaturityRepository as TermInvestmentRepository
import io.reactivex.subjects.SingleSubject
import io.reactivex.Maybe
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.MaturityDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.NewMaturityDetailsResponse
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateMaturityDetailsResponse
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.MaturityViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.NewMaturityDetailsViewModel

/**
 * Implements the views-package MaturityRepository while depending on the banking-package type of
 * the same simple name, hence the aliased import.
 */
class MaturityInteractor (
        private val repository: TermInvestmentRepository
) : app.accounts.views.MaturityRepository {

    /**
     * If the Maybe from getMaturityInstructions completes empty, no handler fires and the returned
     * subject never emits.
     */
    override fun getMaturity(accountId: String): Single<MaturityViewModel> {
        val subject = SingleSubject.create<MaturityViewModel>()
        requestMaturity(accountId)
                .subscribe(
                        { data -> onMaturityLoaded(subject, data) },
                        { error -> onMaturityError(subject, error) }
                )

        return subject
    }

    /**
     * The view model is mapped to a data model before sending, and the repository's response
     * becomes an UpdateMaturityDetailsViewModel through MaturityMapper.toOverviewModel.
     */
    override fun updateMaturity(viewModel: MaturityViewModel): Single<UpdateMaturityDetailsViewModel> {
        val subject = SingleSubject.create<UpdateMaturityDetailsViewModel>()
        requestMaturityUpdate(viewModel)
                .subscribe(
                        { response -> onMaturityUpdated(subject, response) },
                        { error -> onMaturityUpdateError(subject, error) }
                )

        return subject
    }


    /**
     * amount and rateKey go to getRateQuote unchanged; the quote is mapped here inline rather than
     * through a separate request helper.
     */
    override fun getNewMaturityDetails(productIdentifier: String, amount: Double, rateKey: String): Single<NewMaturityDetailsViewModel> {
        val subject = SingleSubject.create<NewMaturityDetailsViewModel>()

        repository.getRateQuote(productIdentifier, amount, rateKey)
                .map { data -> toNewMaturityViewModel(data) }
                .subscribe(
                        { data -> onNewMaturityCreated(subject, data) },
                        { error -> onNewMaturityError(subject, error) }
                )

        return subject
    }

    /**
     * The result depends on how the mapped instruction data defines equals; note the changed model
     * comes first here, the reverse of the delivery interactor's argument order.
     */
    override fun hasChanges(changedViewModel: InstructionsViewModel, originalViewModel: InstructionsViewModel): Boolean {
        val originalData = MaturityMapper.toInstructionsData(originalViewModel)
        val newData = MaturityMapper.toInstructionsData(changedViewModel)

        return newData != originalData
    }


    // Mapping
    private fun onNewMaturityCreated(subject: SingleSubject<NewMaturityDetailsViewModel>,
                                     data: NewMaturityDetailsViewModel)
            = subject.onSuccess(data)

    private fun onNewMaturityError(subject: SingleSubject<NewMaturityDetailsViewModel>,
                                   error: Throwable)
            = subject.onError(error)

    /**
     * Used only by getNewMaturityDetails.
     */
    private fun toNewMaturityViewModel(response: NewMaturityDetailsResponse)
            = MaturityMapper.toNewMaturityDetailsViewModel(response)

    private fun onMaturityLoaded(subject: SingleSubject<MaturityViewModel>,
                                 dataModel: MaturityViewModel)
            = subject.onSuccess(dataModel)

    private fun onMaturityError(subject: SingleSubject<MaturityViewModel>,
                                error: Throwable)
            = subject.onError(error)

    private fun toMaturityViewModel(data: MaturityDataModel)
            = MaturityMapper.toMaturityViewModel(data)

    private fun onMaturityUpdated(subject: SingleSubject<UpdateMaturityDetailsViewModel>,
                                  response: UpdateMaturityDetailsViewModel)
            = subject.onSuccess(response)

    private fun onMaturityUpdateError(subject: SingleSubject<UpdateMaturityDetailsViewModel>,
                                      error: Throwable)
            = subject.onError(error)

    private fun toUpdateResult(response: UpdateMaturityDetailsResponse)
            = MaturityMapper.toOverviewModel(response)

    // Requests
    private fun requestMaturity(accountId: String): Maybe<MaturityViewModel> {
        return repository.getMaturityInstructions(accountId)
                .map { data -> toMaturityViewModel(data) }
    }

    private fun requestMaturityUpdate(viewModel: MaturityViewModel)
            : Maybe<UpdateMaturityDetailsViewModel> {
        return repository.updateMaturityInstructions(MaturityMapper.toMaturityDataModel(viewModel))
                .map { data -> toUpdateResult(data) }
    }

}
