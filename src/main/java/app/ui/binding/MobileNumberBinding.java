/*
 * Wraps an already inflated mobile number layout. Unlike the sibling bindings that have inflate,
 * it offers only bind, so the caller must supply the root view. bind finds six views in a set
 * order (error container, footer text, edit text, input layout, number container, progress
 * indicator). It wraps the error container in its own nested binding and throws on the first view
 * that is missing. The resulting fields are final and point into that one view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout;

public final class MobileNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the kb_error_container view, not the view itself.
   */
  @NonNull
  public final ConnectionErrorBinding errorContainer;

  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final TextInputEditText mobileNumberEditText;

  @NonNull
  public final KBTextInputLayout mobileNumberLayout;

  @NonNull
  public final FrameLayout numberContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private MobileNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull ConnectionErrorBinding errorContainer, @NonNull TextView footerTextView,
      @NonNull TextInputEditText mobileNumberEditText,
      @NonNull KBTextInputLayout mobileNumberLayout, @NonNull FrameLayout numberContainer,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.footerTextView = footerTextView;
    this.mobileNumberEditText = mobileNumberEditText;
    this.mobileNumberLayout = mobileNumberLayout;
    this.numberContainer = numberContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileNumberBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.kb_error_container;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The nested binding is created before the remaining five lookups, so a failure inside it is
      // raised even if later views are also missing.
      ConnectionErrorBinding binding_errorContainer = ConnectionErrorBinding.bind(errorContainer);

      id = R.id.kb_footer_text_view;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.kb_mobile_number_edittext;
      TextInputEditText mobileNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberEditText == null) {
        break missingId;
      }

      id = R.id.kb_mobile_number_layout;
      KBTextInputLayout mobileNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberLayout == null) {
        break missingId;
      }

      id = R.id.kb_number_container;
      FrameLayout numberContainer = ViewBindings.findChildViewById(rootView, id);
      if (numberContainer == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException after
      // every lookup has already succeeded.
      return new MobileNumberBinding((RelativeLayout) rootView, binding_errorContainer,
          footerTextView, mobileNumberEditText, mobileNumberLayout, numberContainer, progressBar);
    }
    // If only the number container is missing, the first four lookups succeed and id ends as
    // kb_number_container, so that name is what the exception carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
