/*
 * Binds the future payment extra details layout: a header and a connection error area, each
 * wrapped in its own nested binding, plus a progress indicator and a recycler view. bind checks
 * the four views in a fixed order: header, error layout, progress indicator, recycler view. The
 * first missing one ends the search with an exception naming it. inflate only creates the root,
 * attaches it if asked, and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class FuturePaymentExtraDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderRowBinding headerContainer;

  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FuturePaymentExtraDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderRowBinding headerContainer,
      @NonNull ConnectionErrorBinding connectionErrorLayout,
      @NonNull CircularProgressIndicator progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.connectionErrorLayout = connectionErrorLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuturePaymentExtraDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent can still supply layout params; it is added to
    // parent by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_future_payment_extra_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuturePaymentExtraDetailsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.header;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // The header view is handed to HeaderRowBinding.bind at once, so the field holds that
      // binding rather than the raw view.
      HeaderRowBinding binding_headerContainer = HeaderRowBinding.bind(headerContainer);

      id = R.id.kb_connection_error_layout;
      View connectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorLayout == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(connectionErrorLayout);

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

      // A root that is not a RelativeLayout fails this cast with ClassCastException rather than
      // the NullPointerException below.
      return new FuturePaymentExtraDetailsBinding((RelativeLayout) rootView, binding_headerContainer,
          binding_connectionErrorLayout, progressBar, recyclerView);
    }
    // If the header is present but kb_connection_error_layout is not, id still holds that second
    // id, so the message names the error layout rather than the header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
