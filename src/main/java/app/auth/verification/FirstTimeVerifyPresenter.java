/*
 * Specialises VerificationPresenter for the first-time login screen. The constructor gives the
 * parent fixed screen labels: screen name, resend button text and analytics category. On top of
 * that it adds a skip path that records an analytics event and opens the home screen. setView must
 * run before skipVerification, because skipping calls the stored view.
 */
package app.auth.verification;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import app.payments.contract.TransferView;
import app.ui.security.VerificationPresenter;
import cms2.CmsCallbacks;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public class FirstTimeVerifyPresenter extends VerificationPresenter {

    private final AnalyticsTracker tracker;
    private FirstTimeVerifyView view;

    public FirstTimeVerifyPresenter(CmsCallbacks cmsCallbacks, EventBus eventBus, TransferView accountStateEvents, AnalyticsTracker tracker, Context context) {
        super(cmsCallbacks, eventBus, accountStateEvents, tracker, context);
        this.tracker = tracker;
        setScreenLabels(new ScreenLabels() {
            @Override
            public String getScreenName() {
                return "First time login";
            }

            @Override
            public String getResendButtonText() {
                return "Resend Code";
            }

            @Override
            public String getAnalyticsCategory() {
                return "Verify Mobile";
            }
        });
    }

    /**
     * Passes the view to the parent and also keeps a typed copy, because only FirstTimeVerifyView
     * has openHome.
     */
    public void setView(FirstTimeVerifyView view) {
        super.setView(view);
        this.view = view;
    }

    public void skipVerification() {
        tracker.send("First time login", "Skip Verify", null);
        view.openHome();
    }

    public interface FirstTimeVerifyView extends BaseVerifyView {
        void openHome();
    }
}
