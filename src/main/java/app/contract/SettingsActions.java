/*
 * Outcome callbacks: success, failure, error with a message, and cancel.
 */
package app.contract;

public interface SettingsActions {
    void onSuccess();

    void onFailure();

    void onError(String error);

    void onCancel();
}
