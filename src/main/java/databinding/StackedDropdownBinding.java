/*
 * Looks up the views of the stacked_dropdown layout: the open icon, the spinner, its error text
 * and the thumbnail. These are the same fields, ids and lookup order as NonStackedDropdownBinding.
 * inflate builds the tree and passes its root to bind. bind creates the binding only when all four
 * ids are found beneath that root, and otherwise throws an exception naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds a dropdown laid out with its label above the field.
 */
public final class StackedDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aacDropdownOpenIcon;

  @NonNull
  public final Spinner aacDropdownSpinner;

  @NonNull
  public final TextView aacDropdownSpinnerErrorMessage;

  @NonNull
  public final ImageView aacDropdownThumbnail;

  /**
   * Private, so bind is the only caller and never passes null.
   */
  private StackedDropdownBinding(@NonNull LinearLayout rootView, @NonNull ImageView
      aacDropdownOpenIcon, @NonNull Spinner aacDropdownSpinner, @NonNull TextView
      aacDropdownSpinnerErrorMessage, @NonNull ImageView aacDropdownThumbnail) {
    this.rootView = rootView;
    this.aacDropdownOpenIcon = aacDropdownOpenIcon;
    this.aacDropdownSpinner = aacDropdownSpinner;
    this.aacDropdownSpinnerErrorMessage = aacDropdownSpinnerErrorMessage;
    this.aacDropdownThumbnail = aacDropdownThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackedDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackedDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root handed to bind; addView
    // below attaches it when asked.
    View root = inflater.inflate(R.layout.stacked_dropdown, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackedDropdownBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // The icon is checked first, so a tree missing every view reports aac_dropdown_open_icon.
      id = R.id.aac_dropdown_open_icon;
      ImageView aacDropdownOpenIcon = ViewBindings.findChildViewById(rootView, id);
      if (aacDropdownOpenIcon == null) {
        break missingId;
      }

      id = R.id.aac_dropdown_spinner;
      Spinner aacDropdownSpinner = ViewBindings.findChildViewById(rootView, id);
      if (aacDropdownSpinner == null) {
        break missingId;
      }

      id = R.id.aac_dropdown_spinner_error_message;
      TextView aacDropdownSpinnerErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (aacDropdownSpinnerErrorMessage == null) {
        break missingId;
      }

      id = R.id.aac_dropdown_thumbnail;
      ImageView aacDropdownThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (aacDropdownThumbnail == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every view is found; any other root type
      // throws ClassCastException.
      return new StackedDropdownBinding((LinearLayout) rootView, aacDropdownOpenIcon, aacDropdownSpinner, aacDropdownSpinnerErrorMessage, aacDropdownThumbnail);
    }
    // For example, an absent thumbnail gives "Missing required view with ID:
    // <package>:id/aac_dropdown_thumbnail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
