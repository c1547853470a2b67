/*
 * Gives typed access to a selected-country row with a ConstraintLayout root: an action icon, a
 * title text view, and the root exposed as itemContainer. inflate builds the row and calls bind,
 * which checks two child ids and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding class for {@code list_item_overseas_travel_selected_country.xml} layout file
 */
public final class SelectedCountryItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView actionIcon;

  /**
   * This is the same object as the root view, because bind casts the root for both fields.
   */
  @NonNull public final ConstraintLayout itemContainer;

  @NonNull public final TextView titleText;

  private SelectedCountryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionIcon, @NonNull ConstraintLayout itemContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.itemContainer = itemContainer;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can set layout params. attachToParent decides
    // whether the row is added, and when it is true, parent must not be null.
    View root = inflater.inflate(R.layout.list_item_overseas_travel_selected_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedCountryItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.kb_action_icon_image_view;
      ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // The child search does not cover the root, so the container is taken by casting the root. A
      // root of another type throws ClassCastException here, before the title lookup runs.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.kb_title_text_view;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SelectedCountryItemBinding((ConstraintLayout) rootView, actionIcon, itemContainer,
          titleText);
    }
    // For example, a missing title leaves id at kb_title_text_view, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
