/*
 * Resume and pause hooks, extended by FieldEditView, TaxPaymentView and ViewActions.
 */
package app.contract;

public interface LifecycleView {
    void onResume();
    void onPause();
}
