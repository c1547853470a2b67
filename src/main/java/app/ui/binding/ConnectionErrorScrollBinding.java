/*
 * Binds a CoordinatorLayout-rooted layout that holds a connection-error section, a RecyclerView, a
 * NestedScrollView, a progress indicator and a toolbar. bind looks up the five ids in a fixed
 * order, wraps the error section in ConnectionErrorBinding, and throws on the first id it cannot
 * find. getRoot returns the view given to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class ConnectionErrorScrollBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ConnectionErrorBinding connectionError;

  public final RecyclerView recyclerView;

  public final NestedScrollView nestedScrollView;

  public final CircularProgressIndicator progressBar;

  public final KBToolbar toolbar;

  private ConnectionErrorScrollBinding(CoordinatorLayout rootView,
      ConnectionErrorBinding connectionError, RecyclerView recyclerView,
      NestedScrollView nestedScrollView,
      CircularProgressIndicator progressBar, KBToolbar toolbar) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.recyclerView = recyclerView;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The parameter is named view here rather than rootView, but the contract is the same: it must
   * be this layout's CoordinatorLayout root, and the first absent id is the one reported.
   */
  public static ConnectionErrorScrollBinding bind(View view) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.kb_connection_error_container;
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(view, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      // Wrapped right after its null check, so any exception from ConnectionErrorBinding.bind
      // propagates before the remaining four ids are looked up.
      ConnectionErrorBinding connectionError = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      id = R.id.kb_default_frag_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Uses kb_nested_scroll_view_cards, the same id MoreMenuBinding binds to its
      // nestedScrollView field.
      id = R.id.kb_nested_scroll_view_cards;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // kb_progress_bar is also looked up by BrareMexBinding and OptionsListBinding; each binding
      // resolves it under its own root.
      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after every lookup succeeded, so a wrong root type
      // surfaces as ClassCastException rather than a missing-view message.
      return new ConnectionErrorScrollBinding((CoordinatorLayout) view, connectionError,
          recyclerView, nestedScrollView, progressBar, toolbar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
