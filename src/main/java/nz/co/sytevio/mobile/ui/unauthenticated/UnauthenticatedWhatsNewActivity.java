/*
 * Shows the what's new introduction to users who are not signed in, hosting one
 * IntroductionItemFragment in the container view.
 */
package nz.co.sytevio.mobile.ui.unauthenticated;

import android.os.Bundle;

import app.base2.BaseActivity;

import nz.co.sytevio.mobile.R;

import app.authentication2.IntroductionItemFragment;

/**
 * Activity that wraps whats new fragments for unauthenticated access
 */
public class UnauthenticatedWhatsNewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whats_new);

        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, new IntroductionItemFragment(), false);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.id.container;
    }
}
