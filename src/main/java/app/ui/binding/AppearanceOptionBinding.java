/*
 * Wraps an already inflated option row whose root is a FrameLayout and gives typed access to its
 * selection image and its title and subtitle text. The static bind method resolves every child by
 * ID up front. It either returns a fully populated binding or throws, naming the first view it
 * could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import nz.co.sytevio.mobile.R;

public final class AppearanceOptionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView selectedImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to build one, and it passes in views it has already checked
   * for null.
   */
  private AppearanceOptionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView selectedImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.container = container;
    this.selectedImageView = selectedImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppearanceOptionBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException instead of a missing-ID message; container and getRoot() return the same
    // object.
    FrameLayout container = (FrameLayout) rootView;
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Each null lookup breaks out early and leaves id holding the ID that failed; only the return
    // skips the throw below.
    missingId: {
      id = R.id.kb_appearance_system_default_is_selected;
      ImageView selectedImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectedImageView == null) {
        break missingId;
      }

      id = R.id.kb_subtitle_text_view;
      TextView subtitleTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AppearanceOptionBinding((FrameLayout) rootView, container, selectedImageView,
          subtitleTextView, titleTextView);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing subtitle view
    // gives a message ending in id/kb_subtitle_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
