/*
 * Authenticated activity that inflates the what's-new layout and places an
 * IntroductionItemFragment in its container.
 */
package nz.co.sytevio.mobile.ui.authentication;

import android.os.Bundle;

import androidx.annotation.IdRes;

import app.base2.AuthenticatedBaseActivity;

import nz.co.sytevio.mobile.R;

import app.authentication2.IntroductionItemFragment;

public class WhatsNewActivity extends AuthenticatedBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whats_new);
        // This runs only on first creation, because after recreation the framework restores the
        // fragment already in the container.
        if (savedInstanceState == null)
            replaceFragment(R.id.container, new IntroductionItemFragment(), false);
    }

    @Override
    protected @IdRes int getContentLayoutId() {
        return R.id.container;
    }
}
