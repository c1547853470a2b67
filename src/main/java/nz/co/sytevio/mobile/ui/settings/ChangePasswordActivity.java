/*
 * Hosts the password change screen: on first creation it shows ChangePasswordFragment, then
 * finishes with RESULT_OK when the fragment reports a change, or finishes with no result set when
 * it is cancelled.
 */
package nz.co.sytevio.mobile.ui.settings;

import android.os.Bundle;

import app.base2.ToolbarActivity;

public class ChangePasswordActivity extends ToolbarActivity implements ChangePasswordFragment.ChangePasswordListener {
    @Override
    public void onPasswordChanged() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new ChangePasswordFragment(), false);
        }
    }

    @Override
    public void onPasswordChangeCancelled() {
        finish();
    }
}
