/*
 * Extends VerifyMobilePresenter with a skip path and a guard. Skipping and saving run only when
 * the layout from getLayout is not already saved; otherwise showAlreadyVerifiedMessage is shown.
 * exit resets the layout and renders it again in place of the parent's exit. setSkipView must be
 * used in place of setView, so that both the parent and skipView hold the view.
 */
package app.auth.verification;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.settings.presenters.VerifyMobilePresenter;
import cms2.CmsCallbacks;
import org.greenrobot.eventbus.EventBus;

public class VerifyMobileSkipPresenter extends VerifyMobilePresenter {

    private final AnalyticsTracker tracker;
    private VerifyMobileSkipPresenter.SkipVerifyView skipView;

    public VerifyMobileSkipPresenter(EventBus eventBus, CmsCallbacks cmsCallbacks, AnalyticsTracker tracker) {
        super(eventBus, cmsCallbacks, tracker);
        this.tracker = tracker;
    }

    private void runUnlessVerified(Runnable runnable) {
        if (getLayout().isSaved()) {
            skipView.showAlreadyVerifiedMessage();
        } else {
            runnable.run();
        }
    }

    public void setSkipView(SkipVerifyView view) {
        super.setView(view);
        this.skipView = view;
    }

    @Override
    protected void exit() {
        resetLayout();
        skipView.renderLayout(getLayout());
    }

    public void onSkipVerify() {
        // The skip event is tracked before the guard, so it is sent even when the already-verified
        // message is shown instead.
        tracker.send("First time login", "Skip Verify", null);
        runUnlessVerified(new Runnable() {
            @Override
            public void run() {
                skipView.openHome();
            }
        });
    }

    @Override
    public void onSaveClicked() {
        runUnlessVerified(new Runnable() {
            @Override
            public void run() {
                VerifyMobileSkipPresenter.super.onSaveClicked();
            }
        });
    }

    public interface SkipVerifyView extends VerifyMobilePresenter.VerifyMobileView {
        void openHome();

        void showAlreadyVerifiedMessage();
    }
}
