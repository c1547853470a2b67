/*
 * Base screen for signed-in flows that adds an injected TransferView to BaseActivity and forwards
 * lifecycle steps to it: dismiss on a fresh create, setTranslators on start, showTranslators and
 * hideKeyboard on resume, and showContent on pause. An OrganizationHolder event restarts
 * AuthenticatedActivity with a switch action. Prompt errors and completion finish the screen. Text
 * changes reported by child fragments, and any user interaction, lead to hideKeyboard.
 */
package app.base2;

import app.session2.SessionManager;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import app.model.OrganizationHolder;
import app.payments.contract.PromptCallback;
import app.payments.contract.TransferView;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;

import org.greenrobot.eventbus.Subscribe;

public abstract class AuthenticatedBaseActivity extends BaseActivity implements BaseFragment.ActivityListener, PromptCallback {

    @Inject
    TransferView viewModel;

    /**
     * Requires the current layout to contain a Toolbar with the id toolbar.
     */
    protected void setToolbarSubtitle(String subtitle) {
        ((Toolbar) findViewById(R.id.toolbar)).setSubtitle(subtitle);
    }

    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    /** Called when the session resumes; screens that show session data refresh it here. */
    protected void onSessionResumed() {
    }

    /** Called when the user asks to log out. */
    public void onLogoutRequested() {
    }

    /** Ends the session: the session manager logs out on this event. */
    protected void logout() {
        postEvent(new SessionManager.LogoutEvent());
    }

    /** Called once the screen's view model has settled. */
    protected void onViewModelReady() {
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the closing transition with no_anim in both directions, so the screen leaves
        // without the default animation.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }


    /**
     * Delivered only while the screen is registered on the bus, between BaseActivity's onResume
     * and onPause. The flags bring an existing AuthenticatedActivity to the top and reuse it, so
     * it gets the action and organization value instead of a second copy being made.
     */
    @Subscribe
    public void onEvent(OrganizationHolder organizationHolder) {
        Intent intent = new Intent(this, AuthenticatedActivity.class);
        intent.setAction("actionViewModel-switch-business");
        intent.putExtra("extra-arg1", organizationHolder.getValue());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate has injected BaseActivity's fields, and fills viewModel before
        // the lines below use it.
        getAppComponent().injectAuthenticatedBaseActivity(this);

        // dismiss is skipped when the activity is rebuilt from saved state.
        if (savedInstanceState == null) {
            viewModel.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        viewModel.showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        viewModel.showTranslators(this);

        hideKeyboardIfNeeded();
    }

    @Override
    protected void onStart() {
        super.onStart();

        viewModel.setTranslators(this);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        hideKeyboardIfNeeded();
    }

    private void hideKeyboardIfNeeded() {
        viewModel.hideKeyboard();
    }

    protected void showErrorState() {
        viewModel.showError();
    }

    protected TransferView getBaseViewModel() {
        return viewModel;
    }

    /**
     * Any prompt error closes the screen; the message itself is not used.
     */
    @Override
    public void onError(String error) {
        finish();
    }

    protected void reloadViewModel() {
        showErrorState();
    }

    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void onTextChanged() {
        hideKeyboardIfNeeded();
    }

}
