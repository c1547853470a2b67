/*
 * Binds a list item layout whose FrameLayout root holds one KBFakeInputLayout, exposed as
 * nvpInputLayout. inflate builds the item and delegates to bind. bind on its own can also wrap an
 * item view that was inflated earlier.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBFakeInputLayout;

public final class MaturityDetailsNvpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KBFakeInputLayout nvpInputLayout;

  private MaturityDetailsNvpBinding(@NonNull FrameLayout rootView,
      @NonNull KBFakeInputLayout nvpInputLayout) {
    this.rootView = rootView;
    this.nvpInputLayout = nvpInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaturityDetailsNvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached and added to parent only on request. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.list_item_maturity_details_nvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaturityDetailsNvpBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.kb_nvp_input_layout;
      KBFakeInputLayout nvpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nvpInputLayout == null) {
        break missingId;
      }

      // Only a missing kb_nvp_input_layout reaches the NullPointerException below; a root that is
      // not a FrameLayout throws ClassCastException here.
      return new MaturityDetailsNvpBinding((FrameLayout) rootView, nvpInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
