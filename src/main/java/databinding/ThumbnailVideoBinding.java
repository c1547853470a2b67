/*
 * Binds the thumbnail_video layout: the thumbnail image, a play icon inside a FrameLayout, the
 * title, subtitle, action link, a banner icon and a clickable LinearLayout area. inflate builds
 * the tree and passes its root to bind. bind checks eight ids in a fixed order and constructs the
 * binding only after all are found, so every field holds a view. The first absent id ends bind
 * with an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds a video thumbnail with its play button, title, subtitle and action link.
 */
public final class ThumbnailVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionLink;

  @NonNull
  public final ImageView bannerIcon;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final FrameLayout playContainer;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all eight views present.
   */
  private ThumbnailVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView actionLink,
      @NonNull ImageView bannerIcon, @NonNull LinearLayout clickArea, @NonNull FrameLayout
      playContainer, @NonNull ImageView playIcon, @NonNull TextView subtitle, @NonNull ImageView
      thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionLink = actionLink;
    this.bannerIcon = bannerIcon;
    this.clickArea = clickArea;
    this.playContainer = playContainer;
    this.playIcon = playIcon;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's LinearLayout root, which bind casts.
    View root = inflater.inflate(R.layout.thumbnail_video, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailVideoBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // The lookups follow this order, so a tree missing both action_link and title reports
      // action_link.
      id = R.id.action_link;
      TextView actionLink = ViewBindings.findChildViewById(rootView, id);
      if (actionLink == null) {
        break missingId;
      }

      id = R.id.banner_icon;
      ImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.click_area;
      // Typed lookups: a view under click_area that is not a LinearLayout, or under play_container
      // that is not a FrameLayout, throws ClassCastException rather than breaking out.
      LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.play_container;
      FrameLayout playContainer = ViewBindings.findChildViewById(rootView, id);
      if (playContainer == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight views exist here; the cast fails with ClassCastException if the root is not a
      // LinearLayout.
      return new ThumbnailVideoBinding((LinearLayout) rootView, actionLink, bannerIcon, clickArea, playContainer, playIcon, subtitle, thumbnail, title);
    }
    // For example, a missing play icon gives "Missing required view with ID:
    // <package>:id/play_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
