/*
 * Inflates the feed button layout, or wraps one that is already inflated, and looks up its icon
 * and label views by id. All lookups happen in bind, which both inflate methods end in, and bind
 * throws an exception naming the first view it cannot find.
 */
package ae;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds a feed button: its container, icon glyph and label.
 */
public final class FeedButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same view object as the root, because bind passes rootView for both.
   */
  @NonNull
  public final LinearLayout aacFeedButtonContainer;

  @NonNull
  public final TextView aacFeedButtonIcon;

  @NonNull
  public final TextView aacFeedButtonText;

  private FeedButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout
      aacFeedButtonContainer, @NonNull TextView aacFeedButtonIcon, @NonNull TextView
      aacFeedButtonText) {
    this.rootView = rootView;
    this.aacFeedButtonContainer = aacFeedButtonContainer;
    this.aacFeedButtonIcon = aacFeedButtonIcon;
    this.aacFeedButtonText = aacFeedButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters for the root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.feed_button, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedButtonBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // The container has no id lookup of its own; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout aacFeedButtonContainer = (LinearLayout) rootView;

      id = R.id.aac_feed_button_icon;
      // findChildViewById searches the views below rootView, not rootView itself.
      TextView aacFeedButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedButtonIcon == null) {
        break missingId;
      }

      id = R.id.aac_feed_button_text;
      TextView aacFeedButtonText = ViewBindings.findChildViewById(rootView, id);
      if (aacFeedButtonText == null) {
        break missingId;
      }

      return new FeedButtonBinding((LinearLayout) rootView, aacFeedButtonContainer, aacFeedButtonIcon, aacFeedButtonText);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
