/*
 * View contract that adds a single back-navigation call.
 */
package app.banking.repository;

public interface NavigationView2 extends BaseView {
    void goBack();
}
