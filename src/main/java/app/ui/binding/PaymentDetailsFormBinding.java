/*
 * Binds a form layout under a LinearLayout root. It holds three text fields, each an
 * AppCompatEditText paired with a KBTextInputLayout, plus an ImageButton and a title TextView.
 * Only bind is offered, so whatever inflates or includes this layout must call bind on its root.
 * bind looks up the eight views in a fixed order and stores them in final fields, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentDetailsFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText codeEdit;

  @NonNull
  public final KBTextInputLayout codeLayout;

  @NonNull
  public final ImageButton copyButton;

  @NonNull
  public final AppCompatEditText particularsEdit;

  @NonNull
  public final KBTextInputLayout particularsLayout;

  @NonNull
  public final AppCompatEditText referenceEdit;

  @NonNull
  public final KBTextInputLayout referenceLayout;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor lists each edit field before its layout (code, then particulars, then
   * reference), with the ImageButton between code and particulars. This matches bind's lookup
   * order; keep both in step when adding a view.
   */
  private PaymentDetailsFormBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText codeEdit, @NonNull KBTextInputLayout codeLayout,
      @NonNull ImageButton copyButton, @NonNull AppCompatEditText particularsEdit,
      @NonNull KBTextInputLayout particularsLayout, @NonNull AppCompatEditText referenceEdit,
      @NonNull KBTextInputLayout referenceLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.codeEdit = codeEdit;
    this.codeLayout = codeLayout;
    this.copyButton = copyButton;
    this.particularsEdit = particularsEdit;
    this.particularsLayout = particularsLayout;
    this.referenceEdit = referenceEdit;
    this.referenceLayout = referenceLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each edit field is looked up before its input layout. So when a layout drops a whole field
      // pair, the exception names the edit id, for example kb_code_edit rather than
      // kb_code_hint_input_layout.
      id = R.id.kb_code_edit;
      AppCompatEditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.kb_code_hint_input_layout;
      KBTextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.kb_copy_statement_button;
      ImageButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.kb_particulars_edit;
      AppCompatEditText particularsEdit = ViewBindings.findChildViewById(rootView, id);
      if (particularsEdit == null) {
        break missingId;
      }

      id = R.id.kb_particulars_input_layout;
      KBTextInputLayout particularsLayout = ViewBindings.findChildViewById(rootView, id);
      if (particularsLayout == null) {
        break missingId;
      }

      id = R.id.kb_reference_edit;
      AppCompatEditText referenceEdit = ViewBindings.findChildViewById(rootView, id);
      if (referenceEdit == null) {
        break missingId;
      }

      id = R.id.kb_reference_hint_input_layout;
      KBTextInputLayout referenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (referenceLayout == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Once all eight ids are found, only a root that is not a LinearLayout can still fail here,
      // with ClassCastException from this cast.
      return new PaymentDetailsFormBinding((LinearLayout) rootView, codeEdit, codeLayout,
          copyButton, particularsEdit, particularsLayout, referenceEdit, referenceLayout,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
