/*
 * Shows payment details and fills in a message fetched by reference. start registers, shows
 * details and asks navigator to prefetch content for the reference; the MessageResult handler
 * formats the returned pattern with formatArgs, and stop unregisters.
 */
package payTransfer.presenters;

import java.text.MessageFormat;

import app.banking.repository.CmsContentRepository;

import app.result.MessageResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentDetailPresenter {

    private final EventBus eventBus;
    private PaymentDetailView view;
    private final CmsContentRepository navigator;
    private String reference;
    private String[] formatArgs;

    public PaymentDetailPresenter(EventBus eventBus, CmsContentRepository navigator) {
        this.eventBus = eventBus;
        this.navigator = navigator;
    }

    public void start() {
        eventBus.register(this);
        view.showDetails();
        navigator.prefetchContent(reference);
    }

    public void refresh() {
        view.showDetails();
        navigator.prefetchContent(reference);
    }

    /**
     * The result data is used as a MessageFormat pattern, so pattern "Paid {0}" with args ["ten"]
     * gives the view "Paid ten"; a failed result shows the fallback instead.
     */
    @Subscribe
    public void onEvent(MessageResult result) {
        if (result.isSuccess()) {
            String parts = result.getData();
            view.showFormattedMessage(MessageFormat.format(parts, formatArgs));
        } else {
            view.showFallback();
        }
    }

    public void stop() {
        eventBus.unregister(this);
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setView(PaymentDetailView view) {
        this.view = view;
    }

    /**
     * Should be set before a result arrives; the values fill the pattern's {0}, {1} placeholders
     * in order.
     */
    public void setFormatArgs(String... formatParts) {
        this.formatArgs = formatParts;
    }

    public interface PaymentDetailView {
        void showFormattedMessage(String content);
        void showFallback();
        void showDetails();
    }

}
