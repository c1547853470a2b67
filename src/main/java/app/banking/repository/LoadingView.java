/*
 * View contract that adds one call to show a loading state.
 */
package app.banking.repository;

public interface LoadingView extends BaseView {
    void showLoading();
}
