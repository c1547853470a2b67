/*
 * Gives typed access to the activity_media layout, a LinearLayout root holding a Toolbar, a close
 * ImageButton, a title TextView and three ImageViews for an icon, the media image and a shadow.
 * inflate builds the tree and bind resolves the six children in order, throwing on the first id it
 * cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds the full-screen media screen: toolbar, image and its placeholder icon.
 */
public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aacMediaTitleText;

  @NonNull
  public final ImageButton closeButton;

  /**
   * icon, shadow and toolbar use short unprefixed ids, and R.id values are app-wide, so any other
   * layout using those names refers to the same ids.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMediaBinding(@NonNull LinearLayout rootView, @NonNull TextView aacMediaTitleText,
      @NonNull ImageButton closeButton, @NonNull ImageView icon, @NonNull ImageView mediaImage,
      @NonNull ImageView shadow, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aacMediaTitleText = aacMediaTitleText;
    this.closeButton = closeButton;
    this.icon = icon;
    this.mediaImage = mediaImage;
    this.shadow = shadow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_media_title_text;
      TextView aacMediaTitleText = ViewBindings.findChildViewById(rootView, id);
      if (aacMediaTitleText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon;
      // The search runs below the root and binds the first match, so if the layout held two views
      // with this id, the first one reached in traversal would be bound.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.media_image;
      ImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Assigned to the appcompat Toolbar type; a view of another class under this id throws
      // ClassCastException here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast to LinearLayout to match getRoot's return type; a different root class throws
      // ClassCastException.
      return new ActivityMediaBinding((LinearLayout) rootView, aacMediaTitleText, closeButton, icon, mediaImage, shadow, toolbar);
    }
    // Only a break reaches this line, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
