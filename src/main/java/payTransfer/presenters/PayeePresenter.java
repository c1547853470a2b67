/*
 * Drives an add-or-edit screen for a payee or biller. It keeps a working copy in payee and a
 * snapshot in originalPayee, pushes their fields into a PayeeView, and turns user edits and bus
 * results into view updates. setView must run before initialise, and setPayee or restoreState must
 * supply the payee first, because most methods read both payee and view. Save, validate and delete
 * requests go out through PayeeActions, and their outcomes come back as EventBus events while the
 * presenter is registered between onStart and onStop. The loading flag ties each request to its
 * answer.
 */
package payTransfer.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;

import app.contract.ErrorFlagEvent;
import app.contract.FlagHolderEvent;
import app.contract.IndexEvent;
import app.contract.PayeeActions;
import app.contract.PayeeTypeEvent;
import app.contract.PayeesEvent;

import app.ui.inputfilter.AlphanumericSymbolsInputFilter;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PaymentTemplate;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import app.support.AppUtils;
import app.support.FindUtils;
import app.support.InputFiltersKt;

public class PayeePresenter
{
    /**
     * Answers rule questions (isActive, isEditable, isScheduled, comparePayees) and sends the
     * requests (applyCode, deletePayee, replacePayee, refresh) whose results come back as bus
     * events.
     */
    private final PayeeActions actions;
    private final AnalyticsTracker analytics;
    private final org.greenrobot.eventbus.EventBus eventBus;
    private final Resources resources;
    private PayeeView view;
    private String reference;
    /**
     * Working copy that edits change; originalPayee is the snapshot it is compared against in
     * isUnchanged and comparePayees, and the previous value passed to replacePayee.
     */
    private PayeesResponse.Payee payee;
    private PayeesResponse.Payee originalPayee;
    /**
     * Set when a request goes out; onDeletePayeeReturned and onModifyPayeeReturned drop any event
     * that arrives while this is false.
     */
    private boolean loading;
    private boolean biller;
    /**
     * True only between onStart and onStop; nothing here reads it except isAttached.
     */
    private boolean attached;
    /**
     * Chooses the screen after a successful save: showEditPayee while set, showPayee otherwise.
     */
    private boolean pendingAction;
    private boolean reloadPending;

    public PayeePresenter( Context context, PayeeActions actions, AnalyticsTracker analytics, org.greenrobot.eventbus.EventBus eventBus )
    {
        this.actions = actions;
        this.analytics = analytics;
        this.eventBus = eventBus;
        resources = context.getResources();
    }

    /**
     * Called by initialise and after a reload. Later branches can override earlier view calls; for
     * example, a closed biller with a blank description ends with setAccountState(false, false)
     * even if canEditAccount() was true.
     */
    private void populateView()
    {
        // Editable and tax payees get the biller edit layout, and a blank description there also
        // turns the account state off.
        if( payee.editable || payee.taxPayee )
        {
            view.showBillerEdit();
            if( AppUtils.isBlank( payee.description ) )
            {
                view.setAccountState( false, false );
            }
        }
        else
        {
            view.setAccountState( canEditAccount(), false );
        }

        // set editable state to biller detail
        view.setBillerEnabled( !payee.editable );
        view.setNameText( payee.name, biller );
        view.setNotifyState( payee.deferred );
        view.setCodeText( payee.description );
        view.setAddEnabled( isReferenceRequired() );

        // A blank number shows the placeholder instead; setPayeeAccountNumber ignores that exact
        // text, so it never becomes the stored number.
        if( AppUtils.isBlank( payee.number ) )
        {
            view.setAccountText( "00-0000-0000000-00" );
        }
        else
        {
            view.setAccountNumber( payee.number );
        }
        // Caps that input at 60 characters and also runs AlphanumericSymbolsInputFilter on it.
        view.setInputFilters( new InputFilter[]{new InputFilter.LengthFilter( 60 ), new AlphanumericSymbolsInputFilter()} );
        if( biller )
        {
            // The nickname can be edited only once the biller has been persisted.
            view.setNicknameEnabled( payee.isPersisted() );

            // A biller without a number gets a read-only account field; with a number, the account
            // fields are set up but not made visible.
            if( AppUtils.isBlank( payee.number ) )
            {
                view.setAccountEditable( false );
            }
            else
            {
                view.showAccountFields();
                view.setAccountVisible( false );
            }

            if( payee.billerClosed )
            {
                if( AppUtils.isBlank( payee.description ) )
                {
                    view.setAccountState( false, false );
                }
                else
                {
                    view.showBillerFields();
                }
            }
        }
        else
        {
            view.setCodeFilters( InputFiltersKt.createInputFilters() );
        }

        // Reapplies a loading flag that restoreState brought back, so a request still in flight
        // keeps its progress indicator after the screen is re-created.
        if( loading )
        {
            view.setLoadingState( true );
        }

        // Active payees also show their name through showBillerCode.
        if( actions.isActive( payee ) )
        {
            view.showBillerCode( payee.name );
        }
    }

    private void trackDelete()
    {
        final String eventAction = biller ? "Delete Biller" : "Delete Payee";
        analytics.send( "Pay and Transfer", eventAction, null );
    }

    /**
     * Stores the biller's account number on the working payee, so later validation and saves use
     * it.
     */
    private void applyBillerDetail( BillerDetailsResponse.BillerDetails detail )
    {
        payee.number = detail.number;
        view.setAccountNumber( detail.number );
        view.setAccountEditable( true );
        view.showAccountFields();
        view.setAccountVisible( false );
    }

    public void trackCancelTax()
    {
        if( !biller )
        {
            analytics.send( "Go to Pay Tax", "Cancel", null );
        }
    }

    /**
     * Ignored for billers; for payees it records the choice and then asks the view for
     * showPayeeLoaded.
     */
    public void trackGoToPayTax()
    {
        if( !biller )
        {
            analytics.send( "Go to Pay Tax", "Go to Pay Tax", null );
            view.showPayeeLoaded();
        }
    }

    // region Public Methods
    public void submitAccountValidation( String account )
    {
        // A blank account sends nothing and leaves loading unchanged; otherwise loading is set
        // before the request so the result is accepted.
        if( AppUtils.isNotBlank( account ) )
        {
            setLoading( true );
            actions.applyCode( account, payee );
        }
    }

    public void markActionPending()
    {
        // The flag is set before validateFields runs, so a comparePayees result of 0 or 4 leads to
        // showEditPayee rather than showPayee.
        pendingAction = true;
        validateFields();
    }

    public void markPendingReload()
    {
        reloadPending = true;
    }

    public void setPayeeName( final String name )
    {
        // Billers keep the name set by selectBiller, so typed input is dropped, but the save
        // button is still refreshed.
        if( !biller )
        {
            payee.name = name;
        }
        refreshSaveButton();
    }

    public void onStop()
    {
        eventBus.unregister( this );
        attached = false;
    }

    public void onStart()
    {
        // Registering before refresh means a PayeesEvent posted by the reload can reach
        // onReloadPayeesCompleted.
        eventBus.register( this );
        attached = true;
        // Once markPendingReload has run, the next onStart reloads payees once and resets
        // reloadPending. A pending reload takes priority over the biller-detail
        // reload.
        if( reloadPending )
        {
            reloadPending = false;
            actions.refresh();
        }
        else if( biller && payee.billerClosed )
        {
            actions.showError( payee.billerCode );
        }
    }

    public void saveState( Bundle extras )
    {
        // Writes the four values that restoreState reads back under the same keys; reference,
        // pendingAction, reloadPending and attached are not stored.
        extras.putSerializable( "extra-payee", payee );
        extras.putSerializable( "extra-original-payee", originalPayee );
        extras.putBoolean( "extra-is-loading", loading );
        extras.putBoolean( "extra-is-biller", biller );
    }

    public void restoreState( Bundle extras )
    {
        payee = (PayeesResponse.Payee) extras.getSerializable( "extra-payee" );
        originalPayee = (PayeesResponse.Payee) extras.getSerializable( "extra-original-payee" );
        loading = extras.getBoolean( "extra-is-loading" );
        biller = extras.getBoolean( "extra-is-biller" );
    }

    public void setPaymentEnabled( final boolean schedulable )
    {
        // The same flag is shown as the account state and stored as payee.deferred, which
        // populateView later feeds to setNotifyState.
        view.setAccountState( schedulable, true );
        payee.deferred = schedulable;
    }

    public void confirmPayee()
    {
        payee.scheduled = true;
        view.showPayee( payee );
    }

    public void initialise()
    {
        // setView must already have run, and payee must be set because populateView dereferences
        // it.
        AppUtils.requireNonNullWithMessage( view, "Listener not set" );
        populateView();
    }

    /**
     * Clones twice so that payee and originalPayee are separate objects and edits to payee leave
     * the snapshot as it was; if a clone fails, the stack trace is printed and the fields not yet
     * assigned keep their old values.
     */
    protected void copyPayee( final PayeesResponse.Payee payeeResponse )
    {
        try
        {
            originalPayee = (PayeesResponse.Payee) payeeResponse.clone();
            payee = (PayeesResponse.Payee) payeeResponse.clone();
        }
        catch( CloneNotSupportedException e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Null means a new payee, which starts deferred with empty name, number and description. A
     * non-null payee with a null description has it set to "" on the caller's own object before
     * both clones are taken. A CloneNotSupportedException is swallowed, leaving any field not yet
     * assigned unchanged.
     */
    public void setPayee( final PayeesResponse.Payee payeeResponse )
    {
        try
        {
            if( payeeResponse != null )
            {
                if( payeeResponse.description == null )
                {
                    payeeResponse.description = "";
                }
                originalPayee = (PayeesResponse.Payee) payeeResponse.clone();
                payee = (PayeesResponse.Payee) payeeResponse.clone();
            }
            else
            {
                final PayeesResponse.Payee newPayee = new PayeesResponse.Payee();
                payee = newPayee;
                newPayee.deferred = true;
                newPayee.name = "";
                newPayee.number = "";
                newPayee.description = "";
                originalPayee = (PayeesResponse.Payee) newPayee.clone();
            }
        }
        catch( CloneNotSupportedException e )
        {
        }
    }

    public void setPayeeAccountNumber( final String accountNumber )
    {
        // Billers keep their number, and the placeholder text is never stored; in both cases the
        // save button is still refreshed.
        if( !biller && !"00-0000-0000000-00".equals( accountNumber ) )
        {
            payee.number = accountNumber;
        }
        refreshSaveButton();
    }

    public void onAccountFocusChanged( final boolean hasFocus )
    {
        // the account placeholder is only shown while the field is empty and unfocused
        if( !hasFocus && AppUtils.isBlank( payee.number ) )
        {
            view.setAccountText( "00-0000-0000000-00" );
        }
        else if( hasFocus && AppUtils.isBlank( payee.number ) )
        {
            view.setAccountText( "" );
        }
        // The default switch follows focus whether or not the placeholder text changed.
        view.setDefaultSwitch( hasFocus );
    }

    /**
     * Keeps billerReference for showReference, marks the payee as a company, locks the name field,
     * enables the account state and passes the code to actions.showError. The biller flag itself
     * is left to setBiller.
     */
    public void selectBiller( final String billerReference, final String billerCode, final String name )
    {
        reference = billerReference;
        payee.billerCode = billerCode;
        payee.name = name;
        payee.company = true;
        view.setNameText( name, true );
        view.setAccountState( true, false );
        view.setAddEnabled( isReferenceRequired() );
        actions.showError( billerCode );
    }

    public void deletePayee()
    {
        // Loading is set first so that onDeletePayeeReturned accepts the answer.
        setLoading( true );
        actions.deletePayee( payee );
    }

    // endregion Public Methods

    // region Protected Methods
    protected void trackEditOrAdd()
    {
        final String eventAction;
        if( biller )
        {
            eventAction = payee.isPersisted() ? "Edit Biller" : "Add Biller";
        }
        else
        {
            eventAction = payee.isPersisted() ? "Edit Payee" : "Add Payee";
        }
        analytics.send( "Pay and Transfer", eventAction, null );
    }

    public void setBiller( final boolean isBiller )
    {
        // Keeps payee.company and the biller flag in step; payee must already be set.
        payee.company = isBiller;
        this.biller = isBiller;
    }

    protected void setLoading( final boolean loadingState )
    {
        loading = loadingState;
        view.setLoadingState( loadingState );
    }

    public PaymentTemplate buildPaymentTemplate()
    {
        // Wraps the current working payee, with favourite and recurring both set to true.
        return new PaymentTemplate.Builder().withPayee( payee ).withFavourite( true ).withRecurring( true ).build();
    }

    public String getTitle()
    {
        final String title;
        if( biller )
        {
            title = payee.isPersisted() ? "Edit Biller" : "Add Biller";
        }
        else
        {
            title = payee.isPersisted() ? "Edit Payee" : "Add Payee";
        }
        return title;
    }

    /**
     * Codes come from IndexEvent: 0 records analytics and shows the payee, 1 shows add success, 2
     * closes, 3 raises the account alert (marked new when the payee is not persisted), and 4 asks
     * for add confirmation. Any other value does nothing.
     */
    protected void handleAccountValidation( final int resultCode )
    {
        switch( resultCode )
        {
            case 0:
                trackEditOrAdd();
                view.showPayee( payee );
                break;
            case 1:
                view.showAddSuccess();
                break;
            case 2:
                view.closeScreen();
                break;
            case 3:
                final boolean isNew = !payee.isPersisted();
                view.showAccountAlert( isNew, R.string.kb_account_alert_message );
                break;
            case 4:
                view.showAddConfirmation();
                break;
        }
    }

    /**
     * The code comes from comparePayees. 0 and 4 move on to a screen, 1 closes, 2 re-runs
     * applyCode with a null account, and 3 sends a replace request with originalPayee. Codes 2 and
     * 3 set loading so their results are accepted, and other values are ignored.
     */
    protected void handleModifyResult( final int resultCode )
    {
        switch( resultCode )
        {
            case 0:
            case 4:
                if( pendingAction )
                {
                    view.showEditPayee( payee );
                }
                else
                {
                    view.showPayee( payee );
                }
                break;
            case 1:
                view.closeScreen();
                break;
            case 2:
                setLoading( true );
                actions.applyCode( null, payee );
                break;
            case 3:
                setLoading( true );
                actions.replacePayee( payee, originalPayee );
        }

    }

    // endregion

    // region Subscribers
    @org.greenrobot.eventbus.Subscribe
    public void onAccountValidationReturned( final IndexEvent result )
    {
        // Only non-billers react, and loading is cleared before the code is handled; for example,
        // code 0 leaves loading off while showPayee runs.
        if( !biller )
        {
            setLoading( false );
            handleAccountValidation( result.index );
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onBillerDetailReturned( final PayeeTypeEvent event )
    {
        // Applies the detail only for billers and only when the event flag is true; an unavailable
        // biller also shows its statusInformation.
        if( isBiller() && event.flag )
        {
            final BillerDetailsResponse.BillerDetails detail = event.value;
            applyBillerDetail( detail );
            if( detail.isUnavailable() )
            {
                view.showBillerAccount( detail.statusInformation );
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onDeletePayeeReturned( final FlagHolderEvent event )
    {
        // An answer arriving while loading is false is ignored. On success, loading stays on while
        // the screen closes; on failure, it is cleared and the error is shown.
        if( loading )
        {
            if( event.flag )
            {
                trackDelete();
                view.closeOnDelete();
            }
            else
            {
                setLoading( false );
                view.showModifyError();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onModifyPayeeReturned( final ErrorFlagEvent event )
    {
        if( loading )
        {
            // A false flag clears loading and shows the modify error without touching either payee
            // copy.
            if( event.flag )
            {
                trackEditOrAdd();
                // With a pending action, the saved payee becomes the new snapshot; originalPayee
                // and payee are then separate copies. Without one, loading stays on while
                // showPayee runs.
                if( pendingAction )
                {
                    setLoading( false );
                    copyPayee( payee );
                    view.showEditPayee( payee );
                }
                else
                {
                    view.showPayee( payee );
                }
            }
            else
            {
                setLoading( false );
                view.showModifyError();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onReloadPayeesCompleted( final PayeesEvent event )
    {
        // Looks for the reloaded entry whose key equals the current payee.key. A match replaces
        // both copies and redraws the form; no match sends null to showPayee.
        final PayeesResponse.Payee[] payees = event.value;
        final PayeesResponse.Payee result = FindUtils.findFirstMatchInArray( payees, payee.key, new FindUtils.Mapper<PayeesResponse.Payee, String>()
        {
            @Override
            public String map( PayeesResponse.Payee item )
            {
                return item.key;
            }
        } );

        if( result != null )
        {
            payee = result;
            // Both fields now hold separate copies of the reloaded object.
            copyPayee( payee );
            populateView();
        }
        else
        {
            view.showPayee( null );
        }
    }
    // endregion Subscribers

    // region Gets/Is Methods
    public boolean canSave()
    {
        // Needs a non-blank key and a payee that is not flagged editable.
        return AppUtils.isNotBlank( payee.key ) && !payee.editable;
    }

    public boolean isPayeeComplete()
    {
        return payee.isActive();
    }

    public boolean isModifiable()
    {
        // Closed billers and tax payees cannot be modified.
        return !( payee.billerClosed || payee.taxPayee );
    }

    void refreshSaveButton()
    {
        // isFormValid returns true in this class, so here the button tracks payee.isValid() alone.
        view.setSaveEnabled( payee.isValid() && isFormValid() );
    }

    protected PayeesResponse.Payee getPayee()
    {
        return payee;
    }

    public boolean isUnchanged()
    {
        return payee.hasChanged( originalPayee );
    }

    public boolean isBiller()
    {
        return biller;
    }

    protected boolean canEditAccount()
    {
        return actions.isEditable( payee );
    }

    protected boolean isPendingAction()
    {
        return pendingAction;
    }

    public boolean isLoading()
    {
        return loading;
    }

    public boolean isAttached()
    {
        return attached;
    }

    protected boolean isReferenceRequired()
    {
        return actions.isScheduled( payee );
    }
    // endregion

    public void showDeleteConfirmation()
    {
        view.showDeleteMessage( resources.getString( R.string.kb_delete_payee_confirmation ) );
    }

    public void setPayeeReference( String reference )
    {
        // Stores the reference trimmed; a null argument throws NullPointerException from trim.
        payee.description = reference.trim();
    }

    public void validateFields()
    {
        // Validity is read before any view call. The name and number checks run independently, so
        // a blank name and a blank number show both prompts. Only a valid payee goes on to
        // comparePayees and handleModifyResult.
        final boolean payeeValid = payee.isValid();
        if( AppUtils.isBlank( payee.name ) )
        {
            view.showNoPayeeName();
        }

        if( AppUtils.isBlank( payee.number ) )
        {
            view.showDeleteOptions();
        }
        else if( !payee.isValidNumber() )
        {
            view.showAccountAlert( false, R.string.kb_account_alert_message );
            // Resets only the view's field to the snapshot number; payee.number keeps the invalid
            // value.
            view.setAccountNumber( originalPayee.number );
        }

        if( payeeValid )
        {
            final int resultCode = actions.comparePayees( payee, originalPayee );
            handleModifyResult( resultCode );
        }
    }

    public void markPendingActionCleared()
    {
        this.pendingAction = false;
    }

    public void showReference()
    {
        view.showReferenceText( reference );
    }

    public void setView( final PayeeView view )
    {
        this.view = AppUtils.requireNonNullWithMessage( view, "Listener must not be null" );
    }

    protected boolean isFormValid()
    {
        return true;
    }


    /**
     * Screen contract that the presenter drives; every call on it happens from the methods above.
     */
    public interface PayeeView
    {
        void setSaveEnabled( final boolean b );

        void showEditPayee( PayeesResponse.Payee payee );

        void setAddEnabled( final boolean enable );

        void showAddConfirmation();

        void setAccountState( final boolean accountState, final boolean deferredState );

        void showBillerCode( final String payeeResponseName );

        void showNoPayeeName();

        void showBillerAccount( String statusMessage );

        void setNicknameEnabled( final boolean isPersisted );

        void setInputFilters( final InputFilter[] inputFilters );

        void showReferenceText( final String reference );

        void showDeleteMessage( final String message );

        void setDefaultSwitch( boolean enabled );

        void showAddSuccess();

        void setAccountNumber( final String account );

        void showAccountFields();

        void setAccountEditable( final boolean enabled );

        void closeOnDelete();

        void showAccountAlert( final boolean isNew, final int accountId );

        void setLoadingState( boolean loading );

        void showBillerFields();

        void setAccountText( final String defaultAccount );

        void closeScreen();

        void setCodeText( final String description );

        void setBillerEnabled( final boolean billerEnabled );

        void showBillerEdit();

        void showPayeeLoaded();

        void setNameText( final String name, final boolean lock );

        void setAccountVisible( final boolean visible );

        void showPayee( final PayeesResponse.Payee payee );

        void setNotifyState( final boolean deferred );

        void showModifyError();

        void showDeleteOptions();

        void setCodeFilters( final InputFilter[] filters );
    }

}
