/*
 * Inflates or wraps the modal_overlay layout and exposes only its FrameLayout root. Unlike the
 * other bindings, bind makes no id lookups, so it cannot fail for a missing child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nz.co.sytevio.mobile.R;

/**
 * Holds the root of the card options overlay.
 */
public final class ModalOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ModalOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; bind must get the new root, so attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.modal_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalOverlayBinding bind(@NonNull View rootView) {
    // The cast is the only check here: a root that is not a FrameLayout throws ClassCastException.
    return new ModalOverlayBinding((FrameLayout) rootView);
  }
}
