/*
 * Binds the single list item layout used to edit an IRD number, exposing its text field and the
 * input layout that wraps it. inflate builds the item, optionally adds it to parent, and then
 * calls bind. bind checks both children and returns an instance rooted at a LinearLayout, or else
 * throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IrdNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText irdNumberEditText;

  @NonNull
  public final KBTextInputLayout irdNumberInputLayout;

  private IrdNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText irdNumberEditText,
      @NonNull KBTextInputLayout irdNumberInputLayout) {
    this.rootView = rootView;
    this.irdNumberEditText = irdNumberEditText;
    this.irdNumberInputLayout = irdNumberInputLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IrdNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params available while
    // attachment stays explicit; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_edit_ird_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IrdNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only two checks are made, edit text first. If both views are missing, the message names
    // kb_edit_ird_number_edit_text.
    missingId: {
      id = R.id.kb_edit_ird_number_edit_text;
      // A view under this id that is not a TextInputEditText fails the cast with
      // ClassCastException rather than reaching the null check.
      TextInputEditText irdNumberEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (irdNumberEditText == null) {
        break missingId;
      }

      id = R.id.kb_edit_ird_number_input_layout;
      KBTextInputLayout irdNumberInputLayout = (KBTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (irdNumberInputLayout == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported only after both children were
      // found.
      return new IrdNumberBinding((LinearLayout) rootView, irdNumberEditText, irdNumberInputLayout);
    }
    // The numeric id is resolved to its resource name so that the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
