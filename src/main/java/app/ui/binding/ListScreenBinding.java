/*
 * Binds a list screen rooted in a CoordinatorLayout, with a toolbar, a RecyclerView, a progress
 * indicator and an included connection-error section wrapped in its own ConnectionErrorBinding.
 * bind resolves the four IDs in order and throws a NullPointerException naming the first one that
 * is missing. The root type is checked only by the cast when the holder is constructed.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConnectionErrorBinding errorContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final KBToolbar toolbar;

  private ListScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConnectionErrorBinding errorContainer,
      @NonNull CircularProgressIndicator progressBar, @NonNull RecyclerView recyclerView,
      @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.kb_error_container;
      // The error section is fetched as a plain View and wrapped by ConnectionErrorBinding.bind,
      // so its inner views are reached through errorContainer rather than through fields here.
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_errorContainer = ConnectionErrorBinding.bind(errorContainer);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs after all lookups, so a wrong root type shows up as
      // ClassCastException, not as a missing-ID error.
      return new ListScreenBinding((CoordinatorLayout) rootView, binding_errorContainer, progressBar,
          recyclerView, toolbar);
    }
    // id names the last lookup tried. For example, if kb_progress_bar and kb_recycler_view are
    // both absent, the message names only kb_progress_bar, because its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
