/*
 * View contract that adds a single refresh call.
 */
package app.banking.repository;

public interface RefreshView extends BaseView {
    void refresh();
}
