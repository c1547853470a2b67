/*
 * Inflates the thumbnail layout, or wraps one that is already inflated, and collects six child
 * views by id: action link, banner icon, container, image, subtitle and title. Both inflate
 * methods end in bind, which either returns all six views or throws an exception naming the first
 * id it could not find.
 */
package ae;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds an image thumbnail with its title, subtitle and action link.
 */
public final class ThumbnailImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aacThumbnailActionLink;

  @NonNull
  public final ImageView aacThumbnailBannerIcon;

  /**
   * Found by its own id below the root, so it is a separate LinearLayout from the root.
   */
  @NonNull
  public final LinearLayout aacThumbnailContainer;

  @NonNull
  public final ImageView aacThumbnailImage;

  @NonNull
  public final TextView aacThumbnailSubtitle;

  @NonNull
  public final TextView aacThumbnailTitle;

  private ThumbnailImageBinding(@NonNull LinearLayout rootView, @NonNull TextView
      aacThumbnailActionLink, @NonNull ImageView aacThumbnailBannerIcon, @NonNull LinearLayout
      aacThumbnailContainer, @NonNull ImageView aacThumbnailImage, @NonNull TextView
      aacThumbnailSubtitle, @NonNull TextView aacThumbnailTitle) {
    this.rootView = rootView;
    this.aacThumbnailActionLink = aacThumbnailActionLink;
    this.aacThumbnailBannerIcon = aacThumbnailBannerIcon;
    this.aacThumbnailContainer = aacThumbnailContainer;
    this.aacThumbnailImage = aacThumbnailImage;
    this.aacThumbnailSubtitle = aacThumbnailSubtitle;
    this.aacThumbnailTitle = aacThumbnailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root takes the parent's layout parameters but is not added yet.
    View root = inflater.inflate(R.layout.thumbnail_image, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailImageBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the fields, and the first missing id ends them:
      // if the banner icon and the title are both absent, the message names
      // aac_thumbnail_banner_icon.
      id = R.id.aac_thumbnail_action_link;
      TextView aacThumbnailActionLink = ViewBindings.findChildViewById(rootView, id);
      if (aacThumbnailActionLink == null) {
        break missingId;
      }

      id = R.id.aac_thumbnail_banner_icon;
      ImageView aacThumbnailBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (aacThumbnailBannerIcon == null) {
        break missingId;
      }

      id = R.id.aac_thumbnail_container;
      // The view with this id must be a LinearLayout, or the assignment throws ClassCastException.
      LinearLayout aacThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (aacThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.aac_thumbnail_image;
      // Checked the same way: a view of another type under this id throws an exception rather than
      // returning null.
      ImageView aacThumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (aacThumbnailImage == null) {
        break missingId;
      }

      id = R.id.aac_thumbnail_subtitle;
      TextView aacThumbnailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (aacThumbnailSubtitle == null) {
        break missingId;
      }

      id = R.id.aac_thumbnail_title;
      TextView aacThumbnailTitle = ViewBindings.findChildViewById(rootView, id);
      if (aacThumbnailTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to pass.
      return new ThumbnailImageBinding((LinearLayout) rootView, aacThumbnailActionLink, aacThumbnailBannerIcon, aacThumbnailContainer, aacThumbnailImage, aacThumbnailSubtitle, aacThumbnailTitle);
    }
    // The id left over from the failed lookup becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
