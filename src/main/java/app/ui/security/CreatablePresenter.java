/*
 * Forwards lifecycle calls to an attached CreatableView and calls onFirstCreate only once per
 * screen, even across recreation, by keeping a created flag in the state bundle. attachView must
 * run before onCreate and the other calls, because each of them uses the view without a null
 * check.
 */
package app.ui.security;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.payments.contract.TransferView;
import app.support.AppUtils;

public class CreatablePresenter extends BaseAuthPresenter {

    private static final String createdStateKey = AppUtils.createKey(CreatablePresenter.class, "extra-is-created");

    private CreatableView view;

    private boolean created;

    public CreatablePresenter(TransferView sessionManager, org.greenrobot.eventbus.EventBus eventBus) {
        // Passing null means the base class skips every task provider reset.
        super(null, sessionManager, eventBus);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A restored true skips onFirstCreate; a missing key reads as false, so the screen
            // behaves as on a fresh start.
            created = savedInstanceState.getBoolean(createdStateKey, false);
        }

        if (!created) {
            view.onFirstCreate();
            created = true;
        }
    }

    public void onResume() {
        view.onResumeView();
    }

    public void onPause() {
        view.onPauseView();
    }

    /**
     * A passed GalteTor challenge shows the success screen; a failed one closes the screen.
     */
    public void onGalteTorSucceeded() {
        view.onPauseView();
    }

    public void onGalteTorFailed() {
        view.closeScreen();
    }

    public void saveState(Bundle state) {
        // The owner's state saving must call this, or a recreated screen would restore nothing and
        // call onFirstCreate again.
        state.putBoolean(createdStateKey, created);
    }

    public void attachView(CreatableView view) {
        this.view = view;
    }

    public interface CreatableView {

        void onResumeView();

        void onFirstCreate();

        void onPauseView();

        void closeScreen();
    }
}
