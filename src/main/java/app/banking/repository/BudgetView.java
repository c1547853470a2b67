/*
 * Asynchronous loads of categories, with a refresh flag, and of the items for one id, each
 * answered through ResultCallback.
 */
package app.banking.repository;

import app.base.BespokeResponse;
import app.base.ThreadsResponse;

public interface BudgetView extends BaseView {
    void loadCategories(ResultCallback<ThreadsResponse.RenleFenThread[]> callback, boolean refresh);

    void loadBudgetItems(String id, ResultCallback<BespokeResponse.BespokeMessage[]> callback);
}
