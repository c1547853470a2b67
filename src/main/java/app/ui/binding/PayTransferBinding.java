/*
 * Holds typed references to the views of the transfer payment form: amount and payee inputs, date
 * and statement fields, source and target account cards, the pay button, the progress indicator
 * and the snackbar anchor. inflate builds the layout and passes its root to bind. bind finds each
 * required view by id in a fixed order, wraps both account cards in AccountCardBinding objects,
 * and calls the private constructor. The first id that matches nothing ends bind with a
 * NullPointerException naming it. The root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBFakeInputLayout;
import nz.co.sytevio.mobile.ui.widgets.KBTitleEditTextView;

public final class PayTransferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The amount input is a KBTitleEditTextView here, while the tax form binds the same id to a
   * TextInputEditText. Each class must match its own layout's view type, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final KBTitleEditTextView amountEditText;

  @NonNull
  public final TextView amountHintTextView;

  @NonNull
  public final KBFakeInputLayout authorityNumberInputLayout;

  @NonNull
  public final TextView fromTextView;

  @NonNull
  public final Button makePaymentButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final KBFakeInputLayout payeeDetailsInputLayout;

  @NonNull
  public final KBFakeInputLayout paymentDateInputLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Source and target cards are separate AccountCardBinding objects over two distinct included
   * views, found by different ids.
   */
  @NonNull
  public final AccountCardBinding sourceAccountLayout;

  @NonNull
  public final KBFakeInputLayout statementInputLayout;

  @NonNull
  public final AccountCardBinding targetAccountLayout;

  @NonNull
  public final TextView toTextView;

  @NonNull
  public final ScrollView payTransferLayout;

  @NonNull
  public final FrameLayout snackbarPosition;

  private PayTransferBinding(@NonNull RelativeLayout rootView,
      @NonNull KBTitleEditTextView amountEditText, @NonNull TextView amountHintTextView,
      @NonNull KBFakeInputLayout authorityNumberInputLayout, @NonNull TextView fromTextView,
      @NonNull Button makePaymentButton, @NonNull RelativeLayout contentLayout,
      @NonNull KBFakeInputLayout payeeDetailsInputLayout,
      @NonNull KBFakeInputLayout paymentDateInputLayout,
      @NonNull CircularProgressIndicator progressBar, @NonNull AccountCardBinding sourceAccountLayout,
      @NonNull KBFakeInputLayout statementInputLayout,
      @NonNull AccountCardBinding targetAccountLayout, @NonNull TextView toTextView,
      @NonNull ScrollView payTransferLayout, @NonNull FrameLayout snackbarPosition) {
    this.rootView = rootView;
    this.amountEditText = amountEditText;
    this.amountHintTextView = amountHintTextView;
    this.authorityNumberInputLayout = authorityNumberInputLayout;
    this.fromTextView = fromTextView;
    this.makePaymentButton = makePaymentButton;
    this.contentLayout = contentLayout;
    this.payeeDetailsInputLayout = payeeDetailsInputLayout;
    this.paymentDateInputLayout = paymentDateInputLayout;
    this.progressBar = progressBar;
    this.sourceAccountLayout = sourceAccountLayout;
    this.statementInputLayout = statementInputLayout;
    this.targetAccountLayout = targetAccountLayout;
    this.toTextView = toTextView;
    this.payTransferLayout = payTransferLayout;
    this.snackbarPosition = snackbarPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only lends layout parameters. addView below attaches
    // the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pay_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayTransferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding that view's resource.
    // Checks run top to bottom, so only the first missing view in this order is named in the
    // exception.
    missingId: {
      id = R.id.kb_amount_edit_text;
      KBTitleEditTextView amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.kb_amount_hint_text_view;
      TextView amountHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountHintTextView == null) {
        break missingId;
      }

      id = R.id.kb_authority_number_input_layout;
      KBFakeInputLayout authorityNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorityNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_from_text_view;
      TextView fromTextView = ViewBindings.findChildViewById(rootView, id);
      if (fromTextView == null) {
        break missingId;
      }

      id = R.id.kb_make_payment_button;
      Button makePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (makePaymentButton == null) {
        break missingId;
      }

      // This is the root itself, obtained by cast because findChildViewById only looks at
      // descendants. A root that is not a RelativeLayout throws ClassCastException once the first
      // five lookups have passed.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.kb_payee_details_input_layout;
      KBFakeInputLayout payeeDetailsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (payeeDetailsInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_payment_date_input_layout;
      KBFakeInputLayout paymentDateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_source_account_layout;
      View sourceAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceAccountLayout == null) {
        break missingId;
      }
      // Binding the source card here means a view missing inside it is reported before the target
      // card and the later ids are checked.
      AccountCardBinding binding_sourceAccountLayout = AccountCardBinding.bind(sourceAccountLayout);

      id = R.id.kb_statement_input_layout;
      KBFakeInputLayout statementInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (statementInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_target_account_layout;
      View targetAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetAccountLayout == null) {
        break missingId;
      }
      // The same card binding is applied to the second included card, so both cards must carry
      // every child that AccountCardBinding.bind requires.
      AccountCardBinding binding_targetAccountLayout = AccountCardBinding.bind(targetAccountLayout);

      id = R.id.kb_to_text_view;
      TextView toTextView = ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      id = R.id.pay_transfer_layout;
      ScrollView payTransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (payTransferLayout == null) {
        break missingId;
      }

      // Uses the id snackbar_position, without the kb_ prefix that the tax form's snackbar anchor
      // uses.
      id = R.id.snackbar_position;
      FrameLayout snackbarPosition = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPosition == null) {
        break missingId;
      }

      return new PayTransferBinding((RelativeLayout) rootView, amountEditText, amountHintTextView,
          authorityNumberInputLayout, fromTextView, makePaymentButton, contentLayout,
          payeeDetailsInputLayout, paymentDateInputLayout, progressBar, binding_sourceAccountLayout,
          statementInputLayout, binding_targetAccountLayout, toTextView, payTransferLayout,
          snackbarPosition);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
