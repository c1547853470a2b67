/*
 * Fragment base that reports a screen view to the analytics tracker once the fragment is added and
 * visible. It follows one of two paths. A fragment that never gets setUserVisibleHint tracks in
 * onResume. Once setUserVisibleHint has been called, the fragment tracks there and in onStart
 * instead, and the flag that picks this path survives recreation through saved state.
 * showShareError opens the unauthenticated screen in a fresh task and finishes the host.
 */
package app.base2;

import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class  TrackedBaseFragment extends BaseFragment {

    private static final Logger log = LoggerFactory.getLogger(TrackedBaseFragment.class);

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Set true once setUserVisibleHint is called and saved across state, so onResume leaves
     * tracking to setUserVisibleHint and onStart.
     */
    private boolean isHostedInViewPager = false;

    private void closeActivity() {
        // Null when detached, in which case nothing is finished.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void trackScreenIfVisible() {
        // shouldTrack requires the fragment to be added with the visible hint set, and isTrackable
        // lets subclasses opt out. For example, a fragment whose hint is false is skipped until a
        // later call sets it true.
        if (shouldTrack() && isTrackable()) {
            String screenName = getScreenName();
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                analyticsTracker.trackScreen(activity, screenName);
            }
        }
    }

    private void navigateToUnauthenticated() {
        Intent intent = new Intent(requireContext(), UnauthenticatedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getScreenInjector().injectTrackedBaseFragment(this);

        if (savedInstanceState != null) {
            // Restored so a recreated fragment keeps skipping the onResume tracking path.
            isHostedInViewPager = savedInstanceState.getBoolean("IsHostedInViewPager");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Any call, true or false, moves this fragment to the hint-driven path for good; nothing
        // sets the flag back to false.
        isHostedInViewPager = true;

        trackScreenIfVisible();
    }

    @Override
    public void onStart() {
        super.onStart();

        // On the hint-driven path, coming back to the foreground tracks here, and onResume skips
        // it.
        if (isHostedInViewPager) {
            trackScreenIfVisible();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("IsHostedInViewPager", isHostedInViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isHostedInViewPager) {
            trackScreenIfVisible();
        }
    }

    protected abstract String getScreenName();

    protected boolean shouldTrack() {
        // getUserVisibleHint is true by default, so a fragment that never gets a hint passes once
        // added.
        return isAdded() && getUserVisibleHint();
    }

    public boolean isTrackable() {
        return true;
    }

    public void showShareError() {
        // Navigation comes first because requireContext throws once the fragment is detached.
        // NEW_TASK with CLEAR_TASK starts a fresh task, so back does not return here.
        navigateToUnauthenticated();
        closeActivity();
    }


}
