/*
 * Loads and shows one tab of pending transactions: tab 0, or any other value. start registers on
 * the bus, hides loading and requests data through the repository (hideMessage for tab 0,
 * showMessage otherwise), and each CountedItemsResult is matched to this tab by its count. setView
 * and setTab must come before start. stop repeats the request but stays registered; only detach
 * unregisters.
 */
package payTransfer.presenters;

import app.model.CustomerProfile;

import nz.co.sytevio.mobile.R;

import app.banking.repository.MessageView;

import app.result.CountedItemsResult;

import transactions2.PendingTransactionsResponse;

public class PendingTransactionsPresenter
{
    private final MessageView repository;
    private final org.greenrobot.eventbus.EventBus eventBus;
    private PendingTransactionsView view;
    /**
     * 0 selects the "waiting on me" list; any other value selects "waiting on others".
     */
    private int tab;

    public PendingTransactionsPresenter(final org.greenrobot.eventbus.EventBus eventBus, final MessageView repository)
    {
        this.eventBus = eventBus;
        this.repository = repository;
    }

    // region Private Methods
    private void updateTab()
    {
        if( tab == 0 )
        {
            repository.hideMessage( tab );
        }
        else
        {
            repository.showMessage( tab );
        }
    }
    // endregion

    // region Life Cycle
    public void start()
    {
        eventBus.register( this );
        view.hideLoading();
        updateTab();
    }

    public void stop()
    {
        view.hideLoading();
        updateTab();
    }
    // endregion

    @org.greenrobot.eventbus.Subscribe
    public void onEvent( CountedItemsResult items )
    {
        // Results whose count differs from this tab are ignored, so presenters for tab 0 and tab 1
        // can share one bus.
        if( items.getCount() == tab )
        {
            if( items.isFlag() )
            {
                final PendingTransactionsResponse.PendingTransaction[] transactions = items.getItems();
                // A null or empty array shows the empty message for this tab rather than an empty
                // list.
                if( transactions == null || transactions.length == 0 )
                {
                    if( tab == 0 )
                    {
                        view.showEmptyMessage( R.string.kb_no_pending_transactions_waiting_on_me );
                    }
                    else
                    {
                        view.showEmptyMessage( R.string.kb_no_pending_transactions_waiting_on_others );
                    }
                }
                else
                {
                    view.showTransactions( items.getItems() );
                    // Reads the last sticky profile; on tab 0 a profile must have been posted,
                    // because getStickyEvent returns null otherwise. On other tabs the && stops
                    // before the profile is used.
                    final CustomerProfile profile = eventBus.getStickyEvent( CustomerProfile.class );
                    if( tab == 0 && profile.isHidden() )
                    {
                        view.showUnauthorisableMessage( R.string.kb_unauthorisable_transactions_message );
                    }
                }
            }
            else
            {
                // A false flag shows the generic empty state, whatever tab this is.
                view.showEmpty();
            }
        }
    }

    public String getTitle()
    {
        return tab == 0 ? "Pending Transactions Waiting For Me" : "Pending Transactions Waiting For Others";
    }

    public void detach()
    {
        eventBus.unregister( this );
    }

    // region Setters
    public void setView( final PendingTransactionsView view )
    {
        this.view = view;
    }

    public void setTab( final int tabPosition )
    {
        this.tab = tabPosition;
    }
    // endregion

    public interface PendingTransactionsView
    {
        void showEmpty();

        void showTransactions( PendingTransactionsResponse.PendingTransaction[] transactions );

        void hideLoading();

        void showUnauthorisableMessage( int stringId );

        void showEmptyMessage( final int stringId );
    }
}
