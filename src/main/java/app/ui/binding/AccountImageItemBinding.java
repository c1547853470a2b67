/*
 * Inflates or binds the list_item_account_image layout, which has a FrameLayout root holding one
 * AccountCardImageView. inflate creates the view and hands it to bind, which finds the image view
 * by id and wraps both, or throws if the id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.AccountCardImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccountCardImageView accountImageView;

  private AccountImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull AccountCardImageView accountImageView) {
    this.rootView = rootView;
    this.accountImageView = accountImageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params. The view is added
    // by hand below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_account_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.kb_account_image_view;
      AccountCardImageView accountImageView = (AccountCardImageView) ViewBindings.findChildViewById(rootView, id);
      if (accountImageView == null) {
        break missingId;
      }

      return new AccountImageItemBinding((FrameLayout) rootView, accountImageView);
    }
    // Reached only when the lookup above fails. getResourceName turns the int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
