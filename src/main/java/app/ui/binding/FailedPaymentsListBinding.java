/*
 * Holds typed references to the failed-payments screen: a connection-error section, a
 * RecyclerView, a progress indicator and a toolbar under a CoordinatorLayout root. inflate creates
 * the layout and hands its root to bind. bind finds each child beneath that root, wraps the error
 * section in its own binding and builds the instance through the private constructor. A missing
 * child stops binding with a NullPointerException naming its id, so every field of a built
 * instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FailedPaymentsListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Exposed as a binding rather than a view, so callers reach the error layout's own children
     * through it.
     */
    @NonNull
    public final ConnectionErrorBinding connectionErrorLayout;

    @NonNull
    public final RecyclerView failedPaymentsRecyclerView;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final KBToolbar toolbar;

    private FailedPaymentsListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConnectionErrorBinding connectionErrorLayout,
            @NonNull RecyclerView failedPaymentsRecyclerView,
            @NonNull CircularProgressIndicator progressBar, @NonNull KBToolbar toolbar) {
        this.rootView = rootView;
        this.connectionErrorLayout = connectionErrorLayout;
        this.failedPaymentsRecyclerView = failedPaymentsRecyclerView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FailedPaymentsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters can be resolved; attaching is done
        // separately below so that inflate still returns the new root, which bind requires.
        View root = inflater.inflate(R.layout.fragment_failed_payments_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FailedPaymentsListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Assigned before each lookup so that after a break id names the missing view, for
            // example kb_failed_payments_recycler_view if only the list is absent.
            id = R.id.kb_connection_error_layout;
            View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectionErrorLayout == null) {
                break missingId;
            }
            ConnectionErrorBinding bindconnectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

            id = R.id.kb_failed_payments_recycler_view;
            RecyclerView failedPaymentsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (failedPaymentsRecyclerView == null) {
                break missingId;
            }

            id = R.id.kb_progress_bar;
            CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            KBToolbar toolbar = (KBToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a CoordinatorLayout throws
            // ClassCastException even when all children were found.
            return new FailedPaymentsListBinding((CoordinatorLayout) rootView,
                    bindconnectionErrorLayout, failedPaymentsRecyclerView, progressBar, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
