/*
 * Wraps the account-details section footer layout, rooted in a FrameLayout, and exposes its one
 * text view. inflate builds the tree and always ends in bind, so both entry points run the same
 * check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class AccountDetailsFooterBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView footerText;

  private AccountDetailsFooterBinding(FrameLayout rootView, TextView footerText) {
    this.rootView = rootView;
    this.footerText = footerText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AccountDetailsFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. The root is attached by hand when attachToParent is
    // true, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.list_item_account_details_section_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountDetailsFooterBinding bind(View rootView) {
    int id;
    // A break leaves this block with id still set to the lookup that failed, and the code after
    // the block turns that id into the error message.
    missingId: {
      id = R.id.kb_account_details_section_footer_text_view;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new AccountDetailsFooterBinding((FrameLayout) rootView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
