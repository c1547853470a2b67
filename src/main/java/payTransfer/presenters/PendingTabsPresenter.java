/*
 * Sets the two pending-transaction tab titles from the sticky CustomerProfile event. Because the
 * subscriber is sticky, registering in start delivers the last posted profile at once, so setView
 * must be called before start. A profile whose level is 0 also gets empty tabs.
 */
package payTransfer.presenters;

import android.content.Context;

import app.model.CustomerProfile;

import nz.co.sytevio.mobile.R;

public class PendingTabsPresenter
{
    private final Context context;
    private PendingTabsView view;
    private org.greenrobot.eventbus.EventBus eventBus;

    public PendingTabsPresenter( final Context context, final org.greenrobot.eventbus.EventBus eventBus )
    {
        this.context = context;
        this.eventBus = eventBus;
    }

    // region Life Cycle

    public void start()
    {
        eventBus.register( this );
    }

    public void stop()
    {
        eventBus.unregister( this );
    }
    // endregion

    // region Setters
    public void setView( final PendingTabsView view )
    {
        this.view = view;
    }
    // endregion

    @org.greenrobot.eventbus.Subscribe( sticky = true)
    public void onEvent( final CustomerProfile profile )
    {
        // The first title is formatted with the profile's level and the second with its rank.
        final String[] tabTitles = {
                context.getString( R.string.kb_pending_transaction_waiting_me_tab_title, profile.getLevel() ),
                context.getString( R.string.kb_pending_transaction_waiting_other_tab_title, profile.getRank() )
        };
        view.showTabTitles( tabTitles );
        if( profile.getLevel() == 0 )
        {
            view.showEmptyTabs();
        }
    }

    public interface PendingTabsView
    {
        void showTabTitles( final String[] tabTitles );

        void showEmptyTabs();
    }
}
