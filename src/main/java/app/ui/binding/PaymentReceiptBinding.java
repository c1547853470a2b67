/*
 * Binds the payment receipt screen. inflate builds the fragment_payment_receipt layout and passes
 * it to bind. bind resolves seven child views: a done button, footer and title text, a receipt
 * card, the receipt paper, a details container and a constraint layout. It then constructs the
 * holder. Any absent ID aborts bind with a NullPointerException naming it, and the root must be a
 * LinearLayout, which the constructor call's cast checks after all lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final LinearLayout paymentReceiptDetailsContainer;

  @NonNull
  public final LinearLayout receiptPaper;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final CardView receiptContainer;

  /**
   * The declared type is what the lookup in bind is assigned to. A view of another type under this
   * ID fails with ClassCastException at that assignment rather than with the missing-view error.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  private PaymentReceiptBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull TextView footerTextView, @NonNull LinearLayout paymentReceiptDetailsContainer,
      @NonNull LinearLayout receiptPaper, @NonNull TextView titleTextView,
      @NonNull CardView receiptContainer, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.footerTextView = footerTextView;
    this.paymentReceiptDetailsContainer = paymentReceiptDetailsContainer;
    this.receiptPaper = receiptPaper;
    this.titleTextView = titleTextView;
    this.receiptContainer = receiptContainer;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so it can supply layout params, while attaching is done by hand below. This
    // way the attachToParent flag decides attachment instead of the inflater.
    View root = inflater.inflate(R.layout.fragment_payment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentReceiptBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Lookups run in the order shown, and the first null jumps straight to the throw. For example,
    // if kb_receipt_paper is absent, the title, card and constraint layout lookups never run.
    missingId: {
      id = R.id.kb_done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.kb_footer_text_view;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.kb_payment_receipt_details_container;
      LinearLayout paymentReceiptDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentReceiptDetailsContainer == null) {
        break missingId;
      }

      id = R.id.kb_receipt_paper;
      LinearLayout receiptPaper = ViewBindings.findChildViewById(rootView, id);
      if (receiptPaper == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.receipt_container;
      CardView receiptContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiptContainer == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all seven views were found. A root of the wrong
      // type passes every lookup and then fails here with ClassCastException.
      return new PaymentReceiptBinding((LinearLayout) rootView, doneButton, footerTextView,
          paymentReceiptDetailsContainer, receiptPaper, titleTextView, receiptContainer,
          relativeLayout);
    }
    // id holds the ID assigned just before the failed lookup, and getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
