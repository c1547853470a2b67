/*
 * Callbacks to save, to edit with two strings, and to delete by one string.
 */
package app.contract;

public interface ContactActions {
    void onSave();
    void onEdit(String value1, String value2);
    void onDelete(String value);
}
