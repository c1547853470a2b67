/*
 * Holds typed references to the views of a date-and-amount range form whose root is a
 * NestedScrollView, so callers read fields instead of repeating lookups. The static bind method is
 * the only way to build one. It casts the root, resolves each child ID in a fixed order, and then
 * either passes every view to the private constructor or stops at the first absent one and throws.
 * The fields are final and set once, so a binding keeps pointing at the views that existed when
 * bind ran, even if the tree later changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DateRangeFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself into this field rather
   * than looking it up. As a result, scrollView and getRoot() are the same reference.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputEditText amountFromEditText;

  @NonNull
  public final TextView amountFromLabelTextView;

  @NonNull
  public final TextView amountLabelTextView;

  @NonNull
  public final TextInputEditText amountToEditText;

  @NonNull
  public final TextView amountToLabelTextView;

  @NonNull
  public final View bottomDivider;

  /**
   * This is typed as a plain TextView, unlike the two amount fields, so only TextView methods are
   * available without a cast. The same holds for dateToEditText.
   */
  @NonNull
  public final TextView dateFromEditText;

  @NonNull
  public final TextView dateFromLabelTextView;

  @NonNull
  public final TextView dateLabelTextView;

  @NonNull
  public final TextView dateRangeErrorTextView;

  @NonNull
  public final TextView dateRangeMessageTextView;

  @NonNull
  public final TextView dateToEditText;

  @NonNull
  public final TextView dateToLabelTextView;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final TextView resetActionTextView;

  @NonNull
  public final Guideline verticalGuide;

  /**
   * The constructor is private, so instances come only from bind. The NonNull marks hold because
   * bind throws before reaching this call if any view is absent.
   */
  private DateRangeFormBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull TextInputEditText amountFromEditText,
      @NonNull TextView amountFromLabelTextView, @NonNull TextView amountLabelTextView,
      @NonNull TextInputEditText amountToEditText, @NonNull TextView amountToLabelTextView,
      @NonNull View bottomDivider, @NonNull TextView dateFromEditText,
      @NonNull TextView dateFromLabelTextView, @NonNull TextView dateLabelTextView,
      @NonNull TextView dateRangeErrorTextView, @NonNull TextView dateRangeMessageTextView,
      @NonNull TextView dateToEditText, @NonNull TextView dateToLabelTextView,
      @NonNull View horizontalDivider, @NonNull TextView resetActionTextView,
      @NonNull Guideline verticalGuide) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.amountFromEditText = amountFromEditText;
    this.amountFromLabelTextView = amountFromLabelTextView;
    this.amountLabelTextView = amountLabelTextView;
    this.amountToEditText = amountToEditText;
    this.amountToLabelTextView = amountToLabelTextView;
    this.bottomDivider = bottomDivider;
    this.dateFromEditText = dateFromEditText;
    this.dateFromLabelTextView = dateFromLabelTextView;
    this.dateLabelTextView = dateLabelTextView;
    this.dateRangeErrorTextView = dateRangeErrorTextView;
    this.dateRangeMessageTextView = dateRangeMessageTextView;
    this.dateToEditText = dateToEditText;
    this.dateToLabelTextView = dateToLabelTextView;
    this.horizontalDivider = horizontalDivider;
    this.resetActionTextView = resetActionTextView;
    this.verticalGuide = verticalGuide;
  }

  /**
   * Returns the root handed to bind. The NestedScrollView return type narrows ViewBinding's View,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateRangeFormBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    NestedScrollView scrollView = (NestedScrollView) rootView;

    // This is declared outside the labeled block so the error path after it can still read the ID
    // that failed. Each step assigns it just before searching.
    int id;
    // The labeled block works as a forward jump: break skips the return and lands on the throw, so
    // a partly filled binding is never built. Lookups run in the order shown, so when several
    // views are absent only the first is reported. For example, if both bottom_divider and
    // vertical_guide are absent, the message names bottom_divider.
    missingId: {
      id = R.id.amount_from_edit_text;
      // findChildViewById returns null when no view under the root carries the ID, and that null
      // is the only condition each step checks.
      TextInputEditText amountFromEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountFromEditText == null) {
        break missingId;
      }

      id = R.id.amount_from_label_text_view;
      TextView amountFromLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountFromLabelTextView == null) {
        break missingId;
      }

      id = R.id.amount_label_text_view;
      TextView amountLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountLabelTextView == null) {
        break missingId;
      }

      id = R.id.amount_to_edit_text;
      TextInputEditText amountToEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountToEditText == null) {
        break missingId;
      }

      id = R.id.amount_to_label_text_view;
      TextView amountToLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountToLabelTextView == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.date_from_edit_text;
      TextView dateFromEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateFromEditText == null) {
        break missingId;
      }

      id = R.id.date_from_label_text_view;
      TextView dateFromLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateFromLabelTextView == null) {
        break missingId;
      }

      id = R.id.date_label_text_view;
      TextView dateLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateLabelTextView == null) {
        break missingId;
      }

      id = R.id.date_range_error_text_view;
      TextView dateRangeErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeErrorTextView == null) {
        break missingId;
      }

      id = R.id.date_range_message_text_view;
      TextView dateRangeMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeMessageTextView == null) {
        break missingId;
      }

      id = R.id.date_to_edit_text;
      TextView dateToEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateToEditText == null) {
        break missingId;
      }

      id = R.id.date_to_label_text_view;
      TextView dateToLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateToLabelTextView == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.reset_action_text_view;
      TextView resetActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetActionTextView == null) {
        break missingId;
      }

      id = R.id.vertical_guide;
      Guideline verticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide == null) {
        break missingId;
      }

      // The root is cast again for the private root field. It is the same object already stored in
      // scrollView.
      return new DateRangeFormBinding((NestedScrollView) rootView, scrollView, amountFromEditText,
          amountFromLabelTextView, amountLabelTextView, amountToEditText, amountToLabelTextView,
          bottomDivider, dateFromEditText, dateFromLabelTextView, dateLabelTextView,
          dateRangeErrorTextView, dateRangeMessageTextView, dateToEditText, dateToLabelTextView,
          horizontalDivider, resetActionTextView, verticalGuide);
    }
    // id still holds the most recently assigned ID, which is the lookup that returned null.
    // getResourceName turns it into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so callers never receive a
    // binding with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
