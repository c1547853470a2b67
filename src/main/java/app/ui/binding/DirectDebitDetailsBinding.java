/*
 * Gives typed access to the direct debit details screen's toolbar, list, progress indicator and
 * two included layouts. inflate builds the layout and passes the root to bind, which looks up five
 * children in a fixed order. The connection error and header row children are wrapped in their own
 * bindings, and the root is cast to CoordinatorLayout for the private constructor. The first
 * missing id stops the search and is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class DirectDebitDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final KBToolbar toolbar;

  @NonNull
  public final ConnectionErrorBinding connectionError;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  /**
   * Wrapped in HeaderRowBinding, so the included row's inner views are reached through this field
   * rather than found directly on the root.
   */
  @NonNull
  public final HeaderRowBinding headerContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private DirectDebitDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull KBToolbar toolbar, @NonNull ConnectionErrorBinding connectionError,
      @NonNull RecyclerView detailsRecyclerView, @NonNull HeaderRowBinding headerContainer,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.connectionError = connectionError;
    this.detailsRecyclerView = detailsRecyclerView;
    this.headerContainer = headerContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectDebitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; inflate returns the new view, and attaching is left
    // to addView so the binding always wraps that view.
    View root = inflater.inflate(R.layout.fragment_direct_debit_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectDebitDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.direct_debit_details_toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_layout;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      // Wrapped right away, so any failure inside ConnectionErrorBinding.bind happens before the
      // recycler view and the later ids are checked.
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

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
      HeaderRowBinding binding_headerContainer = HeaderRowBinding.bind(headerContainer);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; the cast runs only after all five lookups succeed.
      return new DirectDebitDetailsBinding((CoordinatorLayout) rootView, toolbar,
          binding_connectionError, detailsRecyclerView, binding_headerContainer, progressBar);
    }
    // Example: with the toolbar and error layout present but kb_details_recycler_view absent, id
    // holds that recycler view's id, and the message ends with id/kb_details_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
