/*
 * Binds a LinearLayout-rooted row holding an inner LinearLayout, an ImageButton and two text
 * views. bind resolves the four ids in order, throws a NullPointerException naming the first
 * absent one, and otherwise passes the views with the cast root to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class HeaderRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Found by id like the other children and typed LinearLayout, the same type as the root that
   * getRoot returns.
   */
  public final LinearLayout headerRow;

  public final ImageButton bannerInfoButton;

  public final TextView subtitleText;

  public final TextView titleText;

  private HeaderRowBinding(LinearLayout rootView, LinearLayout headerRow,
      ImageButton bannerInfoButton, TextView subtitleText,
      TextView titleText) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.bannerInfoButton = bannerInfoButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The order matters only for the message: if both kb_banner_info_button and kb_title_text_view
   * are absent, id holds R.id.kb_banner_info_button at the break, so only that one is named.
   */
  public static HeaderRowBinding bind(View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.header_row;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.kb_banner_info_button;
      ImageButton bannerInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerInfoButton == null) {
        break missingId;
      }

      id = R.id.kb_subtitle_text_view;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all four lookups, so a root of another class throws
      // ClassCastException here.
      return new HeaderRowBinding((LinearLayout) rootView, headerRow, bannerInfoButton,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
