/*
 * Hosts the PIN enabling flow, driven by an injected CreatablePresenter that receives this
 * activity's lifecycle, back-press and saved-state events. When the presenter calls onFirstCreate,
 * the activity launches GalteTorActivity for a result. That result is only recorded in
 * onActivityResult and reaches the presenter later, from onPostResume. The presenter's onPauseView
 * swaps in ChangePinSuccessFragment, closeScreen finishes the activity, and onPinCancelled
 * finishes with RESULT_OK.
 */
package nz.co.sytevio.mobile.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import app.base2.ToolbarActivity;

import app.payments.contract.Countable;

import app.settings.navigation.ChangePinSuccessFragment;

import app.support.AppUtils;

import app.ui.security.CreatablePresenter;

import javax.inject.Inject;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.authentication.GalteTorActivity;
import nz.co.sytevio.mobile.ui.authentication.fragments.SetPinFragment;

import transactions.AlertDialogHelper;

public class EnablePinActivity extends ToolbarActivity
        implements CreatablePresenter.CreatableView, SetPinFragment.PinCallbacks {

    /**
     * Pending GalteTor outcome, recorded in onActivityResult and consumed in
     * applyPendingGalteTorResult. If both flags are set, only success is handled on that pass.
     */
    private boolean galteTorSucceeded;
    private boolean galteTorFailed;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 15 is the request code used for GalteTorActivity
        if (requestCode == 15) {
            if (resultCode == RESULT_OK) {
                galteTorSucceeded = true;
            } else {
                galteTorFailed = true;
            }
        } else {
            // Results for any other request code go to the base class unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Android delivers onActivityResult before onResume, so the recorded outcome is acted on
        // here, after resume has finished and presenter.onResume has run, rather than from
        // onActivityResult itself.
        if (galteTorSucceeded) {
            // Each flag is cleared so an outcome reaches the presenter only once; a later resume
            // with no new result does nothing.
            galteTorSucceeded = false;
            presenter.onGalteTorSucceeded();
        } else if (galteTorFailed) {
            presenter.onGalteTorFailed();
            galteTorFailed = false;
        }
    }

    @Inject
    CreatablePresenter presenter;
    @Inject
    AlertDialogHelper tracker;
    @Inject Countable themeProvider;

    /**
     * Launches GalteTor with request code 15, whose result is picked up in onActivityResult.
     */
    @Override
    public void onFirstCreate() {
        startActivityForResult(new Intent(this, GalteTorActivity.class), 15);
    }

    @Override
    public void onPauseView() {
        showFragment(new ChangePinSuccessFragment(), false);
    }

    @Override
    public void onPinConfirmed() {
    }

    @Override
    public void onPinCancelled() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        presenter.onBackPressed();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void onPinReset() {
    }

    @Override
    public void onResumeView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before the theme lookup below, and the theme is applied before
        // super.onCreate.
        getAppComponent().injectEnablePin(this);
        int style = AppUtils.getThemeResourceId(new ContextThemeWrapper(this, themeProvider.getCount()), R.attr.changePinTheme);
        setThemeRes(style);
        super.onCreate(savedInstanceState);
        // The view is attached before presenter.onCreate so that any view callback the presenter
        // makes during creation reaches this activity.
        presenter.attachView(this);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

}
