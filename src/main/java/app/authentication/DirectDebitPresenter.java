/*
 * Connects a direct-debit screen to its repository and cache through the EventBus. The screen must
 * call onResume to subscribe before result events can arrive here, and onPause ends the
 * subscription. A deletion result clears the repository on success and is republished as a
 * FlagOnlyEvent. A details result is republished as a TypedFlagHolder. The two field callbacks
 * write their values straight into the cache.
 */
package app.authentication;

import app.banking.repository.LoadingView;
import app.banking.repository.ProfileView;
import app.contract.FieldEditView;
import app.contract.FlagOnlyEvent;
import app.contract.TypedFlagHolder;
import app.result.ItemResult;
import app.result.SignalResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DirectDebitPresenter implements FieldEditView {
    private final LoadingView directDebitRepository;
    private final ProfileView directDebitCache;
    private final EventBus eventBus;

    public DirectDebitPresenter(LoadingView directDebitRepository, ProfileView directDebitCache, EventBus eventBus) {
        this.directDebitRepository = directDebitRepository;
        this.directDebitCache = directDebitCache;
        this.eventBus = eventBus;
    }

    /**
     * isRegistered guards unregister, so unregister runs only when isRegistered reports true for
     * this presenter. onResume is the mirror image with register.
     */
    @Override
    public void onPause() {
        if (this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }
    }

    @Subscribe
    public void onDeleteDirectDebitReturned(SignalResult deleteDirectDebitResult) {
        if (deleteDirectDebitResult.isSuccess()) {
            this.directDebitRepository.clear();
        }
        this.eventBus.post(new FlagOnlyEvent(deleteDirectDebitResult.isSuccess()));
    }

    @Override
    public void onResume() {
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }

    @Override
    public void showFieldError(String phone) {
        // Stores the value through the cache's updatePhone and posts no event.
        this.directDebitCache.updatePhone(phone);
    }

    @Override
    public void showFieldHint(String email) {
        // Stores the value through the cache's updateEmail and posts no event.
        this.directDebitCache.updateEmail(email);
    }

    @Subscribe
    public void onDirectDebitDetailsReturned(ItemResult result) {
        // Forwards success and data unchanged, with nothing cached here.
        eventBus.post(new TypedFlagHolder(result.isSuccess(), result.getData()));
    }
}
