/*
 * Binds the list_item_close_account_image layout, whose FrameLayout root must contain one
 * AccountCardImageView under kb_close_account_image_view. inflate creates the tree and passes it
 * to bind, which looks the image up and either returns the binding or throws an exception naming
 * the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.AccountCardImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CloseAccountImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccountCardImageView closeAccountImage;

  private CloseAccountImageBinding(@NonNull FrameLayout rootView,
      @NonNull AccountCardImageView closeAccountImage) {
    this.rootView = rootView;
    this.closeAccountImage = closeAccountImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseAccountImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params. Attaching happens in the next step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_close_account_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseAccountImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.kb_close_account_image_view;
      AccountCardImageView closeAccountImage = ViewBindings.findChildViewById(rootView, id);
      if (closeAccountImage == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException if the layout's root is
      // changed to another type.
      return new CloseAccountImageBinding((FrameLayout) rootView, closeAccountImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
