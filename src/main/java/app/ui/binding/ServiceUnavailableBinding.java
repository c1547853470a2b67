/*
 * Binds the service-unavailable screen, whose root FrameLayout doubles as errorContainer and whose
 * only looked-up child is the error text view. inflate creates the layout and passes the root to
 * bind. A missing text view raises a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class ServiceUnavailableBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView errorText;

  /**
   * Same object as rootView; bind assigns it from the root, and no separate lookup backs it.
   */
  public final FrameLayout errorContainer;

  private ServiceUnavailableBinding(FrameLayout rootView, TextView errorText,
      FrameLayout errorContainer) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.errorContainer = errorContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ServiceUnavailableBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the new view as the value returned by inflate; attaching, when asked
    // for, is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_service_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ServiceUnavailableBinding bind(View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.errorStringTextView;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, after the text view
      // has been found.
      FrameLayout errorContainer = (FrameLayout) rootView;

      return new ServiceUnavailableBinding((FrameLayout) rootView, errorText, errorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
