/*
 * View contract that adds setting a screen title string.
 */
package app.banking.repository;

public interface ScreenTitleView extends BaseView {
    void setTitle(String title);
}
