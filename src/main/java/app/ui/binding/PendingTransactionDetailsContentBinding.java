/*
 * Binds the same views as PendingTransactionDetailsBinding except the authorise button: a
 * connection error area and a header, each as a nested binding, plus a details list and a progress
 * indicator. It has no inflate, so bind must be given a root view that already exists. Lookups run
 * in a fixed order, and the first missing view ends with an exception that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class PendingTransactionDetailsContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the same kb_connection_error_layout id that PendingTransactionDetailsBinding uses.
   */
  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  @NonNull
  public final HeaderRowBinding headerContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private PendingTransactionDetailsContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ConnectionErrorBinding connectionErrorLayout,
      @NonNull RecyclerView detailsRecyclerView, @NonNull HeaderRowBinding headerContainer,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.connectionErrorLayout = connectionErrorLayout;
    this.detailsRecyclerView = detailsRecyclerView;
    this.headerContainer = headerContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingTransactionDetailsContentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.kb_connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as the view is found, before the list, header and
      // progress lookups.
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.kb_details_recycler_view;
      RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_header_container;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // The header container is passed straight to HeaderRowBinding.bind, so the field exposes
      // that binding, not the view.
      HeaderRowBinding binding_headerContainer = HeaderRowBinding.bind(headerContainer);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root throws ClassCastException here.
      return new PendingTransactionDetailsContentBinding((RelativeLayout) rootView,
          binding_connectionErrorLayout, detailsRecyclerView, binding_headerContainer, progressBar);
    }
    // With the error layout and list present but no kb_header_container, id holds that header id
    // when the block exits, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
