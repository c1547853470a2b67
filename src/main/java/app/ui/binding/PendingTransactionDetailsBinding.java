/*
 * Binds the pending transaction details screen: an authorise button, a details list, a progress
 * indicator, and header and connection error areas that each get their own nested binding. inflate
 * creates the layout and passes its root to bind. bind resolves the five views in order and throws
 * on the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class PendingTransactionDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button authoriseButton;

  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  @NonNull
  public final HeaderRowBinding headerContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private PendingTransactionDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button authoriseButton, @NonNull ConnectionErrorBinding connectionErrorLayout,
      @NonNull RecyclerView detailsRecyclerView, @NonNull HeaderRowBinding headerContainer,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.authoriseButton = authoriseButton;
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
  public static PendingTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so parent's layout params apply. It is added only
    // when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pending_transaction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingTransactionDetailsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.kb_authorise_button;
      Button authoriseButton = ViewBindings.findChildViewById(rootView, id);
      if (authoriseButton == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      // Built right after its container is found, so the nested binding exists before the list,
      // header and progress views are checked.
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

      id = R.id.kb_details_recycler_view;
      RecyclerView detailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailsRecyclerView == null) {
        break missingId;
      }

      // The header is looked up after the recycler view, so when both are missing the error names
      // the recycler view, the first failure.
      id = R.id.kb_header_container;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // The header field holds this nested binding rather than the raw container view.
      HeaderRowBinding binding_headerContainer = HeaderRowBinding.bind(headerContainer);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and throws ClassCastException otherwise, separately
      // from the missing-view path.
      return new PendingTransactionDetailsBinding((RelativeLayout) rootView, authoriseButton,
          binding_connectionErrorLayout, detailsRecyclerView, binding_headerContainer, progressBar);
    }
    // id is the one whose lookup failed. For example, a layout lacking only kb_authorise_button
    // fails on the first check, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
