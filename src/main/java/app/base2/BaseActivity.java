/*
 * Common base for the app's screens: it builds and caches the injector component, receives its
 * injected collaborators in onCreate, and is registered on the event bus only between onResume and
 * onPause. Alert dialog callbacks become event bus posts, and a sticky AlertDialogModel event
 * shows the single dialog tagged "dialog-tag". A back press goes first to the current fragment
 * when it implements BackHandler; that fragment is taken from the content container or, failing
 * that, from the navigation host. The window's FLAG_SECURE follows the quick balance setting, the
 * status bar colour follows isFullScreen, and widgets are refreshed on every stop.
 */
package app.base2;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import app.di2.DaggerAppComponent;
import app.di2.ScreenInjector;
import app.di3.ScreenModule;
import app.model.AlertButtonClick;
import app.model.AlertDialogModel;
import app.model.IdHolder;
import app.model.SelectedChoice;
import app.model.SelectedOption;
import app.payments.contract.Countable;
import app.support.AppUtils;
import app.ui.alertdialog.AlertDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import fragments.FragmentTransactions;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import navigation.BackHandler;

import nz.co.sytevio.mobile.MobileBankingApplication;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.ThreadMode;

import app.services.ApplicationService;

public abstract class  BaseActivity extends AppCompatActivity implements AlertDialogFragment.AlertDialogListener {

    static {
        // Runs once when the class loads, before any activity is created, and turns on AppCompat's
        // support for vector drawables loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static final Logger log = LoggerFactory.getLogger(BaseActivity.class);

    @Inject
    EventBus eventBus;
    @Inject
    Countable sessionManager;

    @Inject
    DeviceSettingsProvider deviceSettingsProvider;

    @Inject
    ApplicationService applicationService;

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Built lazily by getAppComponent and reused for the life of this activity instance.
     */
    private ScreenInjector screenInjector;
    private int themeRes;

    /**
     * Clears or sets FLAG_SECURE on the window depending on the quick balance setting.
     */
    private void updateSecureFlag() {

        // Checked on every resume, so a settings change takes effect the next time the screen
        // comes back. FLAG_SECURE blocks screenshots and recent-apps previews; with quick balance
        // on, it is cleared.
        if (deviceSettingsProvider.isQuickBalance()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Container id whose fragment gets back presses first; when it holds no fragment,
     * onBackPressed falls back to the navigation host.
     */
    protected abstract int getContentLayoutId();

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(getContentLayoutId());
    }

    public void setOrientationLocked(boolean locked) {
        if (locked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onButtonSelected(long dialogId, int which) {
        log.debug(" onAlertButtonClick " + which);
        // These four callbacks only wrap the value in an event and post it. Only subscribers
        // registered at that moment receive it, so a post made while no screen is registered
        // reaches no one.
        eventBus.post(new AlertButtonClick(dialogId, which));
    }

    @Override
    public void onSingleChoiceSelected(int selectedIndex) {
        log.debug(" onAlertSingleChoiceSelected");
        eventBus.post(new SelectedOption(selectedIndex));
    }

    @Override
    public void onDialogDismissed(long dialogId) {
        log.debug(" onAlertDismissed");
        eventBus.post(new IdHolder(dialogId));
    }

    @Override
    public void onListItemSelected(int selectedIndex) {
        log.debug(" onAlertListItemSelected");
        eventBus.post(new SelectedChoice(selectedIndex));
    }

    @Override
    public void onBackPressed() {
        // The content container's fragment comes first; if there is none, the primary fragment
        // inside the primary navigation host is used.
        Fragment baseFragment = currentFragment();
        if (baseFragment == null) {
            Fragment hostCandidate = getSupportFragmentManager().getPrimaryNavigationFragment();
            // Any non-null primary navigation fragment must be a NavHostFragment for this cast; a
            // null one skips the lookup.
            NavHostFragment host = (NavHostFragment)hostCandidate;
            FragmentManager fragmentManager = null;
            if (host != null) {
                fragmentManager = host.getChildFragmentManager();
            }
            if (fragmentManager != null) {
                baseFragment = fragmentManager.getPrimaryNavigationFragment();
            }
        }

        // instanceof is false for null, so when no fragment is found the default back behaviour
        // runs. A BackHandler that returns false, as BaseFragment does by default, also falls
        // through to it.
        boolean isHandledByNestedFragment = baseFragment instanceof BackHandler && (((BackHandler) baseFragment).onBackPressed());

        if (!isHandledByNestedFragment) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the five @Inject fields. They stay null until this line, so subclasses must call
        // super.onCreate before using them.
        getAppComponent().injectBaseActivity(this);
    }

    /**
     * Sticky, so an activity that registers in onResume still gets the last model posted, even one
     * posted while no screen was registered. Runs on the main thread because it touches fragments.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlertDialogModel model) {
        log.debug("ShowDialogEvent received by " + getClass().getName());
        // Re-posting keeps the model as the sticky event, so the next activity to register also
        // receives it (postStickyEvent skips the model that already is the sticky one).
        postStickyEvent(model);

        FragmentManager fm = getSupportFragmentManager();
        Fragment existingDialogFragment = fm.findFragmentByTag("dialog-tag");
        // A cancelable model replaces any dialog already shown. A non-cancelable one is ignored
        // while another dialog is up: with an existing dialog and cancelable false, neither branch
        // runs and the current dialog stays.
        if (existingDialogFragment != null && model.isCancelable()) {
            fm.beginTransaction().remove(existingDialogFragment).commit();
        }
        if (existingDialogFragment == null || model.isCancelable()) {
            AlertDialogFragment.newInstance(model).show(getSupportFragmentManager(), "dialog-tag");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A closing screen takes the dialog it shows with it: the next screen doesn't show it again.
        if (isFinishing() && getSupportFragmentManager().findFragmentByTag("dialog-tag") != null) {
            eventBus.removeStickyEvent(AlertDialogModel.class);
        }
        // Pairs with register in onResume, so a paused or hidden screen gets no events; sticky
        // ones are delivered again at the next register.
        eventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
        updateSecureFlag();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop of every subclass screen.
        applicationService.updateWidgets();
    }

    /**
     * Subclasses return true to get the transparent status bar colour in setTheme.
     */
    protected boolean isFullScreen() {
        return false;
    }

    protected void showFragmentByClass(@IdRes int resId, Class<? extends Fragment> fragmentClass, Bundle bundle, boolean addToBackStack, boolean animated) {
        // Instantiate the fragment through the fragment factory.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClass.getName());
        // The bundle becomes the fragment's arguments exactly as given, null included.
        fragment.setArguments(bundle);
        showFragment(resId, fragment, addToBackStack, animated);
    }

    @Override
    public void setTheme(int resId) {
        // isFullScreen is called from here. setTheme can run during activity creation, before the
        // subclass has set up its state, so overrides should not depend on that state.
        super.setTheme(resId);
        Window window = getWindow();

        if (isFullScreen()) {
            window.setStatusBarColor(AppUtils.getColorCompat(this, R.color.transparent_status_bar));
        } else {
            window.setStatusBarColor(AppUtils.getColorCompat(this, R.color.color_primary_variant));
        }
    }

    public ScreenInjector getAppComponent() {
        // Created once for each activity from the application's component plus a ScreenModule
        // bound to this activity. Fragments reach this same instance through
        // BaseFragment.getScreenInjector.
        if (screenInjector == null) {
            screenInjector = DaggerAppComponent.builder()
                    .appComponent(getMobileBankingApplication().getComponent())
                    .screenModule(new ScreenModule(this))
                    .build();
        }
        return screenInjector;
    }

    protected MobileBankingApplication getMobileBankingApplication() {
        // The cast requires the application object to be a MobileBankingApplication.
        return (MobileBankingApplication) getApplication();
    }

    protected void postEvent(Object event) {
        eventBus.post(event);
    }

    protected void postStickyEvent(Object event) {
        // An event that is already the sticky one is not posted again (a sticky subscriber that
        // re-posts what it receives would get it back without end).
        if (eventBus.getStickyEvent(event.getClass()) != event) {
            eventBus.postSticky(event);
        }
    }

    protected void setThemeRes(int themeRes) {
        this.themeRes = themeRes;
    }

    protected void trackScreen(String name) {
        analyticsTracker.trackScreen(this, name);
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    protected void replaceFragment(@IdRes int resId, Fragment fragment, boolean addToBackStack) {
        // Same as showFragment, without animation.
        showFragment(resId, fragment, addToBackStack, false);
    }

    public void showFragment(@IdRes int resId, Fragment fragment, boolean addToBackStack, boolean animated) {
        FragmentTransactions.show(fragment, getSupportFragmentManager(), resId, addToBackStack, animated);
    }

}
