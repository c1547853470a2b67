/*
 * Gives typed access to the notification cards screen: an error panel, a nested scroll view, a
 * RecyclerView, a circular progress indicator and a toolbar, all under a CoordinatorLayout root.
 * bind checks each id in turn and wraps the error view in ConnectionErrorBinding. It throws a
 * NullPointerException naming the first id it cannot find. There is no inflate method, so the
 * caller supplies an already built view tree.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class NotificationCardsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Wraps the view found under kb_error_container, which is a different id from the
   * kb_connection_error_container used by LoanCalculatorBinding.
   */
  @NonNull
  public final ConnectionErrorBinding errorContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView notificationsRecycler;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final KBToolbar toolbar;

  /**
   * Private, so only bind creates instances, once all five lookups have succeeded.
   */
  private NotificationCardsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConnectionErrorBinding errorContainer, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView notificationsRecycler, @NonNull CircularProgressIndicator progressBar,
      @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.scrollView = scrollView;
    this.notificationsRecycler = notificationsRecycler;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCardsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the message after the block can name it.
    int id;
    missingId: {
      id = R.id.kb_error_container;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The wrapper is built only after the null check, and it receives the error view rather than
      // the root.
      ConnectionErrorBinding errorContainerBinding = ConnectionErrorBinding.bind(errorContainer);

      id = R.id.kb_nested_scroll_view_cards;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.kb_notifications_recycler_view;
      RecyclerView notificationsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecycler == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other type throws ClassCastException here after
      // every lookup has passed.
      return new NotificationCardsBinding((CoordinatorLayout) rootView, errorContainerBinding,
          scrollView, notificationsRecycler, progressBar, toolbar);
    }
    // getResourceName turns the failing id into its resource name, which is appended to the fixed
    // prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
