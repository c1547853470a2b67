/*
 * Inflates or binds a switch row whose root is a LinearLayout and exposes its action image and
 * SwitchCompat. inflate delegates to bind, which requires both children and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import nz.co.sytevio.mobile.R;

public final class ListItemSwitchBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionImageView;

  @NonNull
  public final SwitchCompat listItemSwitch;

  private ListItemSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionImageView, @NonNull SwitchCompat listItemSwitch) {
    this.rootView = rootView;
    this.actionImageView = actionImageView;
    this.listItemSwitch = listItemSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_switch, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSwitchBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // The image is checked before the switch, so if both are missing only the image ID is
    // reported.
    missingId: {
      id = R.id.kb_action_image_view;
      ImageView actionImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionImageView == null) {
        break missingId;
      }

      id = R.id.kb_list_item_switch;
      SwitchCompat listItemSwitch = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (listItemSwitch == null) {
        break missingId;
      }

      // The root is cast here; a root that is not a LinearLayout throws ClassCastException even
      // after both children were found.
      return new ListItemSwitchBinding((LinearLayout) rootView, actionImageView, listItemSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
