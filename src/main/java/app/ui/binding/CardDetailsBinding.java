/*
 * Exposes a CoordinatorLayout screen through typed fields: an app bar, a recycler view, a toolbar,
 * a progress indicator and an included connection-error layout. bind is the only factory, so the
 * layout must already be inflated. It checks each id in order and wraps the included error layout
 * in its own binding as soon as that layout is found. The first missing view ends the process with
 * an exception naming it.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class CardDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout cardDetailsAppBar;

  @NonNull
  public final RecyclerView cardDetailsRecyclerView;

  @NonNull
  public final KBToolbar cardDetailsToolbar;

  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private CardDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout cardDetailsAppBar, @NonNull RecyclerView cardDetailsRecyclerView,
      @NonNull KBToolbar cardDetailsToolbar, @NonNull ConnectionErrorBinding connectionErrorLayout,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.cardDetailsAppBar = cardDetailsAppBar;
    this.cardDetailsRecyclerView = cardDetailsRecyclerView;
    this.cardDetailsToolbar = cardDetailsToolbar;
    this.connectionErrorLayout = connectionErrorLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Checked in order: app bar, recycler view, toolbar, connection error, progress bar. If the
    // toolbar and progress bar are both missing, the toolbar is reported.
    missingId: {
      id = R.id.card_details_app_bar;
      // findChildViewById is generic, so a view with this id but a different class fails with
      // ClassCastException at the assignment, not with the missing-view error.
      AppBarLayout cardDetailsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsAppBar == null) {
        break missingId;
      }

      id = R.id.card_details_recycler_view;
      RecyclerView cardDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.card_details_toolbar;
      // The toolbar is a direct typed lookup and not a nested binding, so only its presence and
      // type are checked.
      KBToolbar cardDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // ConnectionErrorBinding.bind validates the included layout's own children before the
      // progress bar is looked up.
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or the cast throws after all lookups succeeded.
      return new CardDetailsBinding((CoordinatorLayout) rootView, cardDetailsAppBar,
          cardDetailsRecyclerView, cardDetailsToolbar, binding_connectionErrorLayout, progressBar);
    }
    // Converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
