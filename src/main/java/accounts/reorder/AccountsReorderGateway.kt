/*
 * Implements the reorder contract over an account list view, a reorder presenter and a scheduler
 * provider, and hands each new account order to the presenter.
 */
package accounts.reorder

import accounts.reorder2.AccountsReorderPresenter
import app.accounts.views.AccountListView
import app.rx.SchedulerProvider
import quarilin.AccountsReorder
import quarilin.OrderedIdentifier
import io.reactivex.Single

class AccountsReorderGateway(
    private val accountsListInteractor: AccountListView,
    private val accountListOrderInteractor: AccountsReorderPresenter,
    private val schedularProvider: SchedulerProvider
) : AccountsReorderContract {

    override fun reorderAccounts(reorderedList: List<OrderedIdentifier>): Single<AccountsReorder> {
        // The provider's Single transformer is composed onto the presenter's result before it is
        // returned, so callers subscribe to the already scheduled stream.
        return accountListOrderInteractor.reorderAccounts(reorderedList)
            .compose(schedularProvider.singleTransformer())
    }

    override fun reset() {
        accountListOrderInteractor.dispose()
    }

    override fun dispose() {
        accountsListInteractor.refresh()
    }
}
