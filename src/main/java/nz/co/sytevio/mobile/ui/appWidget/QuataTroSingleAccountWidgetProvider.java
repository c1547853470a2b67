/*
 * Runs a home-screen widget that shows accounts from QuataTroWidgetService in a view flipper, one
 * at a time, with every click and alarm returning to this provider as a broadcast. onUpdate binds
 * each widget's flipper to the service, wires the empty-view and per-item click templates, and
 * schedules a repeating alarm. onReceive injects dependencies and dispatches actions to open the
 * app or settings, reload data, show an error or setup message, or handle item clicks, where next
 * and previous flip the view. The alarm is cancelled only when onDisabled finds no widget of this
 * class left.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import app.support.AppWidgetHelper;
import app.support.AppUtils;

import javax.inject.Inject;

import app.payments.contract.TransferView;

import preferences.AccountPreferences;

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

public class QuataTroSingleAccountWidgetProvider extends AppWidgetProvider {

    private static final Logger logger = LoggerFactory.getLogger(QuataTroSingleAccountWidgetProvider.class);

    /**
     * Sent to QuataTroWidgetService under EXTRA_ID so the service's intent carries this provider's
     * key.
     */
    public static final String widgetIdKey = AppUtils.keyFor(QuataTroSingleAccountWidgetProvider.class, "_id");
    /**
     * Actions matched in onReceive; actionLogin and actionOpenSettings double as the empty view's
     * click targets.
     */
    public static final String actionLogin = AppUtils.keyFor(QuataTroSingleAccountWidgetProvider.class, "action-login");
    public static final String actionOpenSettings = AppUtils.keyFor(QuataTroSingleAccountWidgetProvider.class, "action-open-settings");
    public static final String actionItemRequest = AppUtils.keyFor(QuataTroSingleAccountWidgetProvider.class, "action-item-request");
    /**
     * Alarm action; the alarm PendingIntent must be rebuilt identically for onDisabled's cancel to
     * match the one scheduled in onUpdate.
     */
    public static final String actionAutoUpdate = AppUtils.keyFor(QuataTroSingleAccountWidgetProvider.class, "action-auto-update");
    public static final String actionNetworkError = AppUtils.keyFor(QuataTroSingleAccountWidgetProvider.class, "action-network-error");
    public static final String actionNotSetUp = AppUtils.keyFor(QuataTroSingleAccountWidgetProvider.class, "action-quick-balances-not-setup");

    /**
     * Filled by the inject call at the top of onReceive; the lifecycle callbacks run later, from
     * super.onReceive, so the fields are set by then.
     */
    @Inject TransferView authSession;
    @Inject AnalyticsTracker analytics;
    @Inject AccountPreferences userPreferences;

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        logger.info("onDisabled()");
        analytics.send("Quick Balances Widget", "Widget disabled", null);

        // Checks the live widget ids again and leaves the alarm running while any widget of this
        // class still exists.
        int[] ids = AppWidgetHelper.getWidgetIds(context, QuataTroSingleAccountWidgetProvider.class);
        if (ids.length == 0) {
            logger.info("Stopping alarm update");
            // Matching relies on the rebuilt PendingIntent having the same component, action and
            // request code as the scheduled one.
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
     * Every broadcast passes through here: inject, App Center setup, then dispatch on this class's
     * actions, with unmatched ones such as the standard update, enable and disable broadcasts
     * going to super.onReceive, which calls onUpdate, onEnabled or onDisabled. Keeping injection
     * first keeps the injected fields set for every branch.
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
            // Network error makes a tap open the app via actionLogin; not set up makes it open
            // settings via actionOpenSettings.
            showSetupMessage(context, intent, actionLogin, R.string.kb_quick_balance_general_error_message, R.string.kb_quick_balance_unavailable_widget_title);
        } else if (intent.getAction().equals(actionNotSetUp)) {
            showSetupMessage(context, intent, actionOpenSettings, R.string.kb_quick_balance_disabled_message, R.string.kb_quick_balance_widget_title);
        } else if (intent.getAction().equals(actionItemRequest)) {
            handleListAction(context, intent);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        logger.info("onUpdate() - appWidgetsIds: " + appWidgetIds.length);

        for (int appWidgetId : appWidgetIds) {
            // Per-widget service intent; encoding its URI into the data, before EXTRA_ID is added,
            // keeps intents for different widget ids distinct so each widget gets its own adapter.
            Intent intent = new Intent(context, QuataTroWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            intent.putExtra(QuataTroWidgetService.EXTRA_ID, widgetIdKey);

            RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_single_acc_layout);
            remoteView.setRemoteAdapter(R.id.kb_view_flipper, intent);
            // The empty view stands in for the flipper when the adapter supplies no items.
            remoteView.setEmptyView(R.id.kb_view_flipper, R.id.empty_view);

            // Tapping the empty view sends actionOpenSettings back here for this widget.
            Intent openSettingsIntent = new Intent(context, QuataTroSingleAccountWidgetProvider.class);
            openSettingsIntent.setAction(actionOpenSettings);
            openSettingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            PendingIntent clickIntent = PendingIntent.getBroadcast(context, 0, openSettingsIntent, getPendingIntentFlags());
            remoteView.setOnClickPendingIntent(R.id.empty_view, clickIntent);

            // Click template for flipper items: each item's fill-in extras, including EXTRA_WHAT,
            // are merged in before the broadcast reaches handleListAction. Setting the service URI
            // as data separates the templates of different widgets despite the shared request code
            // 0.
            Intent itemRequestStartIntent = new Intent(context, QuataTroSingleAccountWidgetProvider.class);
            itemRequestStartIntent.setAction(actionItemRequest);
            itemRequestStartIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            itemRequestStartIntent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            PendingIntent listItemPending = PendingIntent.getBroadcast(context, 0, itemRequestStartIntent, getPendingIntentFlags());
            remoteView.setPendingIntentTemplate(R.id.kb_view_flipper, listItemPending);

            appWidgetManager.updateAppWidget(appWidgetId, remoteView);
        }

        // One alarm for all widgets, set after the loop with 10000 ms and 300000 ms (5 × 60 ×
        // 1000), using the PendingIntent onDisabled cancels.
        long updatePeriodMillis = 5 * 60 * 1000;    // 5 minutes
        long pollTime = 10000;                   // 10 seconds
        AppWidgetHelper
                .scheduleRepeating(context, pollTime, updatePeriodMillis, createAutoUpdatePendingIntent(context));
    }

    /**
     * Activity intents are started from a receiver context, which is why getIntentFlags includes
     * NEW_TASK.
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
     * Request code 10 plus component and action identify this PendingIntent; changing them would
     * stop onDisabled from cancelling an alarm scheduled with the old values.
     */
    private PendingIntent createAutoUpdatePendingIntent(Context context) {
        int REQUEST_CODE = 10;
        Intent intent = new Intent(context, QuataTroSingleAccountWidgetProvider.class);
        intent.setAction(QuataTroSingleAccountWidgetProvider.actionAutoUpdate);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, getPendingIntentFlags());
    }

    /**
     * Full update that shows the given title and message and makes the empty view broadcast the
     * given action back to this provider for this widget.
     */
    private void showSetupMessage(Context context, Intent intent, String action, int stringId, int titleStringId) {
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_single_acc_layout);
        Intent intentLogin = new Intent(context, QuataTroSingleAccountWidgetProvider.class);
        intentLogin.setAction(action);
        intentLogin.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        remoteView.setOnClickPendingIntent(R.id.empty_view, PendingIntent.getBroadcast(context, 0, intentLogin, getPendingIntentFlags()));
        remoteView.setTextViewText(R.id.widget_title_text_view, context.getString(titleStringId));
        remoteView.setTextViewText(R.id.kb_setup_quick_balances_text_view, context.getString(stringId));
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteView);
    }

    /**
     * EXTRA_WHAT from an item's fill-in picks the case: 0 shows the next flipper child, 1 the
     * previous, both sent as partial updates so the rest of the widget is kept; 2 opens the
     * account. Without the extra the value is -1 and nothing happens.
     */
    private void handleListAction(Context context, Intent intent) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_single_acc_layout);
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        switch (intent.getIntExtra(QuataTroWidgetService.EXTRA_WHAT, -1)) {
            case 0:
                remoteView.showNext(R.id.kb_view_flipper);
                manager.partiallyUpdateAppWidget(appWidgetId, remoteView);
                break;
            case 1:
                remoteView.showPrevious(R.id.kb_view_flipper);
                manager.partiallyUpdateAppWidget(appWidgetId, remoteView);
                break;
            case 2:
                final String accountNumber = intent.getStringExtra(QuataTroWidgetService.EXTRA_ACCOUNT_IDENTIFIER);
                final String accountName = intent.getStringExtra(QuataTroWidgetService.EXTRA_ACCOUNT_NAME);
                final String clientNumber = intent.getStringExtra(QuataTroWidgetService.EXTRA_BUSINESS_CLIENT_NUMBER);
                final String organizationName = intent.getStringExtra(QuataTroWidgetService.EXTRA_ORGANIZATIONS_DATA_MODEL_NAME);
                // A missing business flag reads false, which makes the account personal.
                final boolean isPersonal = !intent.getBooleanExtra(QuataTroWidgetService.EXTRA_BUSINESS_VIEW_ACCOUNT, false);

                Organization organization = new Organization(clientNumber, isPersonal, organizationName);
                WidgetAccountHolder widgetAccountHolder = new WidgetAccountHolder(accountNumber, accountName, organization);

                Intent loginIntent;
                // A valid session opens the account straight in AuthenticatedActivity with screen
                // 1 and the holder; otherwise the holder rides along to UnauthenticatedActivity
                // under extraPendingArgName.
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
     * No action or extras: just brings up the activity for the current session state.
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
     * Like openApp, but each branch tags its activity intent with a settings-from-widget action.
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
     * Alarm handler: flags each widget's flipper data as changed so its adapter reloads; does
     * nothing when no widgets exist.
     */
    private void refreshListViews(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = AppWidgetHelper.getWidgetIds(context, QuataTroSingleAccountWidgetProvider.class);
        logger.info("Updating widgets. Total: " + widgetIds.length);
        for (int widgetId : widgetIds) {
            widgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.kb_view_flipper);
        }
    }

    /**
     * App Center setup is skipped when the stored secret is empty.
     */
    private void updateAppUser(Context context) {
        String appCenterSecret = userPreferences.getAppCenterSecret();
        if (!appCenterSecret.isEmpty()) {
            AppCenterSetupKt.setupAppCenter(((MobileBankingApplication) context.getApplicationContext()), appCenterSecret);
        }

    }

    /**
     * CLEAR_TOP and SINGLE_TOP bring an existing instance of the activity forward instead of
     * adding another; NO_ANIMATION removes the transition.
     */
    private int getIntentFlags() {
        return Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION;
    }

    /**
     * Mutable so fill-in extras can be merged into the item template; UPDATE_CURRENT refreshes the
     * extras of an existing matching PendingIntent.
     */
    private int getPendingIntentFlags() {
        return PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Static entry point for reloading every flipper of this class from elsewhere; a no-op when
     * none exist.
     */
    public static void notifyDataChanged(Context context) {
        int[] widgetIds = AppWidgetHelper.getWidgetIds(context, QuataTroSingleAccountWidgetProvider.class);
        if (widgetIds.length > 0) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            for (int id : widgetIds) {
                widgetManager.notifyAppWidgetViewDataChanged(id, R.id.kb_view_flipper);
            }
        }
    }
}
