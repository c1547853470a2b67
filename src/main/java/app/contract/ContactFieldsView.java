package app.contract;

import io.reactivex.Single;

/**
 * View exposing two observable text fields and three ways to display them.
 */
public interface ContactFieldsView {
    Single<String> observeFirst();
    Single<String> observeSecond();
    void showValues(String first, String second, String selector);
    void showFlaggedValues(String first, String second, Boolean flag);
    void showPair(String first, String second);
}
