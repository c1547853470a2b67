/*
 * Holds typed references to every view of the direct debits list layout, so callers reach them
 * through fields rather than by repeated id lookups. inflate builds the layout from its resource
 * and passes the root to bind. bind finds each required child by id and wraps the included
 * connection error view in its own binding before building the instance. If any child is missing,
 * bind fails with a NullPointerException that names that id. Every field is final and points into
 * the single view tree that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DirectDebitsListBinding implements ViewBinding {
  /**
   * Root of the tree; it is private and reached only through getRoot, typed as the
   * CoordinatorLayout the layout is expected to have at its top.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * A nested binding rather than a view; its own root is the view found under
   * kb_connection_error_container.
   */
  @NonNull
  public final ConnectionErrorBinding connectionError;

  @NonNull
  public final RecyclerView directDebitsRecyclerView;

  @NonNull
  public final TextView noResultsTextView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final KBToolbar toolbar;

  private DirectDebitsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ConnectionErrorBinding connectionError,
      @NonNull RecyclerView directDebitsRecyclerView, @NonNull TextView noResultsTextView,
      @NonNull CircularProgressIndicator progressBar, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.connectionError = connectionError;
    this.directDebitsRecyclerView = directDebitsRecyclerView;
    this.noResultsTextView = noResultsTextView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectDebitsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that parent.
    // attachToParent is passed as false so that attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_direct_debits_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectDebitsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the id that failed.
    // There are six checks, run in field order with container first.
    missingId: {
      id = R.id.container;
      // The cast throws ClassCastException instead of yielding null if the view under this id has
      // another type.
      FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_container;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      // The nested binding is built only once its root view is known to exist; an exception from
      // it ends bind before the later lookups run.
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

      id = R.id.kb_direct_debits_recycler_view;
      RecyclerView directDebitsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (directDebitsRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_no_results_text_view;
      TextView noResultsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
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

      // This cast assumes the layout's root is a CoordinatorLayout; any other root type fails
      // here, after all six children were found.
      return new DirectDebitsListBinding((CoordinatorLayout) rootView, containerLayout,
          binding_connectionError, directDebitsRecyclerView, noResultsTextView, progressBar, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
