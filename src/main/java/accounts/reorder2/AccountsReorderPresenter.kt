/*
 * Sends a new account order to the reorder use case and reports the outcome through a Single.
 * reorderAccounts builds the request, subscribes, and returns a SingleSubject at once, and the
 * result arrives later. On success it resets four collaborators before emitting, and on failure it
 * passes the error on unchanged. Subscriptions live in one CompositeDisposable until dispose
 * clears it.
 */
package accounts.reorder2

import app.accounts.reorder2.AccountOrderItem
import app.accounts.reorder2.AccountsOrderRequest
import app.accounts.reorder2.AccountsReorderRequest
import app.accounts.reorder3.AccountsReorderUseCase
import app.accounts.views.AccountListView
import app.payment2.PaymentController
import quarilin.AccountsReorder
import quarilin.OrderedIdentifier
import quarilin.SuccessState
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.features.settings.braremex.business.interactors.BrareMexInteractorImpl
import quatatro.QuataTroRefresher

/**
 * This is the order value of a first item that marks the list as zero-based. Any other first value
 * leaves every order as given.
 */
const val ZERO_BASED_UPPER_BOUND: Int = 0

class AccountsReorderPresenter @Inject constructor(
    private val accountsReorderRepository: AccountsReorderUseCase,
    private val accountsBespokeInteractor: AccountListView,
    private val accountMatrixInteractor: PaymentController,
    private val brareMexInteractor: BrareMexInteractorImpl,
    private val quataTroInteractor: QuataTroRefresher
) {
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    private fun resetState() {
        accountMatrixInteractor.reset()
        accountsBespokeInteractor.clear()
        brareMexInteractor.clearBrareMex()
        quataTroInteractor.refresh()
    }

    /**
     * The list must not be empty, because first() throws NoSuchElementException. This runs before
     * subscribing, so that exception reaches the caller of reorderAccounts, not the returned
     * Single.
     */
    private fun buildReorderRequest(reorderedAccount: List<OrderedIdentifier>): AccountsOrderRequest {
        val orderItemList: MutableList<AccountOrderItem> = ArrayList()
        // whether the first item's order is 0
        val isZeroBased: Boolean = isFirstAccountZeroBased(reorderedAccount.first())
        // Only the first item decides the shift, and the shift is applied alike to all items.
        // Orders 0,1,2 become 1,2,3, while 2,0,1 stay as they are because the first is 2.
        for (orderedIdentifier: OrderedIdentifier in reorderedAccount) {
            val accountOrderItem: AccountOrderItem = AccountOrderItem(orderedIdentifier.identifier
                    , adjustOrder(orderedIdentifier.order, isZeroBased))
            orderItemList.add(accountOrderItem)
        }
        return AccountsOrderRequest(orderItemList)
    }

    /**
     * resetState runs before onSuccess, so subscribers to the returned Single see the
     * collaborators already reset.
     */
    private fun onReorderSuccess(responseObservable: SingleSubject<AccountsReorder>, reorderResult: SuccessState) {
        resetState()
        responseObservable.onSuccess(reorderResult)
    }

    fun reorderAccounts(reorderedAccount: List<OrderedIdentifier>): Single<AccountsReorder> {
        // A new subject is made on each call, so each caller gets its own single result. A
        // SingleSubject keeps that value for subscribers that arrive late.
        val responseObservable: SingleSubject<AccountsReorder> = SingleSubject.create<AccountsReorder>()
        val disposable: io.reactivex.disposables.Disposable = accountsReorderRepository.reorder(buildReorderRequest(reorderedAccount))
                .map { success: AccountsReorderRequest -> this.toReorderResult(success) }
                .subscribe({ reorderResult: SuccessState -> onReorderSuccess(responseObservable, reorderResult) },
                        { error: Throwable -> onReorderError(responseObservable, error) })
        disposables.add(disposable)
        return responseObservable
    }

    private fun toReorderResult(reorderResponse: AccountsReorderRequest): SuccessState {
        return SuccessState(reorderResponse)
    }

    private fun onReorderError(responseOperation: SingleSubject<AccountsReorder>, error: Throwable) {
        responseOperation.onError(error)
    }

    // true when the first account's order is 0
    private fun isFirstAccountZeroBased(firstAccount: OrderedIdentifier): Boolean {
        return firstAccount.order == ZERO_BASED_UPPER_BOUND
    }

    //Should increment order based on whether the first account in the list is 0 or 1 indexed
    private fun adjustOrder(order: Int, isReorderedAccountListZeroBased: Boolean): Int {
        return if (isReorderedAccountListZeroBased) {
            order + 1
        } else {
            order
        }
    }

    /**
     * Releases the pending reorder subscriptions.
     */
    fun dispose() {
        // clear disposes every held subscription but keeps the container usable for later calls. A
        // Single returned earlier never emits if its request was still in flight.
        disposables.clear()
    }

}
