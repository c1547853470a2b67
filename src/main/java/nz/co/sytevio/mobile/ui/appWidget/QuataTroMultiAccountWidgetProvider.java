/*
 * Runs a home-screen widget that lists several account balances in a collection view fed by
 * QuataTroWidgetService, and sends every click and alarm back to this same provider as a
 * broadcast. onUpdate binds each widget's list to the service, wires its empty-view and per-item
 * click templates, and schedules a repeating auto-update alarm. onReceive injects dependencies,
 * then dispatches the custom actions: open the app or settings, reload list data, show an error or
 * setup message, handle a list click, or redraw the last-refresh time. Whether a screen opens in
 * the authenticated or unauthenticated activity depends on authSession.isValid() at click time.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import app.support.AppWidgetHelper;
import app.support.AppUtils;

import java.util.Date;

import javax.inject.Inject;

import app.banking.repository.QuickInfoView;

import preferences.AccountPreferences;

import app.payments.contract.TransferView;

import app.extensions.AppCenterSetupKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nz.co.sytevio.mobile.MobileBankingApplication;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.data.model.WidgetAccountHolder;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

public class QuataTroMultiAccountWidgetProvider extends AppWidgetProvider {

    private static final Logger logger = LoggerFactory.getLogger(QuataTroMultiAccountWidgetProvider.class);

    /**
     * Passed to QuataTroWidgetService under EXTRA_ID in onUpdate, so the service intent carries
     * this provider's key.
     */
    public static final String widgetIdKey = AppUtils.keyFor(QuataTroMultiAccountWidgetProvider.class, "_id");
    /**
     * Actions this provider matches in onReceive; actionLogin and actionOpenSettings also become
     * the click targets that onUpdate and showSetupMessage attach to the empty view.
     */
    public static final String actionLogin = AppUtils.keyFor(QuataTroMultiAccountWidgetProvider.class, "action-login");
    public static final String actionOpenSettings = AppUtils.keyFor(QuataTroMultiAccountWidgetProvider.class, "action-open-settings");
    public static final String actionItemRequest = AppUtils.keyFor(QuataTroMultiAccountWidgetProvider.class, "action-item-request");
    /**
     * Action of the alarm PendingIntent; createAutoUpdatePendingIntent must rebuild it identically
     * so the cancel in onDisabled finds the alarm set in onUpdate.
     */
    public static final String actionAutoUpdate = AppUtils.keyFor(QuataTroMultiAccountWidgetProvider.class, "action-auto-update");
    public static final String actionNetworkError = AppUtils.keyFor(QuataTroMultiAccountWidgetProvider.class, "action-network-error");
    public static final String actionNotSetUp = AppUtils.keyFor(QuataTroMultiAccountWidgetProvider.class, "action-quick-balances-not-setup");
    /**
     * Redraws only the last-refresh label through updateLastRefreshText; the intent needs the
     * widget id extra to target a widget.
     */
    public static final String actionAccountUpdate = AppUtils.keyFor(QuataTroMultiAccountWidgetProvider.class, "action-quick-balances-account-update");

    /**
     * These stay null until onReceive runs the component's inject call; onEnabled, onDisabled and
     * onUpdate are reached through super.onReceive, after injection, so they can use them.
     */
    @Inject TransferView authSession;
    @Inject AnalyticsTracker analytics;
    @Inject AccountPreferences userPreferences;
    /**
     * Used only for its last-updated time in updateLastRefreshText.
     */
    @Inject QuickInfoView accountRepository;

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        logger.info("onDisabled()");
        analytics.send("Quick Balances Widget", "Widget disabled", null);

        // Re-reads the live widget ids and stops the alarm only when none of this class remain.
        int[] ids = AppWidgetHelper.getWidgetIds(context, QuataTroMultiAccountWidgetProvider.class);
        if (ids.length == 0) {
            logger.info("Stopping alarm update");
            // A freshly built PendingIntent with the same component, action and request code
            // matches the scheduled one, which is what lets this cancel reach it.
            AppWidgetHelper
                    .cancelAlarm(context, createAutoUpdatePendingIntent(context));
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        logger.info("onEnabled()");
        
        updateAppUser(context);
        analytics.send("Quick Balances Widget", "Widget enabled", null);
    }

    /**
     * Entry point for every broadcast: injects fields, runs App Center setup, then matches the
     * action against this class's constants. Anything unmatched, such as the standard update,
     * enable and disable broadcasts, falls to super.onReceive, which calls onUpdate, onEnabled or
     * onDisabled. Injection must stay first because every branch uses the injected fields.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((MobileBankingApplication)context.getApplicationContext()).getComponent().inject(this);
        logger.info("onReceive() - action: " + intent.getAction());
        updateAppUser(context);
        if (intent.getAction().equals(actionLogin)) {
            openApp(context);
        } else if (intent.getAction().equals(actionOpenSettings)) {
            openSettings(context);
        } else if (intent.getAction().equals(actionAutoUpdate)) {
            refreshListViews(context);
        } else if (intent.getAction().equals(actionNetworkError)) {
            // Network error: tapping the message broadcasts actionLogin and opens the app; the
            // not-set-up case below targets actionOpenSettings instead.
            showSetupMessage(context, intent, actionLogin, R.string.kb_quick_balance_general_error_message, R.string.kb_quick_balance_unavailable_widget_title);
        } else if (intent.getAction().equals(actionNotSetUp)) {
            showSetupMessage(context, intent, actionOpenSettings, R.string.kb_quick_balance_disabled_message, R.string.kb_quick_balance_widget_title);
        } else if (intent.getAction().equals(actionItemRequest)) {
            handleListAction(context, intent);
        } else if (intent.getAction().equals(actionAccountUpdate)) {
            updateLastRefreshText(context, intent);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        logger.info("onUpdate() - appWidgetsIds: " + appWidgetIds.length);

        for (int appWidgetId : appWidgetIds) {
            // One service intent per widget; its URI form is written into its data before EXTRA_ID
            // is added, so intents for different widget ids are unequal and the system does not
            // share one adapter between widgets.
            Intent intent = new Intent(context, QuataTroWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            intent.putExtra(QuataTroWidgetService.EXTRA_ID, widgetIdKey);

            RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_multiple_acc_layout);
            remoteView.setRemoteAdapter(R.id.kb_list_view, intent);
            // The empty view is shown in place of the list whenever the adapter returns no rows.
            remoteView.setEmptyView(R.id.kb_list_view, R.id.empty_view);

            // Tapping the empty view broadcasts actionOpenSettings back to this provider with the
            // widget id.
            Intent openSettingsIntent = new Intent(context, QuataTroMultiAccountWidgetProvider.class);
            openSettingsIntent.setAction(actionOpenSettings);
            openSettingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            PendingIntent clickIntent = PendingIntent.getBroadcast(context, 0, openSettingsIntent, getPendingIntentFlags());
            remoteView.setOnClickPendingIntent(R.id.empty_view, clickIntent);

            // Template for list item clicks: each row's fill-in extras, such as EXTRA_WHAT and the
            // account fields, are merged into it before the broadcast reaches handleListAction.
            // Its data is the service intent's URI, so the template differs per widget even though
            // every broadcast here uses request code 0.
            Intent itemRequestStartIntent = new Intent(context, QuataTroMultiAccountWidgetProvider.class);
            itemRequestStartIntent.setAction(actionItemRequest);
            itemRequestStartIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            itemRequestStartIntent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent listItemPending = PendingIntent.getBroadcast(context, 0, itemRequestStartIntent, getPendingIntentFlags());
            remoteView.setPendingIntentTemplate(R.id.kb_list_view, listItemPending);

            // Full update: replaces the widget's views with this layout and its bindings.
            appWidgetManager.updateAppWidget(appWidgetId, remoteView);
        }

        // Scheduled once per onUpdate call, after the loop, with 10000 ms and 300000 ms (5 × 60 ×
        // 1000); the PendingIntent is the same one onDisabled cancels.
        long updatePeriodMillis = 5 * 60 * 1000; // 5 minutes
        long pollTime = 10000;                   // 10 seconds
        AppWidgetHelper
                .scheduleRepeating(context, pollTime, updatePeriodMillis, createAutoUpdatePendingIntent(context));
    }

    /**
     * Both activity intents get getIntentFlags; NEW_TASK is required because startActivity is
     * called from a receiver context rather than an activity.
     */
    private Intent createAuthenticatedIntent(Context context) {
        Intent intentLogin = new Intent(context, AuthenticatedActivity.class);
        intentLogin.setFlags(getIntentFlags());
        return intentLogin;
    }

    private Intent createUnauthenticatedIntent(Context context) {
        Intent intentLogin = new Intent(context, UnauthenticatedActivity.class);
        intentLogin.setFlags(getIntentFlags());
        return intentLogin;
    }

    /**
     * Component, action and request code 10 define this PendingIntent's identity; changing any of
     * them would stop onDisabled from cancelling an alarm scheduled with the old values.
     */
    private PendingIntent createAutoUpdatePendingIntent(Context context) {
        int REQUEST_CODE = 10;
        Intent intent = new Intent(context, QuataTroMultiAccountWidgetProvider.class);
        intent.setAction(QuataTroMultiAccountWidgetProvider.actionAutoUpdate);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, getPendingIntentFlags());
    }

    /**
     * Builds a RemoteViews that sets only the last-refresh label and applies it with
     * partiallyUpdateAppWidget, so the adapter and click templates from onUpdate stay in place. A
     * missing widget id extra yields INVALID_APPWIDGET_ID.
     */
    private void updateLastRefreshText(Context context, Intent intent) {
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_multiple_acc_layout);
        // A null date clears the label instead of showing a time.
        Date lastUpdatedData = accountRepository.getLastUpdated();
        if (lastUpdatedData != null) {
            String lastUpdatedString;
            // Follows the device's clock setting: HH_mm for 24-hour, otherwise hh_mm_a; the result
            // fills the single argument of the refreshed-at string.
            if (DateFormat.is24HourFormat(context)) {
                lastUpdatedString = nz.co.sytevio.mobile.infrastructure.utils.DateFormat.HH_mm.format(lastUpdatedData);
            } else {
                lastUpdatedString = nz.co.sytevio.mobile.infrastructure.utils.DateFormat.hh_mm_a.format(lastUpdatedData);
            }

            remoteView.setTextViewText(R.id.kb_last_update_text_view, context.getString(R.string.kb_refreshed_at_text_1_arg_no_pull, lastUpdatedString));
        } else {
            remoteView.setTextViewText(R.id.kb_last_update_text_view, "");
        }

        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteView);
    }

    /**
     * Shows titleStringId and stringId in the layout and points the empty view's click at the
     * given action, which returns here through onReceive. Unlike the other handlers it uses
     * updateAppWidget, a full update.
     */
    private void showSetupMessage(Context context, Intent intent, String action, int stringId, int titleStringId) {
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_multiple_acc_layout);
        Intent intentLogin = new Intent(context, QuataTroMultiAccountWidgetProvider.class);
        intentLogin.setAction(action);
        intentLogin.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        remoteView.setOnClickPendingIntent(R.id.empty_view, PendingIntent.getBroadcast(context, 0, intentLogin, getPendingIntentFlags()));
        remoteView.setTextViewText(R.id.widget_title_text_view, context.getString(titleStringId));
        remoteView.setTextViewText(R.id.kb_setup_quick_balances_text_view, context.getString(stringId));
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);
    }

    /**
     * Dispatches on EXTRA_WHAT from a row's fill-in: 0 moves the list forward and 1 back, each as
     * a partial update; 2 opens the tapped account. A missing value reads as -1 and matches no
     * case, so nothing happens.
     */
    private void handleListAction(Context context, Intent intent) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_multiple_acc_layout);
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        switch (intent.getIntExtra(QuataTroWidgetService.EXTRA_WHAT, -1)) {
            case 0:
                remoteView.showNext(R.id.kb_list_view);
                manager.partiallyUpdateAppWidget(appWidgetId, remoteView);
                break;
            case 1:
                remoteView.showPrevious(R.id.kb_list_view);
                manager.partiallyUpdateAppWidget(appWidgetId, remoteView);
                break;
            case 2:
                final String accountNumber = intent.getStringExtra(QuataTroWidgetService.EXTRA_ACCOUNT_IDENTIFIER);
                final String accountName = intent.getStringExtra(QuataTroWidgetService.EXTRA_ACCOUNT_NAME);
                final String clientNumber = intent.getStringExtra(QuataTroWidgetService.EXTRA_BUSINESS_CLIENT_NUMBER);
                final String organizationName = intent.getStringExtra(QuataTroWidgetService.EXTRA_ORGANIZATIONS_DATA_MODEL_NAME);
                // The extra marks business accounts; when it is absent it reads false, so the
                // account is treated as personal.
                final boolean isPersonal = !intent.getBooleanExtra(QuataTroWidgetService.EXTRA_BUSINESS_VIEW_ACCOUNT, false);

                Organization organization = new Organization(clientNumber, isPersonal, organizationName);
                WidgetAccountHolder widgetAccountHolder = new WidgetAccountHolder(accountNumber, accountName, organization);

                Intent loginIntent;
                // With a valid session the account opens in AuthenticatedActivity with screen 1
                // and the holder as its argument; otherwise UnauthenticatedActivity receives the
                // holder under extraPendingArgName.
                if (authSession.isValid()) {
                    loginIntent = createAuthenticatedIntent(context);
                    loginIntent.setAction("actionViewModel-open-account-from-widget");
                    loginIntent.putExtra("extra-screen", 1);
                    loginIntent.putExtra("extra-arg1", widgetAccountHolder);
                } else {
                    loginIntent = createUnauthenticatedIntent(context);
                    loginIntent.setAction("action-open-account-from-widget");
                    loginIntent.putExtra(UnauthenticatedActivity.extraPendingArgName, widgetAccountHolder);
                }
                context.startActivity(loginIntent);
                break;
        }
    }

    /**
     * Opens the activity matching the current session state, with no action or extras.
     */
    private void openApp(Context context) {
        Intent loginIntent;
        if (authSession.isValid()) {
            loginIntent = createAuthenticatedIntent(context);
        } else {
            loginIntent = createUnauthenticatedIntent(context);
        }

        context.startActivity(loginIntent);
    }

    /**
     * Same session check as openApp, but each branch sets its activity's settings-from-widget
     * action.
     */
    private void openSettings(Context context) {
        Intent settingsIntent;
        if (!authSession.isValid()) {
            settingsIntent = createUnauthenticatedIntent(context);
            settingsIntent.setAction("action-open-settings-from-widget");
        } else {
            settingsIntent = createAuthenticatedIntent(context);
            settingsIntent.setAction("actionViewModel-open-settings-from-widget");
        }

        context.startActivity(settingsIntent);
    }


    /**
     * Alarm handler: marks each widget's list data as changed so its remote adapter reloads rows;
     * with no widgets it logs a total of 0 and does nothing.
     */
    private void refreshListViews(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = AppWidgetHelper.getWidgetIds(context, QuataTroMultiAccountWidgetProvider.class);
        logger.info("Updating widgets. Total: " + widgetIds.length);
        for (int widgetId : widgetIds) {
            widgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.kb_list_view);
        }
    }

    /**
     * Runs App Center setup only when the stored secret is non-empty; called on every broadcast
     * and on enable.
     */
    private void updateAppUser(Context context) {
        String appCenterSecret = userPreferences.getAppCenterSecret();
        if (!appCenterSecret.isEmpty()) {
            AppCenterSetupKt.setupAppCenter(((MobileBankingApplication) context.getApplicationContext()), appCenterSecret);
        }

    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead of
     * stacking a new one, NEW_TASK allows starting from a receiver, and NO_ANIMATION suppresses
     * the transition.
     */
    private int getIntentFlags() {
        return Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION;
    }

    /**
     * FLAG_MUTABLE lets the list template accept fill-in extras; FLAG_UPDATE_CURRENT swaps in this
     * intent's extras when a matching PendingIntent already exists.
     */
    private int getPendingIntentFlags() {
        return PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Static, so other code can trigger a reload without a provider instance; same effect as
     * refreshListViews, and skipped entirely when no widget of this class exists.
     */
    public static void notifyDataChanged(Context context) {
        int[] widgetIds = AppWidgetHelper.getWidgetIds(context, QuataTroMultiAccountWidgetProvider.class);
        if (widgetIds.length > 0) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            for (int id : widgetIds) {
                widgetManager.notifyAppWidgetViewDataChanged(id, R.id.kb_list_view);
            }
        }
    }
}
