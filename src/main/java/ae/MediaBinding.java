/*
 * Inflates the inline media layout, or wraps one that is already inflated, and looks up its image,
 * placeholder and play button views by id. Each inflate call ends in bind, so a layout that lacks
 * any of the four views fails when the binding is created, and the message carries the missing id.
 */
package ae;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds an inline image or video: the image, its placeholder and the play button.
 */
public final class MediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final ImageView mediaPlaceholder;

  /**
   * Typed as FrameLayout, unlike the other three views, which are ImageViews.
   */
  @NonNull
  public final FrameLayout playButtonBackground;

  @NonNull
  public final ImageView playButtonIcon;

  private MediaBinding(@NonNull FrameLayout rootView, @NonNull ImageView mediaImage, @NonNull
      ImageView mediaPlaceholder, @NonNull FrameLayout playButtonBackground, @NonNull ImageView
      playButtonIcon) {
    this.rootView = rootView;
    this.mediaImage = mediaImage;
    this.mediaPlaceholder = mediaPlaceholder;
    this.playButtonBackground = playButtonBackground;
    this.playButtonIcon = playButtonIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout parameters
    // without adding it.
    View root = inflater.inflate(R.layout.media, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // Lookups run in declaration order: image, placeholder, background, icon. If the placeholder
      // and the icon are both absent, the message names media_placeholder, because the first gap
      // breaks out of the block.
      id = R.id.media_image;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.media_placeholder;
      ImageView mediaPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlaceholder == null) {
        break missingId;
      }

      id = R.id.play_button_background;
      FrameLayout playButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (playButtonBackground == null) {
        break missingId;
      }

      id = R.id.play_button_icon;
      ImageView playButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (playButtonIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to pass.
      return new MediaBinding((FrameLayout) rootView, mediaImage, mediaPlaceholder, playButtonBackground, playButtonIcon);
    }
    // Gives the resource name of the id recorded just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
