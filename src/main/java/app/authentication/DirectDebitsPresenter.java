/*
 * Starts direct-debit list loading and republishes list results for the screen. onAction calls the
 * repository's showLoading. ItemsResult events reach onDirectDebitsReturned only while this
 * presenter is registered, between onResume and onPause, and are reposted as an ArrayFlagEvent
 * holding the data and the success flag.
 */
package app.authentication;

import app.banking.repository.LoadingView;
import app.contract.ArrayFlagEvent;
import app.contract.ViewActions;
import app.result.ItemsResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DirectDebitsPresenter implements ViewActions {
    private final LoadingView directDebitRepository;
    private final EventBus eventBus;

    public DirectDebitsPresenter(LoadingView directDebitRepository, EventBus eventBus) {
        this.directDebitRepository = directDebitRepository;
        this.eventBus = eventBus;
    }

    /**
     * unregister is called only when isRegistered reports true for this presenter, and onResume
     * calls register only when isRegistered reports false.
     */
    @Override
    public void onPause() {
        if (this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }
    }

    @Override
    public void onResume() {
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }

    @Subscribe
    public void onDirectDebitsReturned(ItemsResult result) {
        // A non-sticky ItemsResult posted while this presenter is paused is not received here.
        this.eventBus.post(new ArrayFlagEvent(result.getData(), result.isSuccess()));
    }

    @Override
    public void onAction() {
        // Only starts the repository work. This presenter reports nothing until an ItemsResult
        // reaches onDirectDebitsReturned.
        this.directDebitRepository.showLoading();
    }
}
