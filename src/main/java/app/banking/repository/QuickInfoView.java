/*
 * Contract for quick-info data. getQuickInfo returns accounts directly and may throw IOException,
 * while loadQuickInfo delivers statement items and a completion signal through QuickInfoCallback.
 * WidgetUpdater calls clear on it before notifying widgets.
 */
package app.banking.repository;

import java.io.IOException;
import java.util.Date;

import galtetor.QuickInfoSettings;
import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse;

public interface QuickInfoView extends BaseView {

    interface QuickInfoCallback {
        void onComplete();

        void onItems(QuickInfoSettings.StatementItem[] items);
    }

    QuickInfoResponse.Account[] getQuickInfo() throws IOException;

    void refreshQuickInfo();

    void loadQuickInfo(QuickInfoCallback callback);

    void reset();

    void showQuickInfo();

    Date getLastUpdated();
}
