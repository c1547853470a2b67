/*
 * Wraps the list_item_account_detail layout, a FrameLayout root with four required children, in
 * typed fields. inflate creates the layout, optionally adds it to a parent, and then passes the
 * new root to bind. bind can also be called on its own for a root inflated elsewhere. It checks
 * the children in a fixed order and either returns a complete binding or throws, naming the first
 * id it could not find.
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

public final class AccountDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView secondaryValueTextView;

  @NonNull
  public final TextView valueTextView;

  private AccountDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView actionImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView secondaryValueTextView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.actionImageView = actionImageView;
    this.descriptionTextView = descriptionTextView;
    this.secondaryValueTextView = secondaryValueTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. The view is added separately below, and only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.list_item_account_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run action image, description, secondary value, value. When two views are missing,
    // the earlier one in this order is the one reported.
    missingId: {
      id = R.id.action_image_view;
      ImageView actionImageView = ViewBindings.findChildViewById(rootView, id);
      if (actionImageView == null) {
        break missingId;
      }

      id = R.id.kb_description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.kb_secondary_value_text_view;
      TextView secondaryValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValueTextView == null) {
        break missingId;
      }

      id = R.id.kb_value_text_view;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, and it throws ClassCastException
      // otherwise.
      return new AccountDetailBinding((FrameLayout) rootView, actionImageView, descriptionTextView,
          secondaryValueTextView, valueTextView);
    }
    // id is the last value assigned before the break, which is always the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
