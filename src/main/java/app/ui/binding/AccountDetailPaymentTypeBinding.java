/*
 * Maps the list_item_account_detail_payment_type layout onto typed fields: a FrameLayout root and
 * four required children. inflate builds the layout with the given parent's layout params and
 * hands the root to bind. bind finds each child by id in a fixed order. It returns a new binding
 * only when all four are present, and otherwise it throws at the first gap.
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

public final class AccountDetailPaymentTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionImageView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView secondaryValueTextView;

  @NonNull
  public final TextView titleTextView;

  private AccountDetailPaymentTypeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView actionImageView, @NonNull TextView amountTextView,
      @NonNull TextView secondaryValueTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionImageView = actionImageView;
    this.amountTextView = amountTextView;
    this.secondaryValueTextView = secondaryValueTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the view is returned unattached and its layout params still
    // come from parent.
    View root = inflater.inflate(R.layout.list_item_account_detail_payment_type, parent, false);
    // This branch needs a non-null parent. With attachToParent false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailPaymentTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The order is action image, amount, secondary value, title. With the amount and title both
    // absent, only the amount id reaches the error.
    missingId: {
      id = R.id.action_image_view;
      ImageView actionImageView = ViewBindings.findChildViewById(rootView, id);
      if (actionImageView == null) {
        break missingId;
      }

      id = R.id.kb_amount_text_view;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.kb_secondary_value_text_view;
      TextView secondaryValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryValueTextView == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a FrameLayout or the cast
      // throws.
      return new AccountDetailPaymentTypeBinding((FrameLayout) rootView, actionImageView,
          amountTextView, secondaryValueTextView, titleTextView);
    }
    // id still names the missing view because every lookup assigns it before testing the result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
