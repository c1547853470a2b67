/*
 * Binds the fragment_unavailable layout: an error message text view and a try-again button under a
 * FrameLayout root, which is also exposed as containerLayout. inflate creates the tree and calls
 * bind. bind throws with whichever of the two ids is found missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class UnavailableBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout containerLayout;

  public final TextView errorMessageText;

  public final Button tryAgainButton;

  /**
   * The root-derived container comes last among the parameters, unlike the field order; bind
   * follows this order.
   */
  private UnavailableBinding(FrameLayout rootView, TextView errorMessageText, Button tryAgainButton,
      FrameLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.errorMessageText = errorMessageText;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static UnavailableBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_error_message_text_view;
      TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.kb_try_again_button;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Cast only after both lookups, so a root of another type surfaces as ClassCastException
      // once the two children are known to exist.
      FrameLayout containerLayout = (FrameLayout) rootView;

      return new UnavailableBinding((FrameLayout) rootView, errorMessageText, tryAgainButton,
          containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Adds the new root to parent only when asked, then binds it, so a missing view is reported
   * after any attach has already happened.
   */
  public static UnavailableBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
