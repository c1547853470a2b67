/*
 * Shows a notice string and dismisses it, besides BaseView's clear.
 */
package app.banking.repository;

public interface NoticeView extends BaseView {
    void showNotice(String notice);

    void dismiss();
}
