/*
 * Drives the mobile-number settings screen. It reads the typed number from VerifyMobileView, keeps
 * what should be rendered in one shared Layout object, and starts save or delete work through
 * CmsCallbacks. Results come back as EventBus events handled by BusSubscriber, which is registered
 * only between onResume and onPause and updates the same Layout before rendering it.
 * hasPendingAction marks an outstanding save or delete so that a restored screen shows progress
 * instead of stale content. setView must be called before any method that touches the view.
 */
package nz.co.sytevio.mobile.ui.settings.presenters;

import android.os.Bundle;

import app.support.AppUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.Serializable;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

import app.contract.FlagOnlyEvent2;
import app.contract.FlagsEvent;
import app.contract.PhoneEvent;

import cms2.CmsCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Drives the verify-mobile settings screen. Its state goes into a Bundle only after galtetor is
 * answered, and is read back only under the same condition.
 */
public class VerifyMobilePresenter {

    private static final String KEY_GALTETOR_ANSWERED = AppUtils.keyFor(VerifyMobilePresenter.class, "extra-galtetor-answered");
    private static final String KEY_HAS_PENDING_ACTION = AppUtils.keyFor(VerifyMobilePresenter.class, "extra-has-pending-action");
    private static final String KEY_LAYOUT = AppUtils.keyFor(VerifyMobilePresenter.class, "extra-layout");
    private final EventBus eventBus;
    private final CmsCallbacks cmsCallbacks;
    private final AnalyticsTracker analyticsTracker;
    private final BusSubscriber subscriber;
    private final Layout layout;
    private VerifyMobileView view;
    private boolean hasPendingAction;
    private boolean galtetorAnswered;
    private boolean restored;
    private TrackingInfo trackingInfo;


    public VerifyMobilePresenter(EventBus eventBus, CmsCallbacks cmsCallbacks, AnalyticsTracker analyticsTracker) {
        this.eventBus = eventBus;
        this.cmsCallbacks = cmsCallbacks;
        this.analyticsTracker = analyticsTracker;
        layout = new Layout();
        subscriber = new BusSubscriber();
        trackingInfo = new TrackingInfo();
    }


    /**
     * Sets mobile to whether libphonenumber parses the typed text as a valid number for region NZ;
     * a parse failure or any other exception gives false instead of propagating. The raw text is
     * stored and rendered either way.
     */
    public void refreshLayout() {
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            layout.mobile = phoneUtil.isValidNumber(phoneUtil.parse(view.getMobileNumber(), "NZ"));
        } catch (Exception e) {
            layout.mobile = false;
        }

        layout.number = view.getMobileNumber();
        view.renderLayout(layout);
    }

    /**
     * Copies the saved values into the existing final layout object, so references obtained from
     * getLayout stay valid. Nothing is restored unless the saved galtetor flag is true.
     */
    public void restoreState(final Bundle bundle) {
        if (bundle != null && bundle.getBoolean(KEY_GALTETOR_ANSWERED)) {
            galtetorAnswered = true;
            // restored tells onResume that this instance came back from saved state, and nothing
            // here clears it afterwards.
            restored = true;
            hasPendingAction = bundle.getBoolean(KEY_HAS_PENDING_ACTION);
            final Layout savedLayout = (Layout) bundle.getSerializable(KEY_LAYOUT);

            // A missing layout leaves the current values in place, while the flags above are still
            // restored.
            if (savedLayout != null) {
                layout.number = savedLayout.number;
                layout.adding = savedLayout.adding;
                layout.mobile = savedLayout.mobile;
                layout.saved = savedLayout.saved;
                layout.landline = savedLayout.landline;
            }
        }

    }

    /**
     * Registers for results first, then chooses what to show. After a restore it shows progress if
     * a save or delete was pending, or else re-renders the saved layout. If galtetor was answered
     * without a restore it exits, and otherwise it shows nothing here.
     */
    public void onResume() {
        eventBus.register(subscriber);
        if (galtetorAnswered) {
            if (restored) {
                if (hasPendingAction) {
                    view.showProgress();
                } else {
                    view.renderLayout(layout);
                }
            } else {
                exit();
            }
        }
    }

    public void onSaveClicked() {
        // A blank number starts nothing, so hasPendingAction becomes true only when a request is
        // actually sent through cmsCallbacks.onError.
        if (AppUtils.isNotBlank(view.getMobileNumber())) {
            hasPendingAction = true;
            view.showProgress();
            cmsCallbacks.onError(view.getMobileNumber());
        }

    }

    /**
     * Pending action and layout are stored only when galtetor is answered, matching the check in
     * restoreState.
     */
    public void saveState(Bundle bundle) {
        bundle.putBoolean(KEY_GALTETOR_ANSWERED, galtetorAnswered);

        if (galtetorAnswered) {
            bundle.putBoolean(KEY_HAS_PENDING_ACTION, hasPendingAction);
            bundle.putSerializable(KEY_LAYOUT, layout);
        }
    }

    /**
     * The initial screen appears only on a fresh start before galtetor is answered.
     */
    public void initialise(final Bundle bundle) {
        if (bundle == null && !galtetorAnswered) {
            view.showInitial();
        }
    }

    /**
     * Returns the layout to an empty adding state; this is used when no number comes back or a
     * delete succeeds.
     */
    protected void resetLayout() {
        layout.saved = false;
        layout.mobile = false;
        layout.landline = false;
        layout.number = null;
        layout.adding = true;
    }

    /**
     * Shows progress and hands control back through cmsCallbacks.onComplete; onBack and onResume
     * both end here.
     */
    protected void exit() {
        view.showProgress();
        cmsCallbacks.onComplete();
    }

    private void showUnexpectedError() {
        view.showAlert("tag-unexpected-error", R.string.kb_unexpected_error_title_text, R.string.kb_unexpected_error_message,
                new AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE));
    }


    public Layout getLayout() {
        return layout;
    }

    /**
     * The delete button is given DeleteConfirmedEvent.class, the event type that
     * BusSubscriber.onDialogButtonClicked handles to start the deletion; the cancel button is
     * given no event class.
     */
    public void showDeleteConfirmation() {
        view.showAlert("tag-confirm-delete", R.string.kb_delete_mobile, R.string.delete_mobile_confirmation_msg,
                new AlertButton(R.string.delete, AlertButton.Disposition.ALERT, DeleteConfirmedEvent.class),
                new AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE));
    }

    public void markGaltetorAnswered() {
        galtetorAnswered = true;
    }

    /**
     * Once unregistered, BusSubscriber receives no results posted while the screen is paused.
     */
    public void onPause() {
        eventBus.unregister(subscriber);
    }

    public void onBack() {
        exit();
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public void setView(VerifyMobileView view) {
        this.view = view;
    }

    public static class DeleteConfirmedEvent {

    }

    /**
     * Default analytics labels sent after a delete result; setTrackingInfo can replace them.
     */
    public static class TrackingInfo {
        public String getCategory() {
            return "Settings";
        }

        public String getAction() {
            return "Delete Mobile";
        }
    }

    public class BusSubscriber {
        @Subscribe
        public void onContactDetailsReturned(final PhoneEvent event) {
            // A false flag means loading failed. When a value is present, a verified number is
            // shown as landline and any other as mobile: isVerified true gives landline true and
            // mobile false.
            if (event.flag) {
                if (event.value == null || event.value.getValue() == null) {
                    resetLayout();
                } else {
                    layout.adding = false;
                    layout.saved = true;
                    layout.landline = event.value.isVerified();
                    layout.mobile = !layout.landline;
                    layout.number = event.value.getValue();
                }

                view.renderLayout(layout);
            } else {
                view.showLoadError();
            }
        }

        @Subscribe
        public void onDeleteMobileReturned(final FlagOnlyEvent2 event) {
            // The event is tracked whether or not the delete succeeded, and the pending flag is
            // cleared before either outcome is shown.
            analyticsTracker.send(trackingInfo.getCategory(), trackingInfo.getAction(), null);
            hasPendingAction = false;

            if (event.flag) {
                resetLayout();
                view.renderLayout(layout);
            } else {
                showUnexpectedError();
            }
        }

        @Subscribe
        public void onDialogButtonClicked(final DeleteConfirmedEvent event) {
            // Marks a delete as pending, so saveState records it and a restore shows progress
            // until onDeleteMobileReturned arrives.
            hasPendingAction = true;
            view.showProgress();
            cmsCallbacks.onStart();
        }

        @Subscribe
        public void onSaveMobileReturned(final FlagsEvent event) {

            hasPendingAction = false;

            // Checked in order: flag false gives the error; flag true with second false asks for
            // verification; second true with first false gives the error; both true reports the
            // number currently typed in the view as saved.
            if (event.flag) {
                if (!event.second) {
                    view.showVerifyPrompt();
                } else if (!event.first) {
                    showUnexpectedError();
                } else {
                    view.showMobileSaved(view.getMobileNumber());
                }
            } else {
                showUnexpectedError();
            }
        }

    }

    /**
     * Serializable so that saveState can put it in the Bundle; its private fields are written only
     * by the enclosing presenter.
     */
    public static class Layout implements Serializable {
        private boolean saved;
        private boolean landline;
        private boolean mobile;
        private String number;
        private boolean adding;

        public boolean isSaved() {
            return saved;
        }

        public boolean isAdding() {
            return adding;
        }

        public boolean isMobile() {
            return mobile;
        }

        public String getNumber() {
            return number;
        }

        public boolean isLandline() {
            return landline;
        }
    }

    /**
     * Implemented by the screen the presenter drives; getMobileNumber is read each time it is
     * needed rather than cached, so every use sees the current text.
     */
    public interface VerifyMobileView {
        void showAlert(String tag, int titleResId, int bodyResId, AlertButton... alertButtons);

        void showMobileSaved(String mobileNumber);

        void showVerifyPrompt();

        void showLoadError();

        void showProgress();

        void showInitial();

        void renderLayout(Layout layout);

        String getMobileNumber();
    }
}
