/*
 * Inflates or wraps the modal_action_item layout and exposes its icon and text. Both inflate
 * overloads delegate to bind, which looks up the icon first and then the text, casts the root to
 * LinearLayout and builds the binding only when both were found.
 */
package databinding;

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
 * Holds one action of the card options sheet: icon and text.
 */
public final class ModalActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aacModalActionIcon;

  @NonNull
  public final TextView aacModalActionItemText;

  /**
   * Private, so the two views always come from a successful bind on the same root.
   */
  private ModalActionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView
      aacModalActionIcon, @NonNull TextView aacModalActionItemText) {
    this.rootView = rootView;
    this.aacModalActionIcon = aacModalActionIcon;
    this.aacModalActionItemText = aacModalActionItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is needed by bind, so attachToRoot stays false and attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.modal_action_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalActionItemBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_modal_action_icon;
      // Looked up first, so a layout missing both views reports aac_modal_action_icon.
      ImageView aacModalActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (aacModalActionIcon == null) {
        break missingId;
      }

      id = R.id.aac_modal_action_item_text;
      TextView aacModalActionItemText = ViewBindings.findChildViewById(rootView, id);
      if (aacModalActionItemText == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a LinearLayout.
      return new ModalActionItemBinding((LinearLayout) rootView, aacModalActionIcon, aacModalActionItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
