/*
 * Inflates or binds a list item layout that holds a title text and a secondary text under a
 * FrameLayout root. inflate never lets the inflater attach the view and instead adds the root to
 * parent itself when asked. Both paths end in bind, which throws a NullPointerException naming the
 * first missing text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import nz.co.sytevio.mobile.R;

public final class CloseAccountTransferItemBinding implements androidx.viewbinding.ViewBinding {
  private final FrameLayout rootView;

  public final TextView secondaryText;

  public final TextView titleText;

  private CloseAccountTransferItemBinding(FrameLayout rootView,
      TextView secondaryText, TextView titleText) {
    this.rootView = rootView;
    this.secondaryText = secondaryText;
    this.titleText = titleText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static CloseAccountTransferItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater build layout params for the
    // root from parent, and it returns the item root rather than parent.
    View root = inflater.inflate(R.layout.list_item_close_account_summary_transfer_to, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CloseAccountTransferItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_close_account_transfer_secondary_text;
      TextView secondaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.kb_close_account_transfer_title_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CloseAccountTransferItemBinding((FrameLayout) rootView, secondaryText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
