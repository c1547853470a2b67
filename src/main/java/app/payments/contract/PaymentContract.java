/*
 * Contract for payment actions (cancel, confirm, delete, load, submit) and UI state, with results
 * reported through PaymentListener or SimpleCallback. Confirmation carries a title, subtitle and
 * confirmed flag and is built only through its builder.
 */
package app.payments.contract;

import app.network.errors.SimpleCallback;

import galtetor.SecurityCodeResponse;
import galtetor.QuickInfoSettings;

public interface PaymentContract {

    void cancelPayment(boolean advance, final PaymentListener listener);

    void confirmPayment(boolean advance, final PaymentListener listener);

    void deletePayment(boolean advance, final PaymentListener listener);

    void loadPayments(boolean accountId, final SimpleCallback<SecurityCodeResponse> callback);

    void retry();

    void setBusy(boolean busy);

    void setConfirmEnabled(final boolean enabled);

    void showConfirmation(Confirmation confirmation);

    void submitPayment(QuickInfoSettings.StatementItem payment, boolean edit, PaymentListener listener);

    public static class Confirmation {

        private String title;
        private String subtitle;
        private boolean confirmed;

        /**
         * Private so instances come only from ConfirmationBuilder.
         */
        private Confirmation() {}

        public boolean isConfirmed() {
            return confirmed;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The builder holds one Confirmation and build returns that same object, so setters called
         * after build change the returned instance, and every build call on one builder returns
         * it.
         */
        public static class ConfirmationBuilder {

            private Confirmation confirmation = new Confirmation();

            public Confirmation build() {
                return confirmation;
            }

            public ConfirmationBuilder setConfirmed(boolean confirmed) {
                confirmation.confirmed = confirmed;
                return this;
            }

            public ConfirmationBuilder setSubtitle(String subtitle) {
                confirmation.subtitle = subtitle;
                return this;
            }

            public ConfirmationBuilder setTitle(String title) {
                confirmation.title = title;
                return this;
            }
        }
    }


    public interface PaymentListener {
        void onCancel();
        void onConfirm();
    }
}
