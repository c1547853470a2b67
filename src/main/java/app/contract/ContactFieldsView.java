package app.contract;

import je.o_2;

/**
 * View exposing two observable text fields and three ways to display them.
 */
public interface ContactFieldsView {
    o_2<String> observeFirst();
    o_2<String> observeSecond();
    void showValues(String first, String second, String selector);
    void showFlaggedValues(String first, String second, Boolean flag);
    void showPair(String first, String second);
}
