/*
 * Binds a travel-trip list item. inflate builds R.layout.list_item_overseas_travel_trip, and bind
 * finds an icon image plus title and subtitle texts under the FrameLayout root before building the
 * object. A missing child makes bind throw a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class OverseasTravelTripBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field names differ from the ids: the icon is found under kb_action_icon_image_view, and
   * the texts under kb_title_text_view and kb_subtitle_text_view. Searching the layout for a field
   * name therefore finds nothing.
   */
  @NonNull
  public final ImageView tripIconImage;

  @NonNull
  public final TextView tripSubtitleText;

  @NonNull
  public final TextView tripTitleText;

  private OverseasTravelTripBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView tripIconImage, @NonNull TextView tripSubtitleText,
      @NonNull TextView tripTitleText) {
    this.rootView = rootView;
    this.tripIconImage = tripIconImage;
    this.tripSubtitleText = tripSubtitleText;
    this.tripTitleText = tripTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverseasTravelTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the row is returned detached, and parent, if given, only shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.list_item_overseas_travel_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverseasTravelTripBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.kb_action_icon_image_view;
      ImageView tripIconImage = ViewBindings.findChildViewById(rootView, id);
      if (tripIconImage == null) {
        break missingId;
      }

      // The lookups run icon, subtitle, title, so if both subtitle and title are missing, the
      // subtitle's id is the one reported.
      id = R.id.kb_subtitle_text_view;
      TextView tripSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (tripSubtitleText == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView tripTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tripTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new OverseasTravelTripBinding((FrameLayout) rootView, tripIconImage,
          tripSubtitleText, tripTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
