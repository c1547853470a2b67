/*
 * Inflates the text input layout, or wraps one that is already inflated, and finds its edit field,
 * error message, thumbnail and underline by id. Both inflate methods finish in bind, so callers
 * get either a binding with all four views present or an exception naming the first id that was
 * not found.
 */
package ae;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Holds a text input: the field, its underline, thumbnail and error message.
 */
public final class NumberInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText aacTextInputEditText;

  @NonNull
  public final TextView aacTextInputErrorMessage;

  @NonNull
  public final ImageView aacTextInputThumbnail;

  /**
   * A plain View; no widget-specific type is required of it.
   */
  @NonNull
  public final View aacTextInputUnderline;

  private NumberInputBinding(@NonNull LinearLayout rootView, @NonNull EditText aacTextInputEditText,
      @NonNull TextView aacTextInputErrorMessage, @NonNull ImageView aacTextInputThumbnail, @NonNull
      View aacTextInputUnderline) {
    this.rootView = rootView;
    this.aacTextInputEditText = aacTextInputEditText;
    this.aacTextInputErrorMessage = aacTextInputErrorMessage;
    this.aacTextInputThumbnail = aacTextInputThumbnail;
    this.aacTextInputUnderline = aacTextInputUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, lends layout parameters; the root is not attached here.
    View root = inflater.inflate(R.layout.number_input, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberInputBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      // The lookup order (edit text, error message, thumbnail, underline) decides which id a
      // failure reports: if only the thumbnail and the underline are missing, the message names
      // aac_text_input_thumbnail.
      id = R.id.aac_text_input_edit_text;
      // The variable is typed EditText, so a view with this id that is not an EditText throws
      // ClassCastException on assignment.
      EditText aacTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (aacTextInputEditText == null) {
        break missingId;
      }

      id = R.id.aac_text_input_error_message;
      TextView aacTextInputErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (aacTextInputErrorMessage == null) {
        break missingId;
      }

      id = R.id.aac_text_input_thumbnail;
      ImageView aacTextInputThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (aacTextInputThumbnail == null) {
        break missingId;
      }

      id = R.id.aac_text_input_underline;
      View aacTextInputUnderline = ViewBindings.findChildViewById(rootView, id);
      if (aacTextInputUnderline == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new NumberInputBinding((LinearLayout) rootView, aacTextInputEditText, aacTextInputErrorMessage, aacTextInputThumbnail, aacTextInputUnderline);
    }
    // Names the id of the first missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
