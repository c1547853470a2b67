/*
 * Binds the number_input layout: the edit field, its error text, the bottom line view and the
 * thumbnail, each as a direct typed reference. inflate builds the tree and hands its root to bind.
 * bind looks up the ids in a fixed order and builds the binding only when all four are found, so
 * callers can use every field without null checks.
 */
package databinding;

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
 * Holds a number input: the field, its bottom line, thumbnail and error message.
 */
public final class NumberInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText aacTextInputEditText;

  @NonNull
  public final TextView aacTextInputErrorMessage;

  @NonNull
  public final View numberInputBottomLine;

  @NonNull
  public final ImageView thumbnailView;

  /**
   * Only bind calls this, after each view has been found, so no argument is ever null.
   */
  private NumberInputBinding(@NonNull LinearLayout rootView, @NonNull EditText aacTextInputEditText,
      @NonNull TextView aacTextInputErrorMessage, @NonNull View numberInputBottomLine, @NonNull
      ImageView thumbnailView) {
    this.rootView = rootView;
    this.aacTextInputEditText = aacTextInputEditText;
    this.aacTextInputErrorMessage = aacTextInputErrorMessage;
    this.numberInputBottomLine = numberInputBottomLine;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.number_input, parent, false);
    // A true flag with a null parent ends in NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberInputBinding bind(@NonNull View rootView) {
    // The first missing view stops the lookups; its id names it in the exception.
    int id;
    missingId: {
      id = R.id.aac_text_input_edit_text;
      EditText aacTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (aacTextInputEditText == null) {
        break missingId;
      }

      id = R.id.aac_text_input_error_message;
      TextView aacTextInputErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (aacTextInputErrorMessage == null) {
        break missingId;
      }

      id = R.id.number_input_bottom_line;
      // Typed as a plain View, so this lookup can fail only when the id is absent. The typed
      // lookups beside it throw ClassCastException if the view under their id has another class.
      View numberInputBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (numberInputBottomLine == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      return new NumberInputBinding((LinearLayout) rootView, aacTextInputEditText, aacTextInputErrorMessage, numberInputBottomLine, thumbnailView);
    }
    // id names the first absent view. For example, a tree without the thumbnail gives "Missing
    // required view with ID: <package>:id/thumbnail_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
