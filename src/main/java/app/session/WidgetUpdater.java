/*
 * Collects widget ids and, on updateWidgets, refreshes the home-screen widgets when id 0 is among
 * them. It does this by clearing the quick-info cache and then notifying the three widget
 * providers. The id list is emptied after each update, whether or not anything was notified.
 */
package app.session;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.banking.repository.QuickInfoView;
import app.services.ApplicationService;
import nz.co.sytevio.mobile.ui.appWidget.QuataTroMultiAccountWidgetProvider;
import nz.co.sytevio.mobile.ui.appWidget.QuataTroSingleAccountWidgetProvider;
import nz.co.sytevio.mobile.ui.appWidget.QuataTroSmallSingleAccountWidgetProvider;

public class WidgetUpdater implements ApplicationService {
    private QuickInfoView cache;

    private final Context context;
    private final List<Integer> widgetIds;

    public WidgetUpdater(Context context, QuickInfoView cache) {
        this.context = context;

        this.cache = cache;
        widgetIds = new ArrayList<>();
    }

    /**
     * Duplicates are ignored, so id 0 causes at most one clear and one notification per update.
     */
    @Override public void addWidgetId(int widgetId) {
        if (!widgetIds.contains(widgetId)) {
            widgetIds.add(widgetId);
        }
    }

    @Override public void updateWidgets() {
        if (!widgetIds.isEmpty()) {
            for (int widgetId : widgetIds) {
                // Only id 0 has an effect: ids [5, 0] clear and notify once, while ids [5] notify
                // nothing.
                if (widgetId == 0) {
                    cache.clear();

                    QuataTroMultiAccountWidgetProvider.notifyDataChanged(context);
                    QuataTroSingleAccountWidgetProvider.notifyDataChanged(context);
                    QuataTroSmallSingleAccountWidgetProvider.notifyDataChanged(context);
                }
            }
        }
        widgetIds.clear();
    }
}
