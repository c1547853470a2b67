/*
 * Loads Promotions asynchronously through ResultCallback.
 */
package app.banking.repository;

import galtetor.Promotions;

public interface PromotionsView extends BaseView {
    void loadPromotions(ResultCallback<Promotions> callback);
}
