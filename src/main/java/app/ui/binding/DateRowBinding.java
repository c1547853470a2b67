/*
 * Inflates or wraps the date row layout and looks up its label and value views once. The
 * RelativeLayout root is kept twice, as the binding's root and as dateLayout, so both name the
 * same view. The two inflate overloads differ only in whether a parent is given and the view is
 * added to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds a date row: its label and the chosen date.
 */
public final class DateRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final TextView dateValue;

  private DateRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateLabel, @NonNull
      RelativeLayout dateLayout, @NonNull TextView dateValue) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
    this.dateLayout = dateLayout;
    this.dateValue = dateValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent, and
    // the view is added only below.
    View root = inflater.inflate(R.layout.layout_date_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateRowBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.kb_date_label_text_view;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // The cast comes only after the label is found, and it throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      RelativeLayout dateLayout = (RelativeLayout) rootView;

      // For example, with the label present but the value missing, id still holds
      // kb_date_value_text_view when the block breaks.
      id = R.id.kb_date_value_text_view;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      return new DateRowBinding((RelativeLayout) rootView, dateLabel, dateLayout, dateValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
