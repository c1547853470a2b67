/*
 * Wraps an already-inflated layout whose root is a ConstraintLayout and exposes four of its child
 * views as public final fields. A caller passes the root to bind, which looks up each child by id
 * and returns a complete instance. There is no inflate method here, so the layout must be inflated
 * first by other code.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccessNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessNumberTextView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView indicatorImageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView titleTextView;

  private AccessNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessNumberTextView, @NonNull ConstraintLayout container,
      @NonNull ImageView indicatorImageView, @NonNull TextView titleTextView,
      @NonNull ImageView logoImageView) {
    this.rootView = rootView;
    this.accessNumberTextView = accessNumberTextView;
    this.container = container;
    this.indicatorImageView = indicatorImageView;
    this.titleTextView = titleTextView;
    this.logoImageView = logoImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessNumberBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    // The break sends control to the throw after this block, with id still set to the id that was
    // just tried. For example, if the title view is absent, the access number and indicator
    // lookups succeed, id is left at kb_title_text_view, and the exception names that resource.
    missingId: {
      id = R.id.kb_access_number_text_view;
      TextView accessNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accessNumberTextView == null) {
        break missingId;
      }

      // The root itself serves as the container, so container and getRoot() return the same
      // object. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.kb_indicator_image_view;
      ImageView indicatorImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorImageView == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      return new AccessNumberBinding((ConstraintLayout) rootView, accessNumberTextView, container,
          indicatorImageView, titleTextView, logoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
