/*
 * Binds the fragment_insurance_details layout, a DrawShadowFrameLayout root with three required
 * children, to typed fields. One of those children is an included connection-error container with
 * its own binding. inflate builds the view, optionally attaches it, and passes it to bind. bind
 * finds the container, the recycler view and the progress indicator in that order, and it throws
 * at the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.DrawShadowFrameLayout;

public final class InsuranceDetailsBinding implements ViewBinding {
  @NonNull
  private final DrawShadowFrameLayout rootView;

  @NonNull
  public final ConnectionErrorBinding connectionErrorContainer;

  @NonNull
  public final RecyclerView insuranceDetailsRecyclerView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private InsuranceDetailsBinding(@NonNull DrawShadowFrameLayout rootView,
      @NonNull ConnectionErrorBinding connectionErrorContainer,
      @NonNull RecyclerView insuranceDetailsRecyclerView,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.connectionErrorContainer = connectionErrorContainer;
    this.insuranceDetailsRecyclerView = insuranceDetailsRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsuranceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view gets parent-derived layout params but no parent
    // yet.
    View root = inflater.inflate(R.layout.fragment_insurance_details, parent, false);
    // This requires a non-null parent. Otherwise addView is invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsuranceDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The container is found under the id kb_connection_error_container. The field that stores
      // its binding is named connectionErrorContainer.
      id = R.id.kb_connection_error_container;
      View connectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorContainer == null) {
        break missingId;
      }
      // Nested bind runs at once, so missing children inside the container throw here, before the
      // recycler view is even checked.
      ConnectionErrorBinding binding_connectionErrorContainer = ConnectionErrorBinding.bind(connectionErrorContainer);

      id = R.id.kb_insurance_details_recycler_view;
      RecyclerView insuranceDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (insuranceDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Built only after every lookup succeeded. The root cast requires a DrawShadowFrameLayout.
      return new InsuranceDetailsBinding((DrawShadowFrameLayout) rootView,
          binding_connectionErrorContainer, insuranceDetailsRecyclerView, progressBar);
    }
    // Maps the last assigned id, which is the one that returned null, to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
