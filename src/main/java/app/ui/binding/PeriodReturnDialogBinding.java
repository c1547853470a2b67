/*
 * Holds the views of a dialog layout under a RelativeLayout root: two MaterialNumberPicker views,
 * a title, an OK button and two LinearLayout containers. inflate builds the layout from
 * R.layout.fragment_dialog_period_return and passes it to bind. bind finds the six views below the
 * root in order and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.MaterialNumberPicker;

public final class PeriodReturnDialogBinding implements androidx.viewbinding.ViewBinding {
  private final RelativeLayout rootView;

  public final MaterialNumberPicker monthPicker;

  public final Button okButton;

  public final TextView titleText;

  public final LinearLayout topContainer;

  public final MaterialNumberPicker yearPicker;

  public final LinearLayout pickersContainer;

  private PeriodReturnDialogBinding(RelativeLayout rootView,
      MaterialNumberPicker monthPicker, Button okButton,
      TextView titleText, LinearLayout topContainer,
      MaterialNumberPicker yearPicker, LinearLayout pickersContainer) {
    this.rootView = rootView;
    this.monthPicker = monthPicker;
    this.okButton = okButton;
    this.titleText = titleText;
    this.topContainer = topContainer;
    this.yearPicker = yearPicker;
    this.pickersContainer = pickersContainer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent decides only whether the new root is added to parent. The inflater itself is
   * told not to attach, so the root of the returned binding is always the inflated RelativeLayout
   * and never parent.
   */
  public static PeriodReturnDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_period_return, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is month picker, OK button, title, top container, year picker, pickers container;
   * when two views are missing, only the earlier one is reported.
   */
  public static PeriodReturnDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_month_number_picker;
      MaterialNumberPicker monthPicker = (MaterialNumberPicker) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.kb_ok_button;
      Button okButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // ValidationDialogBinding looks up the same id kb_title_text_view. Each search starts from
      // its own root only, so identical ids in separate layouts do not clash.
      id = R.id.kb_title_text_view;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.kb_top_container;
      LinearLayout topContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.kb_year_number_picker;
      MaterialNumberPicker yearPicker = (MaterialNumberPicker) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      id = R.id.pickers_container;
      LinearLayout pickersContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pickersContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, after the six lookups; a root of another class
      // throws ClassCastException even though every child was found.
      return new PeriodReturnDialogBinding((RelativeLayout) rootView, monthPicker, okButton,
          titleText, topContainer, yearPicker, pickersContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
