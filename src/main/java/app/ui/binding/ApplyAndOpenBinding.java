/*
 * Gives typed access to the children of a screen rooted at a CoordinatorLayout: an AppBarLayout, a
 * progress indicator, a RecyclerView, a KBToolbar and a nested ConnectionErrorBinding. An instance
 * can only come from bind, which searches the given root for five ids in alphabetical order and
 * wraps the error container view in its own binding. It then casts the root and calls the private
 * constructor. A returned instance never holds a null field, because any absent id throws before
 * construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class ApplyAndOpenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout applyAndOpenAppBar;

  @NonNull
  public final ConnectionErrorBinding kbConnectionErrorContainer;

  @NonNull
  public final CircularProgressIndicator kbProgressBar;

  @NonNull
  public final RecyclerView kbRecyclerViewApplyAndOpen;

  @NonNull
  public final KBToolbar toolbar;

  private ApplyAndOpenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout applyAndOpenAppBar,
      @NonNull ConnectionErrorBinding kbConnectionErrorContainer,
      @NonNull CircularProgressIndicator kbProgressBar,
      @NonNull RecyclerView kbRecyclerViewApplyAndOpen, @NonNull KBToolbar toolbar) {
    this.rootView_ = rootView;
    this.applyAndOpenAppBar = applyAndOpenAppBar;
    this.kbConnectionErrorContainer = kbConnectionErrorContainer;
    this.kbProgressBar = kbProgressBar;
    this.kbRecyclerViewApplyAndOpen = kbRecyclerViewApplyAndOpen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ApplyAndOpenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // Each break skips the return below and falls to the error path, with id still set to the
    // lookup that failed. For example, if kb_progress_bar is absent, the two earlier lookups have
    // succeeded and the message names kb_progress_bar.
    missingId: {
      id = R.id.apply_and_open_app_bar;
      AppBarLayout applyAndOpenAppBar = ViewBindings.findChildViewById(rootView, id);
      if (applyAndOpenAppBar == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_container;
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      // Wrapped as soon as it is found and before the progress bar is searched for, so an
      // exception from ConnectionErrorBinding.bind would surface ahead of any later missing view.
      ConnectionErrorBinding binding_kbConnectionErrorContainer = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator kbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (kbProgressBar == null) {
        break missingId;
      }

      id = R.id.kb_recycler_view_apply_and_open;
      RecyclerView kbRecyclerViewApplyAndOpen = ViewBindings.findChildViewById(rootView, id);
      if (kbRecyclerViewApplyAndOpen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes only after all five lookups succeed; a root that is not a CoordinatorLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ApplyAndOpenBinding((CoordinatorLayout) rootView, applyAndOpenAppBar,
          binding_kbConnectionErrorContainer, kbProgressBar, kbRecyclerViewApplyAndOpen, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
