/*
 * Wraps a view tree whose only required child is the other_options_container FrameLayout. The root
 * is kept as a plain View with no cast, so bind accepts any root type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class OtherOptionsBinding implements ViewBinding {
  private final View rootView;

  public final FrameLayout otherOptionsContainer;

  private OtherOptionsBinding(View rootView, FrameLayout otherOptionsContainer) {
    this.rootView = rootView;
    this.otherOptionsContainer = otherOptionsContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static OtherOptionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.other_options_container;
      FrameLayout otherOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsContainer == null) {
        break missingId;
      }

      // With no cast, bind fails in only one way: an absent container, reported by its resource
      // name.
      return new OtherOptionsBinding(rootView, otherOptionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
