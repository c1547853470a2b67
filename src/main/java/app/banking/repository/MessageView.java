/*
 * Shows or hides a message that is identified by an integer id.
 */
package app.banking.repository;

public interface MessageView extends BaseView {
    void showMessage(int messageId);

    void hideMessage(int messageId);
}
