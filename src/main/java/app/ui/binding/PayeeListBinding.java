/*
 * Gives typed access to the payee list screen: the sort header, toolbars, list, empty message,
 * progress indicator and error section, all under a CoordinatorLayout root. inflate builds the
 * layout and calls bind. bind finds each of the eleven children beneath the root in a fixed order,
 * wraps the two divisor children and the error section in their own bindings, and builds the
 * instance. Any child not found ends binding with a NullPointerException naming it, so a returned
 * binding never holds null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayeeListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView currentSortTypeTextView;

    /**
     * Divisor children are held as their own bindings, so each field is a wrapper around the found
     * view rather than the view itself.
     */
    @NonNull
    public final DivisorBinding divisorExpanded;

    /**
     * Looked up under kb_account_alerts_toolbar, not an id matching this field's name, so a rename
     * on either side must keep the two in step.
     */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ConnectionErrorBinding connectionErrorLayout;

    @NonNull
    public final TextView emptyTextView;

    /**
     * A RelativeLayout found beneath the root by kb_payee_list_fragment; it is a child view, not
     * the root.
     */
    @NonNull
    public final RelativeLayout payeeListFragment;

    @NonNull
    public final RecyclerView payeesRecyclerView;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final LinearLayout sortHeaderView;

    @NonNull
    public final DivisorBinding sortTypeHeaderDivisor;

    /**
     * Found under R.id.toolbar and cast to KBToolbar; the collapsing toolbar above is a separate
     * child.
     */
    @NonNull
    public final KBToolbar toolbar;

    private PayeeListBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView currentSortTypeTextView,
            @NonNull DivisorBinding divisorExpanded, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull ConnectionErrorBinding connectionErrorLayout, @NonNull TextView emptyTextView,
            @NonNull RelativeLayout payeeListFragment, @NonNull RecyclerView payeesRecyclerView,
            @NonNull CircularProgressIndicator progressBar, @NonNull LinearLayout sortHeaderView,
            @NonNull DivisorBinding sortTypeHeaderDivisor, @NonNull KBToolbar toolbar) {
        this.rootView = rootView;
        this.currentSortTypeTextView = currentSortTypeTextView;
        this.divisorExpanded = divisorExpanded;
        this.collapsingToolbar = collapsingToolbar;
        this.connectionErrorLayout = connectionErrorLayout;
        this.emptyTextView = emptyTextView;
        this.payeeListFragment = payeeListFragment;
        this.payeesRecyclerView = payeesRecyclerView;
        this.progressBar = progressBar;
        this.sortHeaderView = sortHeaderView;
        this.sortTypeHeaderDivisor = sortTypeHeaderDivisor;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayeeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the call returns the new root; the optional attach below then
        // adds it, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_payee_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayeeListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The labelled block returns on success; each break skips that return and lands on the
        // throw, with id still set to the view that failed.
        missingId: {
            id = R.id.current_sort_type_text_view;
            TextView currentSortTypeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentSortTypeTextView == null) {
                break missingId;
            }

            id = R.id.divisor_expanded;
            View divisorExpanded = ViewBindings.findChildViewById(rootView, id);
            if (divisorExpanded == null) {
                break missingId;
            }
            // The nested bind is reached only once the view is known to be non-null.
            DivisorBinding binddivisorExpanded = DivisorBinding.bind(divisorExpanded);

            id = R.id.kb_account_alerts_toolbar;
            // A view with this id that is not a CollapsingToolbarLayout throws ClassCastException
            // here instead of taking the missing-view path.
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.kb_connection_error_layout;
            View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectionErrorLayout == null) {
                break missingId;
            }
            ConnectionErrorBinding binddconnectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

            id = R.id.kb_empty_text_view;
            TextView emptyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyTextView == null) {
                break missingId;
            }

            id = R.id.kb_payee_list_fragment;
            RelativeLayout payeeListFragment = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (payeeListFragment == null) {
                break missingId;
            }

            id = R.id.kb_payees_recycler_view;
            RecyclerView payeesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (payeesRecyclerView == null) {
                break missingId;
            }

            id = R.id.kb_progress_bar;
            CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.sort_header_view;
            LinearLayout sortHeaderView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sortHeaderView == null) {
                break missingId;
            }

            id = R.id.sort_type_header_divisor;
            View sortTypeHeaderDivisor = ViewBindings.findChildViewById(rootView, id);
            if (sortTypeHeaderDivisor == null) {
                break missingId;
            }
            DivisorBinding bindsortTypeHeaderDivisor = DivisorBinding.bind(sortTypeHeaderDivisor);

            id = R.id.toolbar;
            KBToolbar toolbar = (KBToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so it must be a CoordinatorLayout; the
            // remaining arguments must match the constructor's parameter order, since several
            // share a type and a swap would still compile.
            return new PayeeListBinding((CoordinatorLayout) rootView, currentSortTypeTextView,
                    binddivisorExpanded, collapsingToolbar, binddconnectionErrorLayout, emptyTextView,
                    payeeListFragment, payeesRecyclerView, progressBar, sortHeaderView,
                    bindsortTypeHeaderDivisor, toolbar);
        }
        // Example: with every child present except sort_header_view, id holds
        // R.id.sort_header_view and the message ends in package:id/sort_header_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
