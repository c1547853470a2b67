package app.authentication;

import app.banking.repository.LoadingView;
import app.contract.ArrayFlagEvent;
import app.contract.ViewActions;
import app.result.ItemsResult;

import xw.c_2;
import xw.l_2;

public class DirectDebitsPresenter implements ViewActions {
    private final LoadingView directDebitRepository;
    private final c_2 eventBus;

    public DirectDebitsPresenter(LoadingView directDebitRepository, c_2 eventBus) {
        this.directDebitRepository = directDebitRepository;
        this.eventBus = eventBus;
    }

    /**
     * y is called only when m reports true for this presenter, and onResume calls t only when m
     * reports false.
     */
    @Override
    public void onPause() {
        if (this.eventBus.m(this)) {
            this.eventBus.y(this);
        }
    }

    @Override
    public void onResume() {
        if (!this.eventBus.m(this)) {
            this.eventBus.t(this);
        }
    }

    @l_2
    public void onDirectDebitsReturned(ItemsResult result) {
        this.eventBus.o(new ArrayFlagEvent(result.getItems(), result.isSuccess()));
    }

    @Override
    public void refresh() {
        // This only calls showLoading; nothing is sent to eventBus from here.
        this.directDebitRepository.showLoading();
    }
}
