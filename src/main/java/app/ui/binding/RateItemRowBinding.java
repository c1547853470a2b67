/*
 * Inflates or wraps the rate option row and finds its icon and label once, so callers set them
 * through fields. bind requires both children and a LinearLayout root, which is returned from
 * getRoot() and also exposed as itemLayout.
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

/**
 * Holds one rate option row: its icon and label.
 */
public final class RateItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView label;

  private RateItemRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull
      LinearLayout itemLayout, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent to build the view's layout params, but adding the view waits
    // for attachToParent.
    View root = inflater.inflate(R.layout.layout_rate_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateItemRowBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.kb_rate_item_icon;
      // findChildViewById searches the root's descendants. The icon is checked first, so a row
      // missing both children reports the icon's id.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout's root is not a LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.kb_rate_item_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new RateItemRowBinding((LinearLayout) rootView, icon, itemLayout, label);
    }
    // getResourceName gives the id's package:id/name form, so a missing label yields a message
    // ending in id/kb_rate_item_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
