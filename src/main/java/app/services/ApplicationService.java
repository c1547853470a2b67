package app.services;

/**
 * Refreshes the home-screen quick-balance widgets (see WidgetUpdater). Widget ids are queued with
 * addWidgetId and refreshed together by updateWidgets.
 */
public interface ApplicationService {

    void addWidgetId(int widgetId);

    void updateWidgets();

    /** Queues the widget id and refreshes the widgets at once. */
    default void update(int widgetId) {
        addWidgetId(widgetId);
        updateWidgets();
    }
}
