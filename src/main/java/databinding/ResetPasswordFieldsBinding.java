/*
 * Wraps an already inflated reset-password view tree. It exposes the input layout for the new
 * password, the new and confirm edit fields, the container for the rules and the
 * PasswordRequirementsView. Only bind is offered, so the caller inflates the layout and passes in
 * its root. bind finds the five views in order and builds the binding only when every one is
 * present; otherwise it throws an exception naming the first missing id.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.PasswordRequirementsView;

/**
 * Binding for layout_reset_password_fields: the new and confirm password fields and the rules
 * shown under them.
 */
public final class ResetPasswordFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout kbNewPasswordInputlayout;

  @NonNull
  public final TextInputEditText newPasswordEdit;

  @NonNull
  public final TextInputEditText confirmPasswordEdit;

  @NonNull
  public final LinearLayout requirementsContainer;

  @NonNull
  public final PasswordRequirementsView passwordRequirements;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private ResetPasswordFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout kbNewPasswordInputlayout, @NonNull TextInputEditText newPasswordEdit,
      @NonNull TextInputEditText confirmPasswordEdit, @NonNull LinearLayout requirementsContainer,
      @NonNull PasswordRequirementsView passwordRequirements) {
    this.rootView = rootView;
    this.kbNewPasswordInputlayout = kbNewPasswordInputlayout;
    this.newPasswordEdit = newPasswordEdit;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.requirementsContainer = requirementsContainer;
    this.passwordRequirements = passwordRequirements;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordFieldsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      // The lookups run in this order, which decides the reported id: if both
      // kbNewPasswordInputlayout and confirmPasswordEdit are absent, only kbNewPasswordInputlayout
      // is named.
      id = R.id.kbNewPasswordInputlayout;
      TextInputLayout kbNewPasswordInputlayout = ViewBindings.findChildViewById(rootView, id);
      if (kbNewPasswordInputlayout == null) {
        break missingId;
      }
      id = R.id.newPasswordEdit;
      TextInputEditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }
      id = R.id.confirmPasswordEdit;
      TextInputEditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdit == null) {
        break missingId;
      }
      id = R.id.requirementsContainer;
      LinearLayout requirementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (requirementsContainer == null) {
        break missingId;
      }
      id = R.id.passwordRequirements;
      PasswordRequirementsView passwordRequirements = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirements == null) {
        break missingId;
      }
      // Every view exists at this point. Casting rootView to LinearLayout throws
      // ClassCastException if the root has another type.
      return new ResetPasswordFieldsBinding((LinearLayout) rootView, kbNewPasswordInputlayout,
          newPasswordEdit, confirmPasswordEdit, requirementsContainer, passwordRequirements);
    }
    // For example, a tree without confirmPasswordEdit yields "Missing required view with ID:
    // <package>:id/confirmPasswordEdit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
