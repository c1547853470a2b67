/*
 * Wraps an existing RelativeLayout list row and its three required children, a right-hand image
 * and two texts, in typed fields. bind is the only way to create one. It checks the image, then
 * the secondary text, then the title, and it throws naming the first id that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rightImageView;

  @NonNull
  public final TextView secondaryTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Every field is final and set once here, and only bind calls this constructor.
   */
  private ListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rightImageView,
      @NonNull TextView secondaryTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.rightImageView = rightImageView;
    this.secondaryTextView = secondaryTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // If only the title is missing, both earlier lookups succeed and the error names
    // kb_list_item_title_text.
    missingId: {
      id = R.id.kb_list_item_right_image_view;
      ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.kb_list_item_secondary_text;
      TextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      id = R.id.kb_list_item_title_text;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the row root is a RelativeLayout.
      return new ListItemBinding((RelativeLayout) rootView, rightImageView, secondaryTextView,
          titleTextView);
    }
    // id holds the missing view's id here, because each lookup sets it before testing the result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
