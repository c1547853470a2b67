/*
 * Shows one pending transaction and handles authorising and deleting it. attachView and
 * setReference come first; attachAndLoad then registers and passes the reference to
 * pendingStore.setTitle, and the detail is received as a DetailResult and turned into a
 * Confirmation that feeds the header, summary, amount row and CMS pages. Delete and authorise set
 * hasPendingAction and call PaymentsApi. Their outcomes are taken from sticky
 * FallbackPayloadHolder and NullPayloadHolder events, which applyDetails uses to refresh counters
 * and caches or to show an error.
 */
package payTransfer.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import api.model.AccountBalance;
import api.model.MenuItem2;

import app.payments.contract.DateSource;
import app.payments.contract.TransferView;

import app.network.api.PaymentsApi;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.CMSConfig;

import app.payment.ConfirmationBuilder;

import app.banking.repository.AccountsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.MessageView;
import app.banking.repository.ScreenTitleView;
import app.banking.repository.SettingsView;

import app.base3.PaymentSummary;

import app.result.DetailResult;
import app.result.FallbackPayloadHolder;
import app.result.NullPayloadHolder;

import app.services.ApplicationService;

import app.support.AppUtils;

import api.pending.PendingTransactionDetailResponse;

public class TransactionDetailsPresenter
{
    private final MessageView storage;
    private final AccountsView detailsStore;
    private final SettingsView listCache;
    private final ContactInfoView itemCache;
    private final ScreenTitleView pendingStore;
    private final TransferView summaryRows;
    private final ApplicationService progress;
    private final AnalyticsTracker analytics;
    private final PaymentsApi transactionRepository;
    private final DateSource rowsFormatter;
    private final org.greenrobot.eventbus.EventBus eventBus;
    private Resources resources;

    private PendingTransactionDetailResponse.PendingTransactionDetail transaction;
    private TransactionDetailsView view;
    /**
     * Built from the latest successful detail; showAmounts, showDisclaimer and the other CMS pages
     * read it, so they need a detail loaded first.
     */
    private ConfirmationBuilder.Confirmation cmsConfig;
    /**
     * While set, a detail arriving does not hide loading; applyDetails clears it, and it is kept
     * in the saved bundle.
     */
    private boolean hasPendingAction;
    /**
     * Passed to pendingStore.setTitle each time the transaction is reloaded.
     */
    private String reference;

    public TransactionDetailsPresenter(final Context context, final org.greenrobot.eventbus.EventBus eventBus, ScreenTitleView pendingStore,  MessageView storage,
                                       AccountsView detailsStore, ContactInfoView itemCache, SettingsView listCache, PaymentsApi transactionRepository, TransferView summaryRows, DateSource rowsFormatter,
                                       AnalyticsTracker analytics, ApplicationService progress)
    {
        this.storage = storage;
        this.detailsStore = detailsStore;
        this.itemCache = itemCache;
        this.listCache = listCache;
        this.transactionRepository = transactionRepository;
        this.summaryRows = summaryRows;
        this.rowsFormatter = rowsFormatter;
        this.analytics = analytics;
        this.progress = progress;
        this.resources = context.getResources();
        this.eventBus = eventBus;
        this.pendingStore = pendingStore;
    }

    // region Private Methods
    private CMSConfig.CMSConfigBuilder newCmsBuilder()
    {
        return new CMSConfig.CMSConfigBuilder()
                .withShowFooter( true )
                .withShowHeader( transaction.expired )
                .withCategory( cmsConfig.getTitle() )
                .withSubtitle( cmsConfig.getSubtitle() );
    }

    /**
     * Analytics are sent and hasPendingAction is cleared whatever the outcome. On success, the
     * caches are cleared, progress is reset to 0, the summary counters are updated and each
     * balance update goes to detailsStore. On failure with error set, the transaction is reloaded
     * and loading stays on. For example, a failed delete (error false) ends with loading off,
     * while a failed authorise keeps it on.
     */
    private void applyDetails( final PaymentSummary summary, final TransactionMessageProvider messageProvider, final String description, boolean error )
    {
        analytics.send( "Transaction Details", description, null );
        boolean reloading = false;
        hasPendingAction = false;
        if( summary != null && summary.success )
        {
            view.showDetailsText( messageProvider.getMessage( summary ) );
            itemCache.clear();
            listCache.clear();
            storage.clear();
            progress.update( 0 );
            summaryRows.validateField( 4, summary.hasUnauthorisableTransactions );
            summaryRows.updateProfileCounter( 2, summary.pendingTransactionCount );
            summaryRows.updateProfileCounter( 3, summary.transactionsWaitingOnOthersCount );
            final AccountBalance[] updates = summary.updates;
            if( updates != null )
            {
                for( AccountBalance update : updates )
                {
                    detailsStore.isTransactionAllowed( update );
                }
            }
        }
        else
        {
            // A null summary or a blank message falls back to the generic unexpected-error string.
            String message = summary != null && AppUtils.isNotBlank( summary.message ) ? summary.message :
                    resources.getString( R.string.kb_unexpected_error_message );
            view.showError( message );
            if( error )
            {
                pendingStore.clear();
                reloadTransaction();
                reloading = true;
            }
        }
        view.setLoading( reloading );
    }
    // endregion

    // region Public Methods
    public void requestDelete()
    {
        // The flag is set before the call so that a detail arriving meanwhile leaves loading on.
        hasPendingAction = true;
        view.setLoading( true );
        transactionRepository.deletePayment( transaction.id );
    }

    public void showAmounts()
    {
        view.showAmountRow( cmsConfig.isTermsRequired(), cmsConfig.getMessage());
    }

    public void restoreState( final Bundle savedInstanceState )
    {
        // A fresh start, with no bundle, clears pendingStore and drops leftover sticky outcomes,
        // so a result meant for an earlier screen is not applied when this one registers.
        if( savedInstanceState == null )
        {
            pendingStore.clear();
            eventBus.removeStickyEvent( FallbackPayloadHolder.class );
            eventBus.removeStickyEvent( NullPayloadHolder.class );
        }
        else
        {
            hasPendingAction = savedInstanceState.getBoolean( "extra-has-pending-action" );
        }
    }

    public void showDeleteMessage()
    {
        view.showConfirmation( resources.getString( R.string.kb_pending_transaction_delete_confirmation_message ) );
    }

    public void requestAuthorise()
    {
        hasPendingAction = true;
        view.setLoading( true );
        transactionRepository.getPaymentStatus( transaction.id );
    }

    public void showDisclaimer()
    {
        view.showCmsConfig( newCmsBuilder()
                .withIdentifier( "Disclaimer" )
                .withTitle( "InternationalMoneyTransferDisclaimer" )
                .withSection( resources.getString( R.string.kb_international_disclaimer_title ) )
                .build() );
    }


    @org.greenrobot.eventbus.Subscribe
    public void onEvent( DetailResult result )
    {
        // A false flag shows the empty state and leaves any earlier transaction and confirmation
        // in place.
        if(result.isFlag())
        {
            transaction = result.getDetail();
            cmsConfig = new ConfirmationBuilder( resources, rowsFormatter )
                    .setUseStartDate( true )
                    .setFirstLastPaymentDate( transaction.firstLastPaymentDate )
                    .setShowFirstLastPayment( transaction.showFirstLastPayment )
                    .setBankDetails( transaction.bankDetails )
                    .setAmount( transaction.amount )
                    .setFrequency( transaction.frequency )
                    .setExpired( transaction.expired )
                    .setAuthorisationPending( transaction.authorisationPending )
                    .setCreatedBy( transaction.createdBy )
                    .setWaitingOn( transaction.waitingOn )
                    .setFromAccountNumber( transaction.fromAccountNumber )
                    .setFromAccountName( transaction.fromAccountName )
                    .setYourStatementDetail( transaction.yourStatementDetail )
                    .setPaymentDate( transaction.paymentDate )
                    .setToNumber( transaction.toNumber )
                    .setToName( transaction.toName )
                    .setTheirStatementDetail( transaction.theirStatementDetail )
                    .setPayer( transaction.payer )
                    .setRawPaymentType( transaction.rawPaymentType )
                    .setShowYourStatementDetail( transaction.showYourStatementDetail )
                    .setExchange( transaction.exchange )
                    .setPaymentType( transaction.paymentType )
                    .setNote( transaction.note )
                    .setAuthorityNumber( transaction.reference )
                    .setShowTheirStatementDetails( transaction.showTheirStatementDetails )
                    .setYourPhoneNumber( transaction.yourPhoneNumber )
                    .setTheirPhoneNumber( transaction.theirPhoneNumber )
                    .setBankDetailsAddress( transaction.bankDetailsAddress )
                    .setBankDetailsAddress( transaction.postalAddress )
                    .setOffline( transaction.offline )
                    .setOverLimit( transaction.overLimit )
                    .build();
            view.showHeader( cmsConfig.getTitle(), cmsConfig.getSubtitle(), transaction.expired );
            view.showSummary( cmsConfig.getItems() );
            // While delete or authorise is pending, loading stays on until applyDetails decides.
            if( !hasPendingAction )
            {
                view.setLoading( false );
            }
        }
        else
        {
            view.showEmptyState();
        }

    }

    public void showProcessingTimes()
    {
        final CMSConfig.CMSConfigBuilder builder = newCmsBuilder();
        // Only the three listed types get a title, and others keep the builder without one; a null
        // paymentType throws NullPointerException in this string switch.
        switch( transaction.paymentType )
        {
            case "TelegraphicTransfer":
                builder.withTitle( "ProcessingTimeTelegraphicTransfer" );
                break;
            case "DirectCredit":
                builder.withTitle( "ProcessingTimeDirectCredit" );
                break;
            case "BankDraft":
                builder.withTitle( "ProcessingTimeBankDraft" );
                break;
            default:
                break;
        }
        builder.withIdentifier( "Processing Times" );
        builder.withSection( resources.getString( R.string.kb_international_processing_times_title ) );
        // The start and end values go in as text; for example, 2 and 5 become the tags "2" and
        // "5".
        builder.withTags( String.valueOf( transaction.processingTimeStart ), String.valueOf( transaction.processingTimeEnd ) );
        view.showCmsConfig( builder.build() );
    }


    public void showTermsAndConditions()
    {
        analytics.send( "Transaction Details", "View Intl. Ts & Cs", null );
        view.showCmsConfig( newCmsBuilder()
                .withTitle( "InternationalTermsAndConditions" )
                .withIdentifier( "Terms & Conditions" )
                .withSection( resources.getString( R.string.kb_international_terms_conditions_title ) )
                .build() );
    }

    public void refreshDetails()
    {
        view.setLoading( true );
        reloadTransaction();
    }

    @org.greenrobot.eventbus.Subscribe( sticky = true)
    public void onEvent( FallbackPayloadHolder payloadHolder )
    {
        // Removing the sticky event means it is applied once and not delivered again on the next
        // register.
        eventBus.removeStickyEvent( payloadHolder );
        // The delete success text does not depend on the summary, and error is false, so a failed
        // delete shows its message without reloading.
        applyDetails( payloadHolder.getPayload(), new TransactionMessageProvider()
        {
            @Override
            public String getMessage( PaymentSummary summary )
            {
                return resources.getString( R.string.kb_pending_transaction_success_deleted_message );
            }
        }, "Delete Transaction", false );
    }

    @org.greenrobot.eventbus.Subscribe( sticky = true)
    public void onEvent( NullPayloadHolder nullPayloadHolder )
    {
        eventBus.removeStickyEvent( nullPayloadHolder );
        applyDetails( nullPayloadHolder.getPayload(), new TransactionMessageProvider()
        {
            @Override
            public String getMessage( PaymentSummary detail )
            {
                final String message;
                String[] authorisingEntities = detail.authorisingCustomers;
                // No authorising customers gives the single-line message; otherwise the names are
                // joined, so ["X", "Y"] becomes "X, Y" inside the second message.
                if( authorisingEntities == null || authorisingEntities.length <= 0 )
                {
                    message = resources.getString( R.string.kb_transaction_authorised_success_1_message );
                }
                else
                {
                    String entities = AppUtils.join( ", ", detail.authorisingCustomers );
                    message = resources.getString( R.string.kb_transaction_authorised_success_2_message, entities );
                }
                return message;
            }
        }, "Authorise Transaction", true );
    }

    private void reloadTransaction()
    {
        // Re-requests the transaction by handing the stored reference to pendingStore.setTitle; a
        // null reference is passed through as is.
        pendingStore.setTitle( reference );
    }
    // endregion

    // region Getters
    public boolean canAuthorise()
    {
        // False until a detail has been received.
        return transaction != null && transaction.authorisable;
    }

    public PendingTransactionDetailResponse.PendingTransactionDetail getTransaction()
    {
        return transaction;
    }

    public boolean hasPending()
    {
        return hasPendingAction;
    }


    public void showExpired()
    {
        view.showExpiredMessage( R.string.kb_transaction_expired_message );
    }
    // endregion

    public void detach()
    {
        eventBus.unregister( this );
    }

    public void saveState( final Bundle outState )
    {
        // This is the only value saved, and restoreState reads it back under the same key.
        outState.putBoolean( "extra-has-pending-action", hasPendingAction );
    }

    public void setReference( final String transactionReference )
    {
        this.reference = transactionReference;
    }

    public void attachView( final TransactionDetailsView view )
    {
        this.view = AppUtils.requireNonNullValue( view );
    }

    public void attachAndLoad()
    {
        // Registering first lets sticky outcomes posted earlier reach the handlers above before
        // the reload is requested.
        eventBus.register( this );
        view.setLoading( true );
        reloadTransaction();
    }

    /**
     * Lets each outcome handler supply its own success text to applyDetails.
     */
    private interface TransactionMessageProvider
    {
        String getMessage( final PaymentSummary summary );
    }

    public interface TransactionDetailsView
    {
        void showError( final String error );

        void showAmountRow( final boolean isInternational, final String amount );

        void showDetailsText( final String transactionReference );

        void showConfirmation( final String deleteMessage );

        void showEmptyState();

        void showSummary( final MenuItem2[] summary );

        void setLoading( final boolean loading );

        void showHeader( final String title, final String summaryText, final boolean expired );

        void showCmsConfig( final CMSConfig config );

        void showExpiredMessage( final int stringId );
    }
}
