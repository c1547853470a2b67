package payment.callbacks;

/**
 * Events the payment screen raises; implementers decide how each one is handled.
 */
public interface PaymentCallbacks {

    void onPaymentsLoaded();

    void onRefresh();

    void onDismiss2();
}
