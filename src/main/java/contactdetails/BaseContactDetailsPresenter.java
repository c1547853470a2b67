/*
 * Runs a contact-details list. It receives ContactDetails through sticky events, rebuilds the list
 * rows from them, and reports whether the main mobile number is verified. Navigation callbacks
 * record a pendingAction string. Once isReady is set, the action runs at once through
 * navigateToDetails. Before that, the list is cleared and the action waits for the next
 * navigateToDetails call. That call either starts mobile verification for selectedPhoneNumber or
 * goes home, then clears the action. The outcome of saving the mobile number arrives as a
 * FlagsEvent. A local "verified" mark updates both the model and the matching list row.
 */
package contactdetails;

import android.content.Context;

import app.support.CompatHelpers;

import app.base2.BaseView;
import app.base2.InstructionRow;

import java.util.ArrayList;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.settings.contactdetails.viewmodels.ContactDetailsSimpleViewModel;

import app.contactdetails.ContactDetailsHelper;
import app.contactdetails.ContactDetailsListView;
import app.contactdetails.ContactDetailsNavigationView;

import app.contract.ContactDetailsEvent;
import app.contract.FlagsEvent;
import app.contract.RefreshFlagEvent;

import app.payments.contract.TransferView;

import cms2.CmsCallbacks;

import app.viewmodels.AddressFormEvents.AddressFieldType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseContactDetailsPresenter extends ContactDetailsBasePresenter implements ContactDetailsNavigationView {

    private final Context context;

    private final ContactDetailsHelper navigator;

    private final TransferView notifier;
    private final CmsCallbacks verificationStore;
    private final EventBus eventBus;
    private final AnalyticsTracker analyticsTracker;

    /**
     * Set on the first navigateToDetails call and never reset in this class.
     */
    protected boolean isReady;
    protected ContactDetails contactDetails;
    protected ContactDetailsListView view;
    /**
     * Set when verification of a number starts; cleared when the save result arrives.
     */
    protected boolean isVerifyingMobile;

    /**
     * One of "ADD_PHONE_NUMBER", "VERIFY_MOBILE", "ADD_EMAIL", "ADD_ADDRESS", or null once
     * consumed.
     */
    protected String pendingAction;
    protected String selectedPhoneNumber;

    /**
     * Set by enterErrorState and never cleared here.
     */
    private boolean inErrorState;

    public BaseContactDetailsPresenter(Context context, ContactDetailsHelper navigator,
                                       CmsCallbacks verificationStore, TransferView notifier,
                                       EventBus eventBus, AnalyticsTracker analyticsTracker) {
        super(context, navigator, eventBus);

        this.context = context;
        this.verificationStore = verificationStore;
        this.notifier = notifier;
        this.navigator = navigator;
        this.eventBus = eventBus;
        this.analyticsTracker = analyticsTracker;
    }

    private ContactDetailsSimpleViewModel createEmptyStateViewModel(String action) {

        // Any action other than ADD_EMAIL or ADD_ADDRESS, ADD_PHONE_NUMBER included, keeps this
        // phone message.
        String message = context.getString(R.string.kb_you_have_no_phone_numbers); // Default case

        switch (action) {
            case "ADD_EMAIL":
                message = context.getString(R.string.kb_you_have_no_emails_linked);
                break;

            case "ADD_ADDRESS":
                message = context.getString(R.string.kb_you_have_no_address);
                break;
        }

        return new ContactDetailsSimpleViewModel(message, ContactDetailsSimpleViewModel.What.ERROR_BODY);
    }

    private void notifyMobileVerificationState() {
        if (contactDetails != null) {
            ContactDetails.PhoneNumbersDataModel mobile = null;
            boolean isVerified = false;

            // Takes the first number whose type is exactly "Mobile" and is marked main. With none,
            // isVerified stays false.
            for (ContactDetails.PhoneNumbersDataModel model : contactDetails.getPhoneNumbers()) {
                if (model.getType().contentEquals("Mobile") && model.isMain()) {
                    mobile = model;
                    break;
                }
            }

            if (mobile != null) {
                isVerified = mobile.isVerified();
            }

            // The state is reported only when the inherited canNavigateBack allows it.
            if (canNavigateBack()) {
                notifier.validateField(6, isVerified);
            }
        }
    }

    private void removeStickyContactDetails() {

        // Uses the default bus. Removing the stale event stops it from being delivered to the
        // sticky subscriber on registration.
        ContactDetailsEvent event = EventBus.getDefault().getStickyEvent(ContactDetailsEvent.class);

        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void refreshContactDetailsView() {
        updateListItems();
        view.showEmptyState();
    }

    private void markPhoneVerified() {
        // Needs contactDetails and selectedPhoneNumber set; only the first number with an equal
        // value is marked.
        for (ContactDetails.PhoneNumbersDataModel number : contactDetails.getPhoneNumbers()) {
            if (number.getValue().contentEquals(selectedPhoneNumber)) {
                number.setVerified(true);
                break;
            }
        }
    }

    private void markPhoneAsVerifiedInList() {
        ArrayList<InstructionRow> items = view.getListItems();

        // Rows that are not AddressFieldType are skipped. The first matching row is updated in
        // place and its index goes to showListCount.
        for (int i = 0; i < items.size(); i++) {
            InstructionRow item = items.get(i);

            if (item instanceof AddressFieldType) {
                AddressFieldType viewModel = (AddressFieldType) item;
                if (viewModel.getValue().contentEquals(selectedPhoneNumber)) {
                    viewModel.setVerified(true);
                    view.showListCount(i);
                    break;
                }
            }
        }
    }

    private void updateListItems() {
        ArrayList<InstructionRow> viewModels = buildContactDetailsItems();
        view.setListItems(viewModels);
    }

    @Override
    public void navigateBack() {
        // Runs now if ready; otherwise the list is cleared and the action waits for
        // navigateToDetails.
        pendingAction = "ADD_PHONE_NUMBER";

        if (isReady) {
            navigateToDetails();
        } else {
            view.clearList();
        }
    }

    @Override
    public void navigateToAddressType(AddressFieldType addressType) {
        pendingAction = "VERIFY_MOBILE";
        // Remembers which number navigateToDetails will hand to verification.
        selectedPhoneNumber = addressType.getValue();

        if (isReady) {
            navigateToDetails();
        } else {
            view.clearList();
        }
    }

    @Override
    public void navigateToEmailList() {
        // With no data yet, this loads. Otherwise it rebuilds from the cached copy and dismisses
        // the list while a mobile verification is running.
        if (contactDetails == null) {
            loadContactDetails();
        } else {
            refreshContactDetailsView();

            if (isVerifyingMobile) {
                view.dismissList();
            }
        }
    }

    @Override
    protected InstructionRow createFooter(String action) {

        // In error state, every footer becomes the empty-state message chosen by action.
        if (inErrorState) {
            return createEmptyStateViewModel(action);
        }

        return super.createFooter(action);
    }

    @Override
    public void navigateToSettings() {
        // A null action makes navigateToDetails go home.
        pendingAction = null;

        if (isReady) {
            navigateToDetails();
        } else {
            view.clearList();
        }
    }

    @Override
    public boolean shouldShowFooter(String pendingAction) {
        boolean isShowing = false;

        // Switching on a null action throws NullPointerException, and the three cases need
        // contactDetails set. Unknown actions return false. Addresses show the footer only when
        // both residential and postal are null.
        switch (pendingAction) {
            case "ADD_EMAIL":
                isShowing = contactDetails.getEmailAddresses() == null || contactDetails.getEmailAddresses().isEmpty();
                break;

            case "ADD_PHONE_NUMBER":
                isShowing = contactDetails.getPhoneNumbers() == null
                        || contactDetails.getPhoneNumbers().isEmpty();
                break;

            case "ADD_ADDRESS":
                isShowing = contactDetails.getResidentialAddress() == null
                        && contactDetails.getPostalAddress() == null;
                break;
        }

        return isShowing;
    }

    @Override
    public void navigateToDetails() {
        // With "VERIFY_MOBILE", the list is dismissed, the flag is set and the number goes to
        // verificationStore; any other action, null included, calls navigateToHome. The action is
        // cleared in both cases, so it runs once.
        isReady = true;

        if (pendingAction != null && pendingAction.contentEquals("VERIFY_MOBILE")) {
            view.dismissList();
            isVerifyingMobile = true;
            verificationStore.onError(selectedPhoneNumber);
        } else {
            navigateToHome();
        }

        clearPendingAction();
    }

    @Override
    public void navigateToSearch() {
        pendingAction = "ADD_EMAIL";

        if (isReady) {
            navigateToDetails();
        } else {
            view.clearList();
        }
    }

    @Subscribe(sticky = true)
    public void onContactDetailsReceived(ContactDetailsEvent event) {
        // The event is consumed first so a later registration does not receive it again.
        eventBus.removeStickyEvent(event);

        // A false flag leaves contactDetails unchanged and only shows loading.
        if (event.flag) {
            contactDetails = event.value;

            refreshContactDetailsView();
            notifyMobileVerificationState();
        } else {
            view.showLoadingList();
        }
    }

    @Subscribe(sticky = true)
    public void onRefreshContactDetails(RefreshFlagEvent event) {
        eventBus.removeStickyEvent(event);
        loadContactDetails();
    }

    @Subscribe
    public void onSaveMobileReturned(FlagsEvent event) {
        // Cleared for every outcome.
        isVerifyingMobile = false;

        // Flag false hides the list. Flag true with second false shows the invalid-number message.
        // Second true with first false hides the list. Both true show the selected number as
        // title.
        if (event.flag) {
            if (!event.second) {
                view.showListMessage(R.string.sorry, context.getString(R.string.invalid_nz_mobile_number_error));
            } else if (!event.first) {
                view.hideList();
            } else {
                view.showListTitle(selectedPhoneNumber);
            }
        } else {
            view.hideList();
        }
    }

    @Override
    public void navigateToTab(int action) {
        // Any value other than -1 only logs the skip. -1 marks the number verified in both the
        // model and the list.
        if (action != -1) {
            analyticsTracker.send("Personal Contact Details", "Skip Verify", null);
        } else {
            // Mark number as verified locally
            markPhoneVerified();
            markPhoneAsVerifiedInList();
        }
    }

    protected void enterErrorState() {
        inErrorState = true;
        // Footers built after this point come from createEmptyStateViewModel.
        view.refreshList();
    }

    @Override
    public void navigateUp() {
        pendingAction = "ADD_ADDRESS";

        if (isReady) {
            navigateToDetails();
        } else {
            view.clearList();
        }
    }

    private void clearPendingAction() {
        pendingAction = null;
    }

    @Override
    public ArrayList<InstructionRow> getAddressItems() {
        return view.getListItems();
    }

    @Override
    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    /**
     * Only shows the list here; subclasses may override this to fetch data.
     */
    protected void loadContactDetails() {
        view.showList();
    }

    protected void showItemError(String message) {
        view.showListError(message);
    }

    @Override
    public void onCreate() {
        // Clears a leftover sticky ContactDetailsEvent before the subscriber receives it.
        removeStickyContactDetails();
    }

    @Override
    public void navigateToPhoneList() {
        loadContactDetails();
    }

    @Override
    public void onAddressUpdated(int count) {
        view.showListCount(count);
    }

    @Override
    public void attachView(BaseView view) {
        // Stores the view as ContactDetailsListView; every other method relies on this having run.
        this.view = CompatHelpers.Companion.castTo(view, ContactDetailsListView.class);
    }
}
