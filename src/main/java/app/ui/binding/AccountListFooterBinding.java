/*
 * Wraps the account list footer layout so callers reach its single text view through a typed field
 * instead of looking it up each time. Either inflate builds the layout and hands its root to bind,
 * or bind is given a root that already exists. Both paths end in the same private constructor,
 * which keeps the root for getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class AccountListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountListFooter;

  private AccountListFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountListFooter) {
    this.rootView = rootView;
    this.accountListFooter = accountListFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater size the root with parent's layout
    // params. The root joins parent only in the next step, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_footer_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListFooterBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.account_list_footer;
      TextView accountListFooter = ViewBindings.findChildViewById(rootView, id);
      if (accountListFooter == null) {
        break missingId;
      }

      // Only a missing child leads to the NullPointerException below; a root that is not a
      // LinearLayout fails here with ClassCastException instead.
      return new AccountListFooterBinding((LinearLayout) rootView, accountListFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
