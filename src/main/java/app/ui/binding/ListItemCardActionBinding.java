/*
 * Binds a clickable list-row layout whose LinearLayout root is itself the clickable row and holds
 * an action image and a value text. inflate builds R.layout.list_item_card_action_clickable and
 * hands the root to bind, which finds the two children and builds the object. A missing child ends
 * in a NullPointerException naming its id.
 */
package app.ui.binding;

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

public final class ListItemCardActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionImageView;

  /**
   * This is the same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final LinearLayout clickableRow;

  @NonNull
  public final TextView listValueText;

  private ListItemCardActionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionImageView, @NonNull LinearLayout clickableRow,
      @NonNull TextView listValueText) {
    this.rootView = rootView;
    this.actionImageView = actionImageView;
    this.clickableRow = clickableRow;
    this.listValueText = listValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the row as the returned view. Even when parent is given, it only
    // shapes the row's layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_card_action_clickable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCardActionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.kb_action_image_view;
      ImageView actionImageView = ViewBindings.findChildViewById(rootView, id);
      if (actionImageView == null) {
        break missingId;
      }

      // The row is the root itself, so it is cast rather than looked up; the child lookup searches
      // only below the root and would not find it. This step cannot yield null, but it throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout clickableRow = (LinearLayout) rootView;

      id = R.id.kb_list_value_clickable;
      TextView listValueText = ViewBindings.findChildViewById(rootView, id);
      if (listValueText == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as clickableRow.
      return new ListItemCardActionBinding((LinearLayout) rootView, actionImageView, clickableRow,
          listValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
