package app.authentication;

import app.banking.repository.LoadingView;
import app.banking.repository.ProfileView;
import app.contract.FieldEditView;
import app.contract.FlagOnlyEvent;
import app.contract.TypedFlagHolder;
import app.result.ItemResult;
import app.result.SignalResult;

import xw.c_2;
import xw.l_2;

public class DirectDebitPresenter implements FieldEditView {
    private final LoadingView directDebitRepository;
    private final ProfileView directDebitCache;
    private final c_2 eventBus;

    public DirectDebitPresenter(LoadingView directDebitRepository, ProfileView directDebitCache, c_2 eventBus) {
        this.directDebitRepository = directDebitRepository;
        this.directDebitCache = directDebitCache;
        this.eventBus = eventBus;
    }

    /**
     * m guards y, so y runs only when m reports true for this presenter. onResume is the mirror
     * image with t.
     */
    @Override
    public void onPause() {
        if (this.eventBus.m(this)) {
            this.eventBus.y(this);
        }
    }

    @l_2
    public void onDeleteDirectDebitReturned(SignalResult deleteDirectDebitResult) {
        if (deleteDirectDebitResult.isSuccess()) {
            this.directDebitRepository.clear();
        }
        this.eventBus.o(new FlagOnlyEvent(deleteDirectDebitResult.isSuccess()));
    }

    @Override
    public void onResume() {
        if (!this.eventBus.m(this)) {
            this.eventBus.t(this);
        }
    }

    @Override
    public void applySearch(String phone) {
        this.directDebitCache.updatePhone(phone);
    }

    @Override
    public void applySort(String sort) {
        this.directDebitCache.updateEmail(sort);
    }

    @l_2
    public void onDirectDebitDetailsReturned(ItemResult result) {
        // Both the item and the success flag are passed through unchanged.
        eventBus.o(new TypedFlagHolder(result.getItem(), result.isSuccess()));
    }
}
