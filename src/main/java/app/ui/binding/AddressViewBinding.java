/*
 * Binds an already inflated address layout rooted in a FrameLayout and exposes the address and
 * address-type text views. There is no inflate method here, so callers supply the view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class AddressViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  public final TextView addressText;

  public final TextView addressTypeText;

  private AddressViewBinding(FrameLayout rootView, FrameLayout container, TextView addressText,
      TextView addressTypeText) {
    this.rootView = rootView;
    this.container = container;
    this.addressText = addressText;
    this.addressTypeText = addressTypeText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AddressViewBinding bind(View rootView) {
    // container is the root itself, the same object later stored as rootView. Casting it first
    // means a root that is not a FrameLayout fails with ClassCastException before any child
    // lookup.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.kb_address_text_view;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // Lookups run in order, so when both text views are missing the exception names only
      // kb_address_text_view.
      id = R.id.kb_address_type_text_view;
      TextView addressTypeText = ViewBindings.findChildViewById(rootView, id);
      if (addressTypeText == null) {
        break missingId;
      }

      return new AddressViewBinding((FrameLayout) rootView, container, addressText,
          addressTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
