/*
 * Hosts mobile number verification: it shows the fragment from createInitialFragment on first
 * creation, moves to VerifyCodeFragment when a message arrives, and finishes, with RESULT_OK only
 * on onComplete.
 */
package nz.co.sytevio.mobile.ui.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base2.ToolbarActivity;

import app.callbacks.MessageCallback;

public class VerifyMobileActivity extends ToolbarActivity implements MessageCallback, VerifyCodeFragment.VerifyCodeListener {

    @Override
    public void onDone() {
        finish();
    }

    @Override
    public void onComplete() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(createInitialFragment(), false);
        }
    }

    /**
     * Subclasses can override this to start with a different first screen; it is used only when
     * there is no saved state.
     */
    protected Fragment createInitialFragment() {
        return new VerifyMobileFragment();
    }

    @Override
    public void onMessage(String message) {
        showFragment(VerifyCodeFragment.newInstance(message), true);
    }
}
