/*
 * Holds the views of a layout rooted in a CoordinatorLayout: an included connection error layout
 * wrapped in its own binding, a progress bar, a RecyclerView and a KBToolbar. bind is the only way
 * to create the binding. It requires all four ids and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class RatesListBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Found under kb_connection_error_container, not the kb_connection_error_layout id that the ATM
   * and pending-transaction bindings use, so the layout must give the included view this id.
   */
  public final ConnectionErrorBinding connectionError;

  public final CircularProgressIndicator progressBar;

  /**
   * Only exposed here; this binding sets no adapter or layout manager on it.
   */
  public final RecyclerView ratesRecycler;

  public final KBToolbar toolbar;

  private RatesListBinding(CoordinatorLayout rootView, ConnectionErrorBinding connectionError,
      CircularProgressIndicator progressBar, RecyclerView ratesRecycler, KBToolbar toolbar) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.progressBar = progressBar;
    this.ratesRecycler = ratesRecycler;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static RatesListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_connection_error_container;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_rates_recycler_view;
      RecyclerView ratesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ratesRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the root must be a CoordinatorLayout or the cast
      // throws.
      return new RatesListBinding((CoordinatorLayout) rootView, binding_connectionError,
          progressBar, ratesRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
