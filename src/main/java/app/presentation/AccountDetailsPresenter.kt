/*
 * Presents one account's details to the view layer. showMessage loads an account by ID and posts
 * an AccountSelectEvent with a success flag. loadTransactions fetches that account's detail
 * sections and maps them to row view models. hideTransactions clears the details repository. The
 * account load reports through the EventBus, and the details load reports through a SingleSubject.
 * That subject is returned at once and settles when the repository stream emits or errors; because
 * a SingleSubject caches its outcome, subscribers that attach later still receive it.
 */
package app.presentation

import accounts.mapping.AccountDetailsMapper
import app.accounts.views.AccountTransactionsContract
import app.banking.repository.AccountDetailsRepository
import app.banking.repository.AccountsView
import app.banking.repository.ResultCallback
import app.base2.InstructionRow as BaseViewModel
import app.contract.AccountSelectEvent
import io.reactivex.subjects.SingleSubject
import io.reactivex.Observable
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountDetailsResponse
import resources.mapping.AccountImageMapper
import resources.mapping.CardDesignMapper
import org.greenrobot.eventbus.EventBus

/**
 * Implementation of [AccountTransactionsContract] backed by [AccountDetailsRepository].
 */
class AccountDetailsPresenter(
    private val accountBespokeRepository: AccountsView,
    private val accountDetailsRepository: AccountDetailsRepository,
    private val cardProductImagePolicy: CardDesignMapper,
    private val accountProductImagePolicy: AccountImageMapper,
    private val mEventBus: EventBus
) : AccountTransactionsContract {

    override fun showMessage(accountID: String) {
        // On failure the event carries false and no account; on success it carries true and the
        // loaded account.
        accountBespokeRepository.loadAccount(accountID, object : ResultCallback<Account> {
            override fun onFailure() {
                mEventBus.post(AccountSelectEvent(false, null))
            }

            override fun onSuccess(account: Account) {
                mEventBus.post(
                    AccountSelectEvent(true, account)
                )
            }
        })
    }

    override fun loadTransactions(account: Account): Single<List<BaseViewModel>> {
        val subject = SingleSubject.create<List<BaseViewModel>>()

        // Mapping runs inside the stream, so an exception thrown by buildSections reaches the
        // error handler and fails the subject.
        accountDetailsRepository.getAccountDetails(account.identifier)
            .map { response -> buildSections(account, response) }
            .subscribe({ viewModels ->
                emitResult(
                    subject,
                    viewModels
                )
            }, { throwable ->
                emitError(
                    subject,
                    throwable
                )
            })
        return subject
    }

    override fun hideTransactions() {
        accountDetailsRepository.clear()
    }

    private fun emitResult(
        subject: SingleSubject<List<BaseViewModel>>,
        details: List<BaseViewModel>?
    ) {
        // buildSections may return null, and a null list fails the subject with a RuntimeException
        // instead of emitting success.
        if (details == null) {
            subject.onError(RuntimeException("No details"))
        } else {
            subject.onSuccess(details)
        }
    }

    /**
     * Passes the repository's or mapper's error through unchanged, so subscribers see the original
     * throwable.
     */
    private fun emitError(
        subject: SingleSubject<List<BaseViewModel>>,
        e: Throwable
    ) {
        subject.onError(e)
    }

    /**
     * Delegates to AccountDetailsMapper with both image mappers and the account; the result is
     * nullable, and emitResult handles the null case.
     */
    private fun buildSections(
        account: Account,
        response: AccountDetailsResponse
    ): List<BaseViewModel>? {
        return AccountDetailsMapper.mapSections(
            response.sections,
            cardProductImagePolicy,
            accountProductImagePolicy,
            account
        )
    }
}
