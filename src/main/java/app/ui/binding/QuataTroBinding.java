/*
 * Binds a CoordinatorLayout-rooted list screen with a toolbar, a RecyclerView, a progress
 * indicator, a LinearLayout, a button and a nested ConnectionErrorBinding. bind resolves the
 * connection-error subtree first, then five more ids. It builds the instance only after the last
 * of these, the toolbar, is found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuataTroBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConnectionErrorBinding connectionErrorBinding;

  /**
   * Filled from the kb_no_quick_balances_layout id. The field and id names differ, so search the
   * layout by the id, not by the field name.
   */
  @NonNull
  public final LinearLayout noQuataTroLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Likewise, this is filled from the kb_quick_balances_recycler_view id.
   */
  @NonNull
  public final RecyclerView quataTroRecyclerView;

  @NonNull
  public final Button takeMeThereButton;

  @NonNull
  public final KBToolbar toolbar;

  private QuataTroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConnectionErrorBinding connectionErrorBinding,
      @NonNull LinearLayout noQuataTroLayout,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView quataTroRecyclerView, @NonNull Button takeMeThereButton,
      @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.connectionErrorBinding = connectionErrorBinding;
    this.noQuataTroLayout = noQuataTroLayout;
    this.progressBar = progressBar;
    this.quataTroRecyclerView = quataTroRecyclerView;
    this.takeMeThereButton = takeMeThereButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuataTroBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.connection_error_layout;
      // This is the first lookup, so a missing connection_error_layout fails before any other
      // child is checked.
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // Bound immediately, before the other ids are checked. An exception from
      // ConnectionErrorBinding.bind propagates unchanged. A later missing id throws from this
      // method after the nested binding has already been built.
      ConnectionErrorBinding connectionErrorBinding = ConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.kb_no_quick_balances_layout;
      LinearLayout noQuataTroLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noQuataTroLayout == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_quick_balances_recycler_view;
      RecyclerView quataTroRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (quataTroRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_take_me_there_button;
      Button takeMeThereButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (takeMeThereButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the last lookup. If it is missing, id stays R.id.toolbar and the five views
      // already found are dropped.
      KBToolbar toolbar = (KBToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all lookups succeed.
      return new QuataTroBinding((CoordinatorLayout) rootView, connectionErrorBinding,
          noQuataTroLayout, progressBar, quataTroRecyclerView, takeMeThereButton,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
