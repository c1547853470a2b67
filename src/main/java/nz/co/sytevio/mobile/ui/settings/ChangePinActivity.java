/*
 * Hosts the PIN change flow: a PinFragment change screen driven by an injected PinLoginPresenter,
 * which calls back through the navigator interface. onCreate injects dependencies, picks a theme,
 * shows the fragment on first creation only, then gives the presenter its navigator before
 * initializing it with the saved state. The presenter is registered while the activity is resumed
 * and unregistered on pause. A successful login swaps in ChangePinSuccessFragment.
 */
package nz.co.sytevio.mobile.ui.settings;

import android.os.Bundle;

import androidx.appcompat.view.ContextThemeWrapper;

import app.auth.ui.PinFragment;

import app.base2.ToolbarActivity;

import app.payments.contract.Countable;

import app.settings.navigation.ChangePinSuccessFragment;

import app.support.AppUtils;

import app.ui.security.PinLoginPresenter;

import javax.inject.Inject;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.authentication.fragments.SetPinFragment;

import transactions.AlertDialogHelper;

public class ChangePinActivity extends ToolbarActivity
        implements PinLoginPresenter.PinLoginNavigator, SetPinFragment.PinCallbacks {

    @Inject
    PinLoginPresenter presenter;
    @Inject
    AlertDialogHelper tracker;
    @Inject Countable themeProvider;

    @Override
    public void onLoginSuccess() {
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
    public void onPinReset() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first because the theme lookup on the next line reads themeProvider.
        getAppComponent().injectChangePin(this);
        // Resolves the changePinTheme attribute against the theme resource returned by
        // themeProvider.getCount(), and applies it before super.onCreate runs.
        int requiredStyle = AppUtils.getThemeResourceId(new ContextThemeWrapper(this, themeProvider.getCount()), R.attr.changePinTheme);
        setThemeRes(requiredStyle);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(PinFragment.newChangePinFragment(), false);
        }
        presenter.setNavigator(this);
        presenter.initialize(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.register();
    }

}
