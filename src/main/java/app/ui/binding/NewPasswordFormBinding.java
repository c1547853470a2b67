/*
 * Binds a new-password form whose LinearLayout root holds the new and confirm password edit texts,
 * their input layouts, and a password-requirements view. There is no inflate;
 * ResetTemporaryPasswordBinding.bind calls this bind with the view it finds under
 * kb_credential_form. All five children must be present for bind to return. The root itself is
 * exposed twice, through getRoot and through newPasswordContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout;
import nz.co.sytevio.mobile.ui.widgets.PasswordRequirementsView;

public final class NewPasswordFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as KBTextInputLayout, while newPasswordLayout is the Material TextInputLayout. The
   * layout must use a matching class under each id, or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final KBTextInputLayout confirmNewPasswordLayout;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  /**
   * Refers to the root view itself, not to a child.
   */
  @NonNull
  public final LinearLayout newPasswordContainer;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final PasswordRequirementsView passwordRules;

  private NewPasswordFormBinding(@NonNull LinearLayout rootView,
      @NonNull KBTextInputLayout confirmNewPasswordLayout,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull LinearLayout newPasswordContainer,
      @NonNull TextInputEditText newPasswordEditText,
      @NonNull TextInputLayout newPasswordLayout,
      @NonNull PasswordRequirementsView passwordRules) {
    this.rootView = rootView;
    this.confirmNewPasswordLayout = confirmNewPasswordLayout;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.newPasswordContainer = newPasswordContainer;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordLayout = newPasswordLayout;
    this.passwordRules = passwordRules;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPasswordFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.kb_confirm_new_password_inputlayout;
      KBTextInputLayout confirmNewPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordLayout == null) {
        break missingId;
      }

      id = R.id.kb_confirm_password_edittext;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, because the child search does not
      // include the root. A root that is not a LinearLayout throws here, before the remaining
      // lookups run.
      LinearLayout newPasswordContainer = (LinearLayout) rootView;

      id = R.id.kb_new_password_edittext;
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.kb_new_password_inputlayout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      // This id is camelCase, unlike the snake_case ids above, so the R.id name has to match the
      // layout's spelling exactly.
      id = R.id.passwordRules;
      PasswordRequirementsView passwordRules = ViewBindings.findChildViewById(rootView, id);
      if (passwordRules == null) {
        break missingId;
      }

      // The arguments follow the lookup order, which is also the constructor's parameter order;
      // change both together.
      return new NewPasswordFormBinding((LinearLayout) rootView, confirmNewPasswordLayout,
          confirmPasswordEditText, newPasswordContainer, newPasswordEditText, newPasswordLayout,
          passwordRules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
