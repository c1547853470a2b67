/*
 * Gives typed access to the aac_media_banner layout, a FrameLayout root holding a border view, a
 * ShapeableImageView thumbnail, a placeholder image, and a FrameLayout of controls with a play
 * icon. inflate builds the tree and bind resolves the five children in that order, throwing on the
 * first one not found, so each public field is non-null once an instance exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import nz.co.sytevio.mobile.R;

/**
 * Holds a banner image or video: the thumbnail, its placeholder, the border and the play controls.
 */
public final class ActionItem implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so any view class may carry the aac_banner_border id.
   */
  @NonNull
  public final View border;

  /**
   * A Material ShapeableImageView, so its outline can be shaped beyond what a plain ImageView
   * offers.
   */
  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final FrameLayout controls;

  @NonNull
  public final ImageView playIcon;

  private ActionItem(@NonNull FrameLayout rootView, @NonNull View border, @NonNull ShapeableImageView thumbnail, @NonNull ImageView placeholder, @NonNull FrameLayout controls, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.border = border;
    this.thumbnail = thumbnail;
    this.placeholder = placeholder;
    this.controls = controls;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItem inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aac_media_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItem bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_banner_border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.aac_banner_thumbnail;
      ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.aac_banner_placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.aac_banner_controls;
      FrameLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      // The play icon is looked up from the root like the others, not from controls, so it is
      // found wherever it sits below the root.
      id = R.id.aac_banner_play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActionItem((FrameLayout) rootView, border, thumbnail, placeholder, controls, playIcon);
    }
    // If the placeholder is absent, lookups stop there, controls and the play icon are never
    // searched, and the message names aac_banner_placeholder by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
