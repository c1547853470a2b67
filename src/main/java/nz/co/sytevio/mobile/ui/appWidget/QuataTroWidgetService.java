/*
 * Supplies the rows of the quick-balance home-screen widgets. onGetViewFactory reads the widget
 * kind from the EXTRA_ID extra and returns one of three inner factories: small single-account,
 * single-account or multi-account. Each factory gets its dependencies injected in onCreate and
 * loads the account array in onDataSetChanged. It reports an empty list or a failed load back to
 * its own provider by broadcast. getViewAt then builds one row per cached account and attaches a
 * fill-in intent that carries that account's details for click handling.
 */
package nz.co.sytevio.mobile.ui.appWidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import app.support.AppUtils;

import java.util.Date;

import javax.inject.Inject;

import app.banking.repository.QuickInfoView;

import mappingimpl.AccountBalanceConfigImpl;

import images.AccountImageHelper;

import nz.co.sytevio.mobile.MobileBankingApplication;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse.Account;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

import binding.BalanceBinder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuataTroWidgetService extends RemoteViewsService {
    /**
     * Extra keys, each built by AppUtils.keyFor from this class and a fixed suffix. EXTRA_ID
     * selects the factory; the others are written into every row's fill-in intent, so a reader of
     * those extras must use these same constants.
     */
    public final static String EXTRA_ID = AppUtils.keyFor(QuataTroWidgetService.class, "extra-id");
    public final static String EXTRA_WHAT = AppUtils.keyFor(QuataTroWidgetService.class, "extra-what");
    public final static String EXTRA_ACCOUNT_IDENTIFIER = AppUtils.keyFor(QuataTroWidgetService.class, "extra-account-identifier");
    public final static String EXTRA_ACCOUNT_NAME = AppUtils.keyFor(QuataTroWidgetService.class, "extra-account-name");
    public final static String EXTRA_BUSINESS_CLIENT_NUMBER = AppUtils.keyFor(QuataTroWidgetService.class, "extra-business-client-number");
    public static final String EXTRA_ORGANIZATIONS_DATA_MODEL_NAME =
            AppUtils.keyFor(QuataTroWidgetService.class, "extra-organizationsDataModel-name");
    public static final String EXTRA_BUSINESS_VIEW_ACCOUNT =
            AppUtils.keyFor(QuataTroWidgetService.class, "extra-business-view-account");
    /**
     * One static logger, used by the service and by all three inner factories.
     */
    private final static Logger logger = LoggerFactory.getLogger(QuataTroWidgetService.class);

    /**
     * Picks the factory by comparing EXTRA_ID with each provider's key constant, in order: single,
     * small single, then multi. If the extra is missing or matches none of them, control falls
     * through to the single-account factory. For example, an intent with no EXTRA_ID gets
     * single-account rows.
     */
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        String widgetId = intent.getStringExtra(EXTRA_ID);
        if (widgetId != null) {
            if (widgetId.equals(QuataTroSingleAccountWidgetProvider.widgetIdKey)) {
                // Each factory receives the application context rather than the service, and reads
                // its widget id from this same intent.
                return new QuataTroSingleAccountWidgetFactory(getApplicationContext(), intent);
            } else if (widgetId.equals(QuataTroSmallSingleAccountWidgetProvider.idExtra)) {
                return new QuataTroSmallSingleAccountWidgetFactory(getApplicationContext(), intent);
            } else if (widgetId.equals(QuataTroMultiAccountWidgetProvider.widgetIdKey)) {
                return new QuataTroMultiAccountWidgetFactory(getApplicationContext(), intent);
            }
        }

        return new QuataTroSingleAccountWidgetFactory(getApplicationContext(), intent);
    }

    /**
     * Builds rows for the small single-account widget: the account name, the last-refreshed time
     * and the balance rows, with no account image and no warning line. It is a non-static inner
     * class, so it calls the enclosing service's getApplication and getBaseContext.
     */
    public class QuataTroSmallSingleAccountWidgetFactory implements RemoteViewsFactory {
        /**
         * Null until onCreate runs the injection. onDataSetChanged and getViewAt both dereference
         * it, so they depend on the framework calling onCreate first.
         */
        @Inject
        QuickInfoView repository;

        private final Context context;
        private final int appWidgetId;
        /**
         * The last list loaded by onDataSetChanged. It is null before the first load or after a
         * failed one, and getCount reports either case as zero rows.
         */
        private Account[] accounts;

        public QuataTroSmallSingleAccountWidgetFactory(Context context, Intent intent) {
            this.context = context;
            // Falls back to INVALID_APPWIDGET_ID when the intent has no widget id, and that value
            // is then sent unchanged in broadcasts and fill-in intents.
            this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        @Override
        public void onCreate() {
            logger.debug("onCreate()");
            ((MobileBankingApplication) getApplication()).getComponent().inject(this);
        }

        @Override
        public void onDestroy() {
            logger.debug("onDestroy()");
        }

        /**
         * Replaces the cached array from the repository. An empty array makes the provider receive
         * the not-set-up action, and an exception clears the array and sends the network-error
         * action instead. A null result without an exception sends nothing and leaves zero rows.
         * For example, 3 accounts send no broadcast and give 3 rows.
         */
        @Override
        public void onDataSetChanged() {
            logger.debug("onDataSetChanged()");
            try {
                accounts = repository.getQuickInfo();
                if (accounts != null && accounts.length == 0) {
                    sendBroadcastAction(QuataTroSmallSingleAccountWidgetProvider.actionQuataTroNotSetup);
                }
            } catch (Exception e) {
                logger.error("onDataSetChanged()", e);

                // Cleared so that getCount returns 0 and no rows from an earlier successful load
                // are drawn after a failure.
                accounts = null;

                sendBroadcastAction(QuataTroSmallSingleAccountWidgetProvider.actionNetworkError);
            }
        }

        @Override
        public int getCount() {
            // For example, 4 loaded accounts give 4 rows, and a null array gives 0.
            return accounts != null ? accounts.length : 0;
        }

        /**
         * Creates a fresh RemoteViews on each call, so no text or visibility carries over from
         * another row. The position is checked against getCount rather than assumed valid.
         */
        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.quick_balances_widget_small_single_acc_item);

            // An out-of-range position returns the blank item layout instead of throwing. For
            // example, position 5 after a reload shrank the list to 3 gets an empty row.
            if (position < getCount()) {
                Account account = accounts[position];
                // The name is trimmed for display only; the untrimmed name goes into the click
                // extras below.
                remoteViews.setTextViewText(R.id.kb_acc_name_text_view, account.name.trim());

                // Every row reads the same repository timestamp. When there is none, the label is
                // set to empty text rather than left unset.
                Date lastUpdated = repository.getLastUpdated();

                if (lastUpdated != null) {
                    // The device's 24-hour setting picks which of the two time formats goes into
                    // the refreshed-at text.
                    DateFormat dateFormat = android.text.format.DateFormat.is24HourFormat(context) ? DateFormat.HH_mm : DateFormat.hh_mm_a;

                    remoteViews.setTextViewText(R.id.kb_last_update_text_view,
                        context.getString(R.string.kb_refreshed_at_text_1_arg_no_pull, dateFormat.format(lastUpdated)));
                } else {
                    remoteViews.setTextViewText(R.id.kb_last_update_text_view, "");
                }

                // balance rows are only filled in for accounts that are not nominated
                if (!account.isNominatedAccount) {
                    // Both colours are read from resources for each row. They are passed, together
                    // with a new AccountBalanceConfigImpl, to BalanceBinder, which receives the
                    // middle and bottom label and value view ids.
                    int valueColor = ContextCompat.getColor(context, R.color.color_quick_balance_widget_positive_value);
                    int warningColor = ContextCompat.getColor(context, R.color.color_quick_balance_widget_negative_value);

                    new BalanceBinder(new AccountBalanceConfigImpl(), context, valueColor, warningColor)
                            .bind(account, remoteViews, R.id.kb_acc_middle_label_text_view, R.id.kb_acc_middle_text_view,
                                    R.id.kb_acc_bottom_label_text_view, R.id.kb_acc_bottom_text_view);
                }

                // nominated accounts hide the balance rows
                int visibility = account.isNominatedAccount ? View.GONE : View.VISIBLE;
                // Visibility is set on all four views for every row, so a reused layout never
                // keeps a state from an earlier row.
                remoteViews.setViewVisibility(R.id.kb_acc_middle_text_view, visibility);
                remoteViews.setViewVisibility(R.id.kb_acc_bottom_text_view, visibility);
                remoteViews.setViewVisibility(R.id.kb_acc_middle_label_text_view, visibility);
                remoteViews.setViewVisibility(R.id.kb_acc_bottom_label_text_view, visibility);

                // Android merges these extras into the click template of the hosting collection
                // view, so a tap reports which widget and which account was chosen.
                Intent pendingIntent = new Intent();
                // The value 2 is the same in all three factories.
                pendingIntent.putExtra(EXTRA_WHAT, 2);
                pendingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                pendingIntent.putExtra(EXTRA_ACCOUNT_IDENTIFIER, account.identifier);
                pendingIntent.putExtra(EXTRA_ACCOUNT_NAME, account.name);
                pendingIntent.putExtra(EXTRA_BUSINESS_CLIENT_NUMBER, account.businessClientNumber);
                pendingIntent.putExtra(EXTRA_ORGANIZATIONS_DATA_MODEL_NAME, account.organizationName);
                pendingIntent.putExtra(EXTRA_BUSINESS_VIEW_ACCOUNT, account.isBusinessViewAccount);
                // Only the account container gets the fill-in intent; out-of-range rows get no
                // click extras at all.
                remoteViews.setOnClickFillInIntent(R.id.kb_account_container, pendingIntent);
            }

            return remoteViews;
        }

        /**
         * The host shows this row until getViewAt delivers the real one; all three factories use
         * the same loading layout.
         */
        @Override
        public RemoteViews getLoadingView() {
            return new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_loading_item);
        }

        /**
         * Returns one view type because every row, including the blank out-of-range row, uses the
         * single item layout.
         */
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Ids are just positions, so with stable ids declared, position 0 has id 0 whichever
         * account sits there after a reload.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Sends an explicit broadcast to this widget's own provider class, carrying the action and
         * the widget id so that the provider can act on that instance. It uses the enclosing
         * service's base context.
         */
        private void sendBroadcastAction(String action) {
            Intent intent = new Intent(getBaseContext(), QuataTroSmallSingleAccountWidgetProvider.class);
            intent.setAction(action);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            getBaseContext().sendBroadcast(intent);
        }
    }

    /**
     * Builds single-account rows like the small factory, with a larger item layout, the account
     * image and a warning line added.
     */
    public class QuataTroSingleAccountWidgetFactory implements RemoteViewsFactory {
        @Inject
        QuickInfoView repository;

        /**
         * Decodes the bitmap for each row's account. It is injected with the repository in
         * onCreate and is null before that.
         */
        @Inject
        AccountImageHelper imageLoader;

        private final Context context;
        private final int appWidgetId;

        private Account[] accounts;

        public QuataTroSingleAccountWidgetFactory(Context context, Intent intent) {
            this.context = context;
            this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        @Override
        public void onCreate() {
            logger.debug("onCreate()");
            ((MobileBankingApplication) getApplication()).getComponent().inject(this);
        }

        @Override
        public void onDestroy() {
            logger.debug("onDestroy()");
        }

        /**
         * Follows the same load-and-report steps as the small factory, but the not-set-up and
         * network-error actions come from QuataTroSingleAccountWidgetProvider.
         */
        @Override
        public void onDataSetChanged() {
            logger.debug("onDataSetChanged()");
            try {
                accounts = repository.getQuickInfo();

                if (accounts != null && accounts.length == 0) {
                    sendBroadcastAction(QuataTroSingleAccountWidgetProvider.actionNotSetUp);
                }
            } catch (Exception e) {
                logger.error("onDataSetChanged()", e);

                // Cleared on failure so that getCount drops to 0.
                accounts = null;

                sendBroadcastAction(QuataTroSingleAccountWidgetProvider.actionNetworkError);
            }
        }

        @Override
        public int getCount() {
            return accounts != null ? accounts.length : 0;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.quick_balances_widget_single_acc_item);

            // Positions at or beyond getCount return the blank single-account item.
            if (position < getCount()) {
                Account account = accounts[position];
                remoteViews.setTextViewText(R.id.kb_acc_name_text_view, account.name.trim());

                Date lastUpdated = repository.getLastUpdated();

                if (lastUpdated != null) {
                    DateFormat dateFormat = android.text.format.DateFormat.is24HourFormat(context) ? DateFormat.HH_mm : DateFormat.hh_mm_a;

                    remoteViews.setTextViewText(R.id.kb_last_update_text_view,
                            context.getString(R.string.kb_refreshed_at_text_1_arg_no_pull, dateFormat.format(lastUpdated)));
                } else {
                    remoteViews.setTextViewText(R.id.kb_last_update_text_view, "");
                }

                // The image is set for every account, whether or not it is nominated.
                remoteViews.setImageViewBitmap(R.id.kb_acc_image_view, imageLoader.decodeAccountImage(account));

                // balance rows are only filled in for accounts that are not nominated
                if (!account.isNominatedAccount) {
                    // Colours and binding follow the same steps as in the small factory.
                    int valueColor = ContextCompat.getColor(context, R.color.color_quick_balance_widget_positive_value);
                    int warningColor = ContextCompat.getColor(context, R.color.color_quick_balance_widget_negative_value);

                    new BalanceBinder(new AccountBalanceConfigImpl(), context, valueColor, warningColor)
                            .bind(account, remoteViews, R.id.kb_acc_middle_label_text_view, R.id.kb_acc_middle_text_view,
                                    R.id.kb_acc_bottom_label_text_view, R.id.kb_acc_bottom_text_view);
                }

                // nominated accounts hide the balance rows
                int visibility = account.isNominatedAccount ? View.GONE : View.VISIBLE;
                remoteViews.setViewVisibility(R.id.kb_acc_middle_text_view, visibility);
                remoteViews.setViewVisibility(R.id.kb_acc_bottom_text_view, visibility);
                remoteViews.setViewVisibility(R.id.kb_acc_middle_label_text_view, visibility);
                remoteViews.setViewVisibility(R.id.kb_acc_bottom_label_text_view, visibility);

                // The warning line is shown only when hasWarning() is true. Its text is taken from
                // the string resource id that warningMessage() returns, and that text is set for
                // every row.
                remoteViews.setViewVisibility(R.id.kb_acc_warning_text_view, account.hasWarning() ?
                        View.VISIBLE : View.GONE);
                remoteViews.setTextViewText(R.id.kb_acc_warning_text_view, context.getString(account.warningMessage()));

                // The click extras are the same as in the small factory, including EXTRA_WHAT set
                // to 2.
                Intent pendingIntent = new Intent();
                pendingIntent.putExtra(EXTRA_WHAT, 2);
                pendingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                pendingIntent.putExtra(EXTRA_ACCOUNT_IDENTIFIER, account.identifier);
                pendingIntent.putExtra(EXTRA_ACCOUNT_NAME, account.name);
                pendingIntent.putExtra(EXTRA_BUSINESS_CLIENT_NUMBER, account.businessClientNumber);
                pendingIntent.putExtra(EXTRA_ORGANIZATIONS_DATA_MODEL_NAME, account.organizationName);
                pendingIntent.putExtra(EXTRA_BUSINESS_VIEW_ACCOUNT, account.isBusinessViewAccount);
                remoteViews.setOnClickFillInIntent(R.id.kb_account_container, pendingIntent);
            }

            return remoteViews;
        }

        @Override
        public RemoteViews getLoadingView() {
            return new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_loading_item);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Broadcasts go to QuataTroSingleAccountWidgetProvider for this widget id.
         */
        private void sendBroadcastAction(String action) {
            Intent intent = new Intent(getBaseContext(), QuataTroSingleAccountWidgetProvider.class);
            intent.setAction(action);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            getBaseContext().sendBroadcast(intent);
        }
    }

    /**
     * Builds multi-account rows with the name, image, balance rows and warning line, but no
     * last-refreshed text. Unlike the other two factories, it also broadcasts an update action
     * after each load that does not throw.
     */
    public class QuataTroMultiAccountWidgetFactory implements RemoteViewsFactory {
        private final Context context;
        private final int appWidgetId;

        @Inject
        QuickInfoView repository;

        @Inject
        AccountImageHelper imageLoader;

        private Account[] accounts;

        public QuataTroMultiAccountWidgetFactory(Context context, Intent intent) {
            this.context = context;
            this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        @Override
        public void onCreate() {
            logger.debug("onCreate()");
            ((MobileBankingApplication) getApplication()).getComponent().inject(this);
        }

        @Override
        public void onDestroy() {
            logger.debug("onDestroy()");
        }

        /**
         * Outcomes of a load: 0 accounts send actionNotSetUp, 2 accounts send actionAccountUpdate,
         * and an exception sends actionNetworkError.
         */
        @Override
        public void onDataSetChanged() {
            logger.debug("onDataSetChanged()");
            try {
                accounts = repository.getQuickInfo();

                if (accounts != null && accounts.length == 0) {
                    sendBroadcastAction(QuataTroMultiAccountWidgetProvider.actionNotSetUp);
                } else {
                    // This branch also runs when the repository returns null without throwing, so
                    // a null result still sends actionAccountUpdate and shows zero rows.
                    sendBroadcastAction(QuataTroMultiAccountWidgetProvider.actionAccountUpdate);
                }
            } catch (Exception e) {
                logger.error("onDataSetChanged()", e);

                // Cleared so that getCount reports 0 after a failure.
                accounts = null;

                sendBroadcastAction(QuataTroMultiAccountWidgetProvider.actionNetworkError);
            }
        }

        @Override
        public int getCount() {
            // For example, 6 accounts give 6 rows, and a null array gives 0.
            return accounts != null ? accounts.length : 0;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.quick_balances_widget_multiple_acc_item);

            // Out-of-range positions get the blank multi-account item with no click extras.
            if (position < getCount()) {
                Account account = accounts[position];
                // There is no last-updated label in this layout, so the repository timestamp is
                // not read here.
                remoteViews.setTextViewText(R.id.kb_acc_name_text_view, account.name.trim());

                // The bitmap is set before the nominated check, so nominated accounts also show
                // their image.
                remoteViews.setImageViewBitmap(R.id.kb_acc_image_view, imageLoader.decodeAccountImage(account));

                // balance rows are only filled in for accounts that are not nominated
                if (!account.isNominatedAccount) {
                    // Colours are read and passed to BalanceBinder only for accounts that are not
                    // nominated.
                    int valueColor = ContextCompat.getColor(context, R.color.color_quick_balance_widget_positive_value);
                    int warningColor = ContextCompat.getColor(context, R.color.color_quick_balance_widget_negative_value);

                    new BalanceBinder(new AccountBalanceConfigImpl(), context, valueColor, warningColor)
                            .bind(account, remoteViews, R.id.kb_acc_middle_label_text_view, R.id.kb_acc_middle_text_view,
                                    R.id.kb_acc_bottom_label_text_view, R.id.kb_acc_bottom_text_view);
                }

                // Nominated accounts get GONE on all four balance views, and all other accounts
                // get VISIBLE, on every call.
                int visibility = account.isNominatedAccount ? View.GONE : View.VISIBLE;
                remoteViews.setViewVisibility(R.id.kb_acc_middle_text_view, visibility);
                remoteViews.setViewVisibility(R.id.kb_acc_bottom_text_view, visibility);
                remoteViews.setViewVisibility(R.id.kb_acc_middle_label_text_view, visibility);
                remoteViews.setViewVisibility(R.id.kb_acc_bottom_label_text_view, visibility);

                // The warning view becomes visible only when hasWarning() is true, while the text
                // from warningMessage() is set on every row.
                remoteViews.setViewVisibility(R.id.kb_acc_warning_text_view, account.hasWarning() ?
                        View.VISIBLE : View.GONE);
                remoteViews.setTextViewText(R.id.kb_acc_warning_text_view, context.getString(account.warningMessage()));

                // The click extras match the other two factories, so the same keys and values
                // arrive on a tap.
                Intent pendingIntent = new Intent();
                pendingIntent.putExtra(EXTRA_WHAT, 2);
                pendingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                pendingIntent.putExtra(EXTRA_ACCOUNT_IDENTIFIER, account.identifier);
                pendingIntent.putExtra(EXTRA_ACCOUNT_NAME, account.name);
                pendingIntent.putExtra(EXTRA_BUSINESS_CLIENT_NUMBER, account.businessClientNumber);
                pendingIntent.putExtra(EXTRA_ORGANIZATIONS_DATA_MODEL_NAME, account.organizationName);
                pendingIntent.putExtra(EXTRA_BUSINESS_VIEW_ACCOUNT, account.isBusinessViewAccount);
                remoteViews.setOnClickFillInIntent(R.id.kb_account_container, pendingIntent);
            }

            return remoteViews;
        }

        /**
         * Uses the same loading layout as the other two factories.
         */
        @Override
        public RemoteViews getLoadingView() {
            return new RemoteViews(context.getPackageName(), R.layout.quick_balances_widget_loading_item);
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Ids are positions, as in the other two factories.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Sends the explicit broadcast to QuataTroMultiAccountWidgetProvider with this widget's
         * id, using the enclosing service's base context.
         */
        private void sendBroadcastAction(String action) {
            Intent intent = new Intent(getBaseContext(), QuataTroMultiAccountWidgetProvider.class);
            intent.setAction(action);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            getBaseContext().sendBroadcast(intent);
        }
    }
}
