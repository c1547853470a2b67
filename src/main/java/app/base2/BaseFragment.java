/*
 * Base for the app's fragments: in onCreate it injects an event bus and a dialog tracker from the
 * host activity's component. While attached, it keeps the host as an ActivityListener and forwards
 * edits seen by textWatcher to it. Fragments that also implement BackPressHandler are registered
 * on the event bus between onStart and onStop. Fingerprint screens get the host's action bar set
 * to their toolbar, with a back arrow that dismisses the prompt. Embedded alerts are shown at most
 * once per tag in the child fragment manager.
 */
package app.base2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

import app.di2.ScreenInjector;
import app.model.BackPressHandler;
import navigation.BackHandler;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment;
import nz.co.sytevio.mobile.ui.dialogs.EmbeddedAlertDialogFragment.AlertButton;
import transactions.AlertDialogHelper;
import org.greenrobot.eventbus.EventBus;

public abstract class  BaseFragment extends Fragment implements EmbeddedAlertDialogFragment.AlertCallback, BackHandler {
    @Inject
    EventBus eventBus;

    @Inject
    AlertDialogHelper dialogTracker;

    /**
     * Once added to a text field, each change calls the current listener. The listener is
     * NO_OP_LISTENER while detached, so it is never null.
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            activityListener.onTextChanged();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    // Gets updated when the fragments encompassing activity implements the listener
    private ActivityListener activityListener;
    /**
     * Shared default that ignores text changes; set in the constructor and restored on detach.
     */
    private static ActivityListener NO_OP_LISTENER = new ActivityListener() {
        @Override
        public void onTextChanged() {

        }
    };

    private ScreenInjector screenInjector;

    public BaseFragment() {
        activityListener = NO_OP_LISTENER;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement ActivityListener leaves the no-op listener in place.
        if (context instanceof ActivityListener) {
            activityListener = (ActivityListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires getActivity() to yield a BaseActivity, because getScreenInjector casts it.
        getScreenInjector().injectBaseFragment(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the reference to the departing activity, so later text events go nowhere.
        activityListener = NO_OP_LISTENER;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must mirror the register condition in onStart so registrations and unregistrations stay
        // paired.
        if (this instanceof BackPressHandler) {
            eventBus.unregister(this);
        }
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    protected void postEvent(Object event) {
        eventBus.post(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only BackPressHandler fragments register. A registered class must declare at least one
        // @Subscribe method, or EventBus throws.
        if (this instanceof BackPressHandler) {
            eventBus.register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Toolbar setup runs only for a FingerprintScreen hosted in an AppCompatActivity, and
        // getToolbar must return a non-null toolbar here.
        if (this instanceof FingerprintScreen) {
            FragmentActivity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                FingerprintScreen screen = (FingerprintScreen) this;
                Toolbar toolbar = screen.getToolbar();
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;

                appCompatActivity.setSupportActionBar(toolbar);
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
                toolbar.setNavigationOnClickListener(this::onNavigationClicked);
            }
        }
    }

    private void onNavigationClicked(View view) {
        // Reached only through the listener set in onViewCreated, which is installed just for a
        // FingerprintScreen, so this cast holds.
        FingerprintScreen screen = (FingerprintScreen) this;
        screen.dismissPrompt();
    }

    @Override
    public boolean onBackPressed() {

        // False leaves the back press to the activity; subclasses return true to consume it.
        return false;
    }

    /**
     * Requires the fragment to be attached to a BaseActivity host.
     */
    protected void setOrientationLocked(boolean locked) {
        ((BaseActivity) getActivity()).setOrientationLocked(locked);
    }

    /**
     * Cached after the first call. It is the host activity's own component, so the fragment and
     * its activity share one injector.
     */
    protected ScreenInjector getScreenInjector() {
        if (screenInjector == null) {
            BaseActivity host = (BaseActivity) getActivity();
            screenInjector = host.getAppComponent();
        }
        return screenInjector;
    }

    protected void invalidateOptions() {
        // No-op when getActivity() returns null, as in setTitleText and setTitle.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    protected void setTitleText(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    protected void setTitle(int title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public interface ActivityListener {
        void onTextChanged();
    }

    protected void showAlert(String tag, int title, int message, AlertButton... buttons) {
        // A negative resource id means no text for that part. For example, title -1 with a valid
        // message id shows only the message.
        String titleText = title < 0 ? null : getString(title);
        String messageText = message >= 0 ? getString(message) : null;
        showAlertDialog(tag, titleText, messageText, buttons);
    }

    protected void showAlertDialog(String tag, String title, String message, AlertButton... buttons) {
        FragmentManager fm = getChildFragmentManager();
        Fragment existingDialogFragment = fm.findFragmentByTag(tag);
        // A dialog already showing under this tag blocks a new one, so repeated calls with the
        // same tag show at most one dialog, and its text and buttons are not updated.
        if (existingDialogFragment == null) {
            EmbeddedAlertDialogFragment.newInstance(tag, title, message, buttons).show(fm, tag);
        }
    }

    /**
     * Empty defaults; subclasses override these to react by tag to the embedded dialog's buttons
     * and dismissal.
     */
    @Override
    public void onButtonClicked(String tag, int which) {

    }

    @Override
    public void onDismissed(String tag) {

    }
    protected AlertDialogHelper getDialogTracker() {
        return dialogTracker;
    }

}
