/*
 * Base activity that inflates a layout chosen by subclasses, sets up an optional toolbar with an
 * up arrow, and sends back presses through a fragment in the container that may refuse them.
 * Subclasses turn this check on with setBackButtonInterceptor, and that flag is kept across
 * recreation in the saved-state bundle. The up arrow, the system back key and
 * suppressBackInterception all end in onBackPressed, which decides whether the press reaches the
 * superclass.
 */
package app.base2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.extensions.VectorDrawableUtilsKt;
import app.support.AppUtils;

import nz.co.sytevio.mobile.R;

@SuppressLint("Registered")
public class ToolbarActivity extends AuthenticatedBaseActivity {
    private Toolbar toolbar;
    private boolean hasBackButtonInterceptor;
    /**
     * One-shot bypass set by suppressBackInterception; the next onBackPressed takes the else
     * branch and clears it, so only one press skips the fragment's check.
     */
    private boolean backInterceptSuppressed;

    public interface BackInterceptor {
        boolean allowBackNavigation();
    }
    /**
     * Passing true triggers a back press at once that ignores the fragment's answer. Passing false
     * still triggers a press, which then goes through the normal check.
     */
    public void suppressBackInterception(boolean suppress) {
        backInterceptSuppressed = suppress;
        onBackPressed();
    }

    public static class Placeholder {

    }

    protected void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The arrow comes from the theme attribute actionArrowBackDrawable, so each theme can
            // supply its own drawable.
            final androidx.vectordrawable.graphics.drawable.VectorDrawableCompat icon = VectorDrawableUtilsKt.loadVectorDrawable(toolbar.getContext(), AppUtils.getAttributeResourceId(this, R.attr.actionArrowBackDrawable));
            toolbar.setNavigationIcon(icon);
        }
    }

    @Override
    public void onBackPressed() {
        boolean allowBack = true;

        // The fragment is asked only when interception is on and not suppressed; otherwise the
        // else branch resets the one-shot suppression flag.
        if (hasBackButtonInterceptor && !backInterceptSuppressed) {
            Fragment currentFragment =
                    getSupportFragmentManager().findFragmentById(R.id.container);
            // With no fragment in the container, the fragment shown by the primary navigation
            // host's child manager is asked instead.
            if (currentFragment == null) {
                final NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().getPrimaryNavigationFragment();
                currentFragment = navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            }

            if (currentFragment instanceof BackInterceptor) {
                // A fragment that does not implement BackInterceptor leaves allowBack true, so the
                // press goes through.
                allowBack = ((BackInterceptor) currentFragment).allowBackNavigation();
            }
        }
        else {
            backInterceptSuppressed = false;
        }

        if (allowBack) {
            super.onBackPressed();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());
        // Only set up the toolbar when the layout has one.
        if (findViewById(R.id.toolbar) != null) {
            setUpToolbar();
        }

        // Only the interceptor flag is restored; the suppression flag is not saved, so it starts
        // false after recreation.
        if (savedInstanceState != null) {
            hasBackButtonInterceptor = savedInstanceState.getBoolean("has-back-button-interceptor", false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        com.dynatrace.android.callback.Callback.onOptionsItemSelected_ENTER(item);
        try {
            // The keyboard is hidden for every menu item, not only for up.
            AppUtils.hideKeyboard(this);

            boolean handled = false;

            // Return to the previous activity, if possible.
            if (item.getItemId() == android.R.id.home) {
                // Up follows the same path as the back key, so an interceptor can block it as
                // well.
                onBackPressed();
                handled = true;
            }

            // Not 'up', fall through.
            return handled || super.onOptionsItemSelected(item);
        } finally {
            com.dynatrace.android.callback.Callback.onOptionsItemSelected_EXIT();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("has-back-button-interceptor", hasBackButtonInterceptor);
    }

    protected void showFragment(Fragment fragment, boolean showAheadOfCurrent) {
        super.replaceFragment(R.id.container, fragment, showAheadOfCurrent);
    }

    /**
     * Default layout for subclasses that don't override it; showFragment and getContentLayoutId
     * both refer to R.id.container, so an overriding layout is expected to provide that id.
     */
    protected int getLayoutResId() {
        return R.layout.activity_simple_small_toolbar;
    }

    protected void removeToolbarElevation() {
        final View toolbarWrapper = findViewById(R.id.toolbar_wrapper);
        // Zero elevation removes the shadow under the toolbar wrapper.
        toolbarWrapper.setElevation(0);
    }

    protected void setBackButtonInterceptor(boolean enabled) {
        hasBackButtonInterceptor = enabled;
    }

    @Override
    protected int getContentLayoutId() {
        return R.id.container;
    }
}
