/*
 * Switches a screen between a loading/error view, the main content and a transition view, using
 * animated visibility changes. One of the bind methods must run first, because every show method
 * uses the stored views. Binding also fills in the error text, wires the retry button and hides
 * all three views. The Type chosen at construction decides whether showing loading or main content
 * also hides the transition view.
 */
package nz.co.sytevio.mobile.infrastructure.utils;

import android.view.View;
import android.widget.TextView;

import app.support.AppUtils;

import com.dynatrace.android.callback.Callback;

import nz.co.sytevio.mobile.R;

public class LoaderController {

    private View loadingView;

    private View mainContainer;

    private View transitionView;

    private RetryListener retryListener;

    /**
     * Fixed at construction. Only HIDE_MAIN_CONTAINER_BETWEEN_TRANSITION makes showLoading and
     * showMainContent hide the transition view; KEEP leaves that view as it was.
     */
    private Type containerType;

    public LoaderController(Type type) {
        this.containerType = type;
    }

    public interface RetryListener {
        void onRetry();
    }

    public enum Type {
        KEEP_MAIN_CONTAINER_VISIBLE_BETWEEN_TRANSITION,
        HIDE_MAIN_CONTAINER_BETWEEN_TRANSITION
    }

    /**
     * errorMsg is a string resource id, and the loading view must contain the message text view
     * and the try-again button. A retry click calls the listener and then shows the main content.
     * The Callback enter and exit hooks bracket this work, so the exit hook still runs when
     * onRetry throws, and the throwable is then rethrown.
     */
    private void showError(int errorMsg) {
        ((TextView)loadingView.findViewById(R.id.kb_error_message_text_view)).setText(errorMsg);
        loadingView.findViewById(R.id.kb_try_again_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_ENTER(view);
                try {
                    retryListener.onRetry();
                    showMainContent();
                    Callback.onClick_EXIT();
                } catch (Throwable th) {
                    Callback.onClick_EXIT();
                    throw th;
                }
            }
        });
        // All three views are hidden at once, without animation, until a show method is called.
        loadingView.setVisibility(View.GONE);

        mainContainer.setVisibility(View.GONE);

        transitionView.setVisibility(View.GONE);
    }

    public void hideAll() {
        AppUtils.setVisibleAnimated(loadingView, false);
        AppUtils.fadeVisibility(mainContainer, false, false);
        AppUtils.setVisibleAnimated(transitionView, false);
    }

    public void showLoading() {
        AppUtils.setVisibleAnimated(loadingView, true);
        AppUtils.fadeVisibility(mainContainer,  false, false);
        if (containerType == Type.HIDE_MAIN_CONTAINER_BETWEEN_TRANSITION) {
            AppUtils.setVisibleAnimated(transitionView, false);
        }
    }

    public void showMainContent() {
        AppUtils.setVisibleAnimated(loadingView, false);
        AppUtils.fadeVisibility(mainContainer, true, false);
        if (containerType == Type.HIDE_MAIN_CONTAINER_BETWEEN_TRANSITION) {
            AppUtils.setVisibleAnimated(transitionView, false);
        }
    }

    public void showTransitionView() {
        AppUtils.setVisibleAnimated(loadingView, false);
        AppUtils.fadeVisibility(mainContainer, false, false);
        AppUtils.setVisibleAnimated(transitionView, true);
    }

    public void bindViews(View loadingView, View mainContainer, View transitionView, RetryListener listener, int errorMessage) {
        this.retryListener = listener;
        this.loadingView = loadingView;
        this.mainContainer = mainContainer;
        this.transitionView = transitionView;
        showError(errorMessage);
    }

    public void bindFromView(View rootView, int mainContainerId, int loadingContainerId, int transitionContainerId, RetryListener listener, int errorMessage) {
        this.retryListener = listener;
        this.loadingView = rootView.findViewById(loadingContainerId);
        this.mainContainer = rootView.findViewById(mainContainerId);
        this.transitionView = rootView.findViewById(transitionContainerId);
        showError(errorMessage);
    }

}
