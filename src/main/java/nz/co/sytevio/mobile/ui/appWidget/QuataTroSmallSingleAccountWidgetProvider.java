/*
 * Drives a home-screen widget that shows account balances in a view flipper fed by
 * QuataTroWidgetService, and turns taps on it into app screens. onUpdate binds each widget
 * instance to the service, sets click broadcasts that come back to this provider, and passes a
 * repeating refresh broadcast to AppWidgetHelper. onReceive injects the dependencies on every
 * broadcast, then branches on the action string: open an activity, refresh the data, draw an error
 * or setup message, or step the flipper. The injected session decides whether the login or the
 * authenticated screen opens. onDisabled cancels the refresh once no widget ids remain.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import app.payments.contract.TransferView;
import app.support.AppWidgetHelper;
import app.support.AppUtils;
import app.extensions.AppCenterSetupKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import preferences.AccountPreferences;

import javax.inject.Inject;

import nz.co.sytevio.mobile.MobileBankingApplication;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.data.model.WidgetAccountHolder;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

public class QuataTroSmallSingleAccountWidgetProvider extends AppWidgetProvider {

    private static final Logger logger = LoggerFactory.getLogger(QuataTroSmallSingleAccountWidgetProvider.class);

    /**
     * Passed to the service as EXTRA_ID in onUpdate; the action keys below are compared against
     * intent actions in onReceive, so a broadcast only takes a branch if it uses one of these
     * exact strings.
     */
    public static final String idExtra = AppUtils.keyFor(QuataTroSmallSingleAccountWidgetProvider.class, "_id");
    public static final String actionLogin = AppUtils.keyFor(QuataTroSmallSingleAccountWidgetProvider.class, "action-login");
    public static final String actionOpenSettings = AppUtils.keyFor(QuataTroSmallSingleAccountWidgetProvider.class, "action-open-settings");
    public static final String actionItemRequest = AppUtils.keyFor(QuataTroSmallSingleAccountWidgetProvider.class, "action-item-request");
    public static final String actionAutoUpdate = AppUtils.keyFor(QuataTroSmallSingleAccountWidgetProvider.class, "action-auto-update");
    public static final String actionNetworkError = AppUtils.keyFor(QuataTroSmallSingleAccountWidgetProvider.class, "action-network-error");
    public static final String actionQuataTroNotSetup = AppUtils.keyFor(QuataTroSmallSingleAccountWidgetProvider.class, "action-quick-balances-not-setup");

    /**
     * Filled in at the top of onReceive, before any branch runs; onEnabled, onDisabled and
     * onUpdate are reached through super.onReceive, so they also run after injection.
     */
    @Inject
    TransferView authSession;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    AccountPreferences accountPreferences;

    /**
     * Notifies all widgets of this provider that their data has changed.
     *
     * @param context application context
     */
    public static void notifyDataChanged(final Context context) {
        // Asks the system to reload the flipper's collection for every instance, which makes the
        // remote adapter fetch fresh data; with no widgets placed, the manager is never fetched.
        final int[] widgetIds = AppWidgetHelper.getWidgetIds(context, QuataTroSmallSingleAccountWidgetProvider.class);
        if (widgetIds.length > 0) {
            final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            for (int widgetId : widgetIds) {
                widgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.kb_view_flipper);
            }
        }
    }

    /**
     * Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, which
     * getActivityFlags includes.
     */
    private Intent authenticatedIntent(final Context context) {
        Intent intent = new Intent(context, AuthenticatedActivity.class);
        intent.setFlags(getActivityFlags());
        return intent;
    }

    private Intent unauthenticatedIntent(final Context context) {
        Intent intent = new Intent(context, UnauthenticatedActivity.class);
        intent.setFlags(getActivityFlags());
        return intent;
    }

    /**
     * Request code 10 and this action identify the refresh PendingIntent; onUpdate and onDisabled
     * both build it here, so the intent passed to cancelUpdates matches the one passed to
     * scheduleUpdates.
     */
    private PendingIntent autoUpdatePendingIntent(final Context context) {
        Intent autoRefresh = new Intent(context, QuataTroSmallSingleAccountWidgetProvider.class);
        autoRefresh.setAction(actionAutoUpdate);
        return PendingIntent.getBroadcast(context, 10, autoRefresh, getPendingIntentFlags());
    }

    private void showStateView(
        final Context context,
        final Intent intent,
        final String onClickAction,
        final int message,
        final int titleRes) {
        // Falls back to INVALID_APPWIDGET_ID when the broadcast carries no widget id.
        final int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_small_single_acc_layout);

        Intent clickIntent = new Intent(context, QuataTroSmallSingleAccountWidgetProvider.class);
        clickIntent.setAction(onClickAction);
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Request code 0 is shared with the click intents in onUpdate; the differing action keeps
        // them distinct PendingIntents, and FLAG_UPDATE_CURRENT swaps in the latest extras.
        PendingIntent pendingClick = PendingIntent.getBroadcast(context, 0, clickIntent, getPendingIntentFlags());

        // Tapping the message re-broadcasts onClickAction: actionLogin after a network error,
        // actionOpenSettings when balances are not set up.
        views.setOnClickPendingIntent(R.id.empty_view, pendingClick);
        views.setTextViewText(R.id.widget_title_text_view, context.getString(titleRes));
        views.setTextViewText(R.id.kb_setup_quick_balances_text_view, context.getString(message));

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Replaces the widget's whole RemoteViews with this message layout.
        widgetManager.updateAppWidget(widgetId, views);
    }

    private void handleWidgetAction(final Context context, final Intent intent) {
        final String OPEN_ACCOUNT_FROM_WIDGET = "action-open-account-from-widget";

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_small_single_acc_layout);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Missing EXTRA_WHAT yields -1, which falls to the default case and does nothing.
        int what = intent.getIntExtra(QuataTroWidgetService.EXTRA_WHAT, -1);

        // 0: show next item, 1: show previous item, 2: open the selected account
        switch (what) {
            case 0:
                views.showNext(R.id.kb_view_flipper);
                // A partial update applies only the flipper step to the views already shown,
                // keeping the adapter and click templates set in onUpdate.
                widgetManager.partiallyUpdateAppWidget(widgetId, views);
                break;

            case 1:
                views.showPrevious(R.id.kb_view_flipper);
                widgetManager.partiallyUpdateAppWidget(widgetId, views);
                break;

            case 2:
                String accountIdFromWidget = intent.getStringExtra(QuataTroWidgetService.EXTRA_ACCOUNT_IDENTIFIER);
                String accountNameFromWidget = intent.getStringExtra(QuataTroWidgetService.EXTRA_ACCOUNT_NAME);

                String businessClientNumber = intent.getStringExtra(QuataTroWidgetService.EXTRA_BUSINESS_CLIENT_NUMBER);
                String orgsDataModelName = intent.getStringExtra(QuataTroWidgetService.EXTRA_ORGANIZATIONS_DATA_MODEL_NAME);
                boolean isBusinessViewAccountFromWidget = intent.getBooleanExtra(QuataTroWidgetService.EXTRA_BUSINESS_VIEW_ACCOUNT, false);

                // The business-view flag is inverted for the second argument: a business-view
                // account (true) gives false, and a missing extra gives true.
                Organization orgDataModel = new Organization(
                    businessClientNumber,
                    !isBusinessViewAccountFromWidget,
                    orgsDataModelName
                );
                WidgetAccountHolder holder = new WidgetAccountHolder(accountIdFromWidget, accountNameFromWidget, orgDataModel);

                Intent openAccountIntent;
                // With a valid session the authenticated activity gets the holder as extra-arg1
                // with screen 1; otherwise the login activity carries it under
                // extraPendingArgName.
                if (authSession.isValid()) {
                    openAccountIntent = authenticatedIntent(context);
                    openAccountIntent.setAction("actionViewModel-open-account-from-widget");
                    openAccountIntent.putExtra("extra-screen", 1);
                    openAccountIntent.putExtra("extra-arg1", holder);
                } else {
                    openAccountIntent = unauthenticatedIntent(context);
                    openAccountIntent.setAction(OPEN_ACCOUNT_FROM_WIDGET);
                    openAccountIntent.putExtra(UnauthenticatedActivity.extraPendingArgName, holder);
                }
                context.startActivity(openAccountIntent);
                break;

            default:
                // do nothing
                break;
        }
    }

    /**
     * Opens {@link AuthenticatedActivity} when the session is valid, otherwise {@link UnauthenticatedActivity}.
     *
     * @param context the context
     */
    private void openAccount(final Context context) {
        // No action is set, so the chosen activity opens with only the shared launch flags.
        Intent intent = authSession.isValid() ? authenticatedIntent(context) : unauthenticatedIntent(context);
        context.startActivity(intent);
    }

    /**
     * Opens the settings from the widget in the authenticated or unauthenticated activity.
     *
     * @param context the context
     */
    private void openSettings(final Context context) {
        final String OPEN_SETTINGS_FROM_WIDGET = "action-open-settings-from-widget";
        Intent intent;
        if (!authSession.isValid()) {
            intent = unauthenticatedIntent(context);
            intent.setAction(OPEN_SETTINGS_FROM_WIDGET);
        } else {
            intent = authenticatedIntent(context);
            intent.setAction("actionViewModel-open-settings-from-widget");
        }
        context.startActivity(intent);
    }

    /**
     * Same notification as notifyDataChanged, run for the auto-update broadcast, with the instance
     * count logged.
     */
    private void notifyWidgetsUpdated(final Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        final int[] widgetIds = AppWidgetHelper.getWidgetIds(context, QuataTroSmallSingleAccountWidgetProvider.class);
        logger.info("Updating widgets. Total: " + widgetIds.length);
        for (int widgetId : widgetIds) {
            widgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.kb_view_flipper);
        }
    }

    private void setUserKey(final Context context) {
        final String userKey = accountPreferences.getUserKey();
        // An empty user key skips App Center setup.
        if (!userKey.isEmpty()) {
            AppCenterSetupKt.setupAppCenter((MobileBankingApplication) context.getApplicationContext(), userKey);
        }
    }

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
        logger.info("onDisabled()");
        analyticsTracker.send(
            "Quick Balances Widget",
            "Widget disabled",
            null);
        // Re-reads the placed widget ids and cancels the scheduled refresh only when none are
        // left.
        if (AppWidgetHelper.getWidgetIds(context, QuataTroSmallSingleAccountWidgetProvider.class).length == 0) {
            logger.info("Stopping alarm update");
            AppWidgetHelper.cancelUpdates(
                context,
                autoUpdatePendingIntent(context)
            );
        }

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        logger.info("onEnabled()");
        setUserKey(context);
        analyticsTracker.send(
            "Quick Balances Widget",
            "Widget enabled",
            null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection happens on every broadcast because this receiver object gets no other set-up
        // step; it relies on the application context being MobileBankingApplication.
        final MobileBankingApplication application = (MobileBankingApplication) context.getApplicationContext();
        application.getComponent().inject(this);

        logger.info("onReceive() - action: " + intent.getAction());
        // Runs for every action before dispatch, so the App Center user key is applied even for
        // the system's widget broadcasts.
        setUserKey(context);

        final String action = intent.getAction();
        // Custom actions are checked first; anything else, including the system's widget update,
        // enable and disable broadcasts, goes to super.onReceive, which calls onUpdate, onEnabled
        // or onDisabled.
        if (action.equals(actionLogin)) {
            openAccount(context);
        } else if (intent.getAction().equals(actionOpenSettings)) {
            openSettings(context);
        } else if (intent.getAction().equals(actionAutoUpdate)) {
            notifyWidgetsUpdated(context);
        } else if (intent.getAction().equals(actionNetworkError)) {
            showStateView(
                context,
                intent,
                actionLogin,
                nz.co.sytevio.mobile.R.string.kb_quick_balance_general_error_message_short,
                nz.co.sytevio.mobile.R.string.kb_quick_balance_unavailable_widget_title);
        } else if (intent.getAction().equals(actionQuataTroNotSetup)) {
            showStateView(
                context,
                intent,
                actionOpenSettings,
                nz.co.sytevio.mobile.R.string.kb_quick_balance_disabled_message_short,
                nz.co.sytevio.mobile.R.string.kb_quick_balance_widget_title);
        } else if (intent.getAction().equals(actionItemRequest)) {
            handleWidgetAction(context, intent);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(
        final Context context,
        final AppWidgetManager widgetManager,
        final int[] appWidgetIds) {
        super.onUpdate(context, widgetManager, appWidgetIds);
        logger.info("onUpdate() - appWidgetsIds: " + appWidgetIds.length);
        // Each id gets its own RemoteViews, adapter binding and click intents, then a full update.
        for (int appWidgetId : appWidgetIds) {
            Intent serviceIntent = new Intent(context, QuataTroWidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Intent matching ignores extras, so writing the intent's own URI into its data makes
            // each widget id's service intent distinct; without it all instances could share one
            // adapter.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
            serviceIntent.putExtra(QuataTroWidgetService.EXTRA_ID, idExtra);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_small_single_acc_layout);
            views.setRemoteAdapter(R.id.kb_view_flipper, serviceIntent);
            // When the adapter returns no items, the empty view is shown in place of the flipper.
            views.setEmptyView(R.id.kb_view_flipper, R.id.empty_view);

            // on click handlers
            Intent adapterIntent = new Intent(context, QuataTroSmallSingleAccountWidgetProvider.class);
            // A tap on the empty view broadcasts actionOpenSettings for this widget.
            adapterIntent.setAction(actionOpenSettings);
            adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            PendingIntent adapterTemplate = PendingIntent.getBroadcast(
                context,
                0,
                adapterIntent,
                getPendingIntentFlags());
            views.setOnClickPendingIntent(R.id.empty_view, adapterTemplate);

            Intent clickIntent = new Intent(context, QuataTroSmallSingleAccountWidgetProvider.class);
            clickIntent.setAction(actionItemRequest);
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Reusing the per-widget data URI keeps each widget's template PendingIntent separate
            // despite the shared request code 0.
            clickIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                clickIntent,
                getPendingIntentFlags());
            // Item taps merge their fill-in extras into this template; handleWidgetAction then
            // reads EXTRA_WHAT and the account extras from the resulting actionItemRequest
            // broadcast.
            views.setPendingIntentTemplate(R.id.kb_view_flipper, pendingIntent);

            // After the loop, the refresh is scheduled with 10000 and 300000 milliseconds through
            // autoUpdatePendingIntent, once per onUpdate call whatever the count of ids.
            widgetManager.updateAppWidget(appWidgetId, views);
        }

        // Schedule the auto-update
        AppWidgetHelper.scheduleUpdates(
            context,
            10000L,
            300000L,
            autoUpdatePendingIntent(context)
        );
    }

    private int getActivityFlags() {
        // SINGLE_TOP with CLEAR_TOP reuses a running instance of the target activity and clears
        // activities above it.
        return Intent.FLAG_ACTIVITY_SINGLE_TOP |
            Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_NO_ANIMATION;
    }

    private int getPendingIntentFlags() {
        // FLAG_MUTABLE lets the system merge fill-in extras into the collection template, and
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras.
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
    }
}
