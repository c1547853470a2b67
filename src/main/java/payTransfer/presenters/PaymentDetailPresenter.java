package payTransfer.presenters;

import java.text.MessageFormat;

import app.banking.repository.CmsContentRepository;

import app.result.MessageResult;

import xw.c_2;
import xw.l_2;

public class PaymentDetailPresenter {

    private final c_2 eventBus;
    private PaymentDetailView view;
    private final CmsContentRepository navigator;
    private String reference;
    private String[] formatArgs;

    public PaymentDetailPresenter(c_2 eventBus, CmsContentRepository navigator) {
        this.eventBus = eventBus;
        this.navigator = navigator;
    }

    /**
     * setView and setReference must be called first, because view and reference are used here.
     */
    public void start() {
        eventBus.t(this);
        view.showDetails();
        navigator.prefetchContent(reference);
    }

    /**
     * Same as start but without the eventBus call.
     */
    public void refresh() {
        view.showDetails();
        navigator.prefetchContent(reference);
    }

    @l_2
    public void onEvent(MessageResult result) {
        if (result.isSuccess()) {
            // The data is a MessageFormat pattern: {0}, {1} are filled from formatArgs in order.
            // For example "Paid {0}" with "$5" gives "Paid $5". A literal apostrophe must be
            // doubled.
            String parts = result.getData();
            view.showFormattedMessage(MessageFormat.format(parts, formatArgs));
        } else {
            view.showFallback();
        }
    }

    public void stop() {
        eventBus.y(this);
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setView(PaymentDetailView view) {
        this.view = view;
    }

    public void setFormatArgs(String... formatParts) {
        this.formatArgs = formatParts;
    }

    public interface PaymentDetailView {
        void showFormattedMessage(String content);
        void showFallback();
        void showDetails();
    }

}
