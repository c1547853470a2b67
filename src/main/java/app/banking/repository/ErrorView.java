/*
 * View contract that adds showing a single error message string.
 */
package app.banking.repository;

public interface ErrorView extends BaseView {
    void showError(String message);
}
