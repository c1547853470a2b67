/*
 * Binds one item from list_item_linked_accounts: two text views plus the ConstraintLayout root,
 * which is also exposed as linkedAccountContainer. inflate creates the item, attached to parent or
 * detached, and bind fills in the references, throwing if either text view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class LinkedAccountItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout linkedAccountContainer;

  public final TextView phoneCountryNameText;

  public final TextView linkedAccountNameText;

  /**
   * Parameters come in a different order from the fields, with the phone text before the
   * container; bind passes them in this signature's order.
   */
  private LinkedAccountItemBinding(ConstraintLayout rootView, TextView phoneCountryNameText,
      ConstraintLayout linkedAccountContainer, TextView linkedAccountNameText) {
    this.rootView = rootView;
    this.linkedAccountContainer = linkedAccountContainer;
    this.phoneCountryNameText = phoneCountryNameText;
    this.linkedAccountNameText = linkedAccountNameText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LinkedAccountItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_contact_us_phone_country_name_text_view;
      TextView phoneCountryNameText = ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryNameText == null) {
        break missingId;
      }

      // Taken from the root instead of by id lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the name text view is checked.
      ConstraintLayout linkedAccountContainer = (ConstraintLayout) rootView;

      id = R.id.kb_linked_account_name_text_view;
      TextView linkedAccountNameText = ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountNameText == null) {
        break missingId;
      }

      return new LinkedAccountItemBinding((ConstraintLayout) rootView, phoneCountryNameText,
          linkedAccountContainer, linkedAccountNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With attachToParent false, parent only shapes inflation and may be null; with true, parent
   * must be non-null because the root is added to it before binding.
   */
  public static LinkedAccountItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_linked_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
