/*
 * Debounces biller searches. Each search call stores the query, cancels the scheduler's pending
 * tasks and posts searchTask 700 ms later, so quick typing runs only the last query. searchTask
 * passes the query to the repository, and the outcome comes back as a PayeeSnapshot event while
 * the presenter is registered between start and stop. setView must run before the first search
 * fires.
 */
package payTransfer.presenters;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchResponse;

import app.banking.repository.ErrorView;

import app.result.PayeeSnapshot;

import app.support.AppUtils;
import app.support.TaskScheduler;

public class PayeeSearchPresenter
{
    private org.greenrobot.eventbus.EventBus eventBus;
    private final ErrorView searchRepository;
    private PayeeSearchView view;

    // searches once the query is at least three characters long
    private final Runnable searchTask = new Runnable()
    {
        @Override
        public void run()
        {
            // A blank query shows the empty state, while one or two characters do nothing; for
            // example, "ab" leaves the view as it was.
            if( AppUtils.isBlank( query ) )
            {
                view.showEmptyQuery();
            }
            else if( query.length() >= 3 )
            {
                view.setLoading( true );
                searchRepository.showError( query );
            }
        }
    };

    private final TaskScheduler handler;
    private String query;

    public PayeeSearchPresenter(org.greenrobot.eventbus.EventBus eventBus, ErrorView searchRepository,  TaskScheduler handler)
    {
        this.eventBus = eventBus;
        this.searchRepository = searchRepository;
        this.handler = handler;
    }

    public void search( final String value )
    {
        query = value;
        // Cancelling before posting means that typing "a", "ab", "abc" within 700 ms reaches
        // searchTask once, with "abc".
        handler.cancelAll();
        handler.postDelayed( searchTask, 700 );
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent( final PayeeSnapshot payeeSnapshot )
    {
        // Loading is cleared for every snapshot. An inactive snapshot shows the error, and an
        // active one with a null or empty array shows no results.
        view.setLoading( false );
        if( payeeSnapshot.active )
        {

            BillerSearchResponse.BillerSummary[] payees = payeeSnapshot.payees;
            if(payees != null && payees.length > 0)
            {
                view.showResults( payees, payeeSnapshot.name, payeeSnapshot.flagged  );
            }
            else
            {
                view.showNoResults( payeeSnapshot.flagged );
            }
        }
        else
        {
            view.showError();
        }
    }

    public String getQuery()
    {
        return query;
    }

    public void retrySearch()
    {
        // Goes through the same 700 ms delay as typing, using the last stored query.
        search( query );
    }

    public void start()
    {
        eventBus.register( this );
    }

    // region Setters
    public void setView( final PayeeSearchView view )
    {
        this.view = AppUtils.requireNonNullWithMessage( view, "Listener cannot be null" );
    }
    // endregion

    public void stop()
    {
        eventBus.unregister( this );
    }

    public  interface PayeeSearchView
    {
        void showResults( BillerSearchResponse.BillerSummary[] payees, final String searchTerm, boolean havePayees  );

        void showEmptyQuery();

        void setLoading( boolean loading  );

        void showError();
        void showNoResults( boolean isPayeesAdded );

    }
}
