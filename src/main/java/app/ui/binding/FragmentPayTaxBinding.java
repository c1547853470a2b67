/*
 * Holds typed references to every view of the tax payment form: the amount, reference and
 * tax-detail inputs, the source account card, the pay button, the progress indicator and the
 * snackbar anchor. inflate builds the layout and passes its root to bind. bind looks up each
 * required view by id in a fixed order, wraps the source account card in its own
 * AccountCardBinding, and hands everything to the private constructor. The first lookup that finds
 * nothing ends bind with a NullPointerException naming that id, so the layout and this class must
 * keep the same ids and view types. The root must be a RelativeLayout.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBFakeInputLayout;
import nz.co.sytevio.mobile.ui.widgets.KBInstantAutoComplete;
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout;

public final class FragmentPayTaxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText amountEditText;

  @NonNull
  public final TextView amountHintTextView;

  @NonNull
  public final KBFakeInputLayout authorityNumberInputLayout;

  @NonNull
  public final TextView fromTextView;

  @NonNull
  public final KBInstantAutoComplete irdNumberEditText;

  @NonNull
  public final TextInputLayout irdNumberInputLayout;

  @NonNull
  public final Button makePaymentButton;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final KBFakeInputLayout paymentDateInputLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final AppCompatEditText referenceEdit;

  @NonNull
  public final KBTextInputLayout referenceHintInputLayout;

  /**
   * Bound from the id kb_snackbar_position, while PayTransferBinding's field of the same name uses
   * the id snackbar_position.
   */
  @NonNull
  public final FrameLayout snackbarPosition;

  /**
   * This is the binding of the included account card, so the card's inner views are reached
   * through this object rather than through a plain view.
   */
  @NonNull
  public final AccountCardBinding sourceAccountLayout;

  @NonNull
  public final KBFakeInputLayout statementInputLayout;

  @NonNull
  public final KBFakeInputLayout taxEndPeriodInputLayout;

  @NonNull
  public final KBFakeInputLayout taxTypeInputLayout;

  /**
   * This ScrollView is found by id among the root's descendants, unlike contentLayout, which is
   * the root itself.
   */
  @NonNull
  public final ScrollView payTaxLayout;

  private FragmentPayTaxBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText amountEditText, @NonNull TextView amountHintTextView,
      @NonNull KBFakeInputLayout authorityNumberInputLayout, @NonNull TextView fromTextView,
      @NonNull KBInstantAutoComplete irdNumberEditText,
      @NonNull TextInputLayout irdNumberInputLayout, @NonNull Button makePaymentButton,
      @NonNull RelativeLayout contentLayout, @NonNull KBFakeInputLayout paymentDateInputLayout,
      @NonNull CircularProgressIndicator progressBar, @NonNull AppCompatEditText referenceEdit,
      @NonNull KBTextInputLayout referenceHintInputLayout, @NonNull FrameLayout snackbarPosition,
      @NonNull AccountCardBinding sourceAccountLayout,
      @NonNull KBFakeInputLayout statementInputLayout,
      @NonNull KBFakeInputLayout taxEndPeriodInputLayout,
      @NonNull KBFakeInputLayout taxTypeInputLayout, @NonNull ScrollView payTaxLayout) {
    this.rootView = rootView;
    this.amountEditText = amountEditText;
    this.amountHintTextView = amountHintTextView;
    this.authorityNumberInputLayout = authorityNumberInputLayout;
    this.fromTextView = fromTextView;
    this.irdNumberEditText = irdNumberEditText;
    this.irdNumberInputLayout = irdNumberInputLayout;
    this.makePaymentButton = makePaymentButton;
    this.contentLayout = contentLayout;
    this.paymentDateInputLayout = paymentDateInputLayout;
    this.progressBar = progressBar;
    this.referenceEdit = referenceEdit;
    this.referenceHintInputLayout = referenceHintInputLayout;
    this.snackbarPosition = snackbarPosition;
    this.sourceAccountLayout = sourceAccountLayout;
    this.statementInputLayout = statementInputLayout;
    this.taxEndPeriodInputLayout = taxEndPeriodInputLayout;
    this.taxTypeInputLayout = taxTypeInputLayout;
    this.payTaxLayout = payTaxLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only lends layout parameters here. addView below
    // attaches the root, and with attachToParent true a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_pay_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayTaxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out with id holding that view's resource, skips
    // the constructor and reaches the throw. If both amount and tax type are missing, the amount
    // id is reported, since it is checked first.
    missingId: {
      id = R.id.kb_amount_edit_text;
      TextInputEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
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

      // findChildViewById is generic, so the found view is cast on assignment. A view of another
      // type under this id fails here with ClassCastException rather than giving null.
      id = R.id.kb_ird_number_edit_text;
      KBInstantAutoComplete irdNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (irdNumberEditText == null) {
        break missingId;
      }

      id = R.id.kb_ird_number_input_layout;
      TextInputLayout irdNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (irdNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_make_payment_button;
      Button makePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (makePaymentButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById only searches below the
      // root. This sits between lookups, so a root of the wrong type is noticed only once the
      // first seven views were found.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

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

      id = R.id.kb_reference_edit;
      AppCompatEditText referenceEdit = ViewBindings.findChildViewById(rootView, id);
      if (referenceEdit == null) {
        break missingId;
      }

      id = R.id.kb_reference_hint_input_layout;
      KBTextInputLayout referenceHintInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (referenceHintInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_snackbar_position;
      FrameLayout snackbarPosition = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPosition == null) {
        break missingId;
      }

      id = R.id.kb_source_account_layout;
      View sourceAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceAccountLayout == null) {
        break missingId;
      }
      // AccountCardBinding.bind checks the card's own children and can throw for an id inside the
      // card before the later lookups here run.
      AccountCardBinding binding_sourceAccountLayout = AccountCardBinding.bind(sourceAccountLayout);

      id = R.id.kb_statement_input_layout;
      KBFakeInputLayout statementInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (statementInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_tax_end_period_input_layout;
      KBFakeInputLayout taxEndPeriodInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxEndPeriodInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_tax_type_input_layout;
      KBFakeInputLayout taxTypeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxTypeInputLayout == null) {
        break missingId;
      }

      id = R.id.pay_tax_layout;
      ScrollView payTaxLayout = ViewBindings.findChildViewById(rootView, id);
      if (payTaxLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and contentLayout refer to the
      // same RelativeLayout.
      return new FragmentPayTaxBinding((RelativeLayout) rootView, amountEditText, amountHintTextView,
          authorityNumberInputLayout, fromTextView, irdNumberEditText, irdNumberInputLayout,
          makePaymentButton, contentLayout, paymentDateInputLayout, progressBar, referenceEdit,
          referenceHintInputLayout, snackbarPosition, binding_sourceAccountLayout,
          statementInputLayout, taxEndPeriodInputLayout, taxTypeInputLayout, payTaxLayout);
    }
    // Reached only through a break. getResourceName turns the saved id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
