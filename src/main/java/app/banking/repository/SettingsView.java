/*
 * Shows settings for the given DateIntervals, besides BaseView's clear.
 */
package app.banking.repository;

import api.model.DateIntervals;

public interface SettingsView extends BaseView {
    void showSettings(DateIntervals dateIntervals);
}
