/*
 * Maps a ScrollView-rooted password-change layout onto typed fields: three text inputs with their
 * three input layouts, two LinearLayout containers, a footer, a progress indicator and a nested
 * ConnectionErrorBinding. bind checks eleven child ids one by one, and one of them is the
 * connection-error subtree. It calls the private constructor only when every lookup succeeds, so a
 * constructed instance never holds null. There is no inflate method, so the caller supplies a root
 * inflated from the matching layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangePasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which is what the ViewBinding contract
   * requires.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout confirmNewPasswordLayout;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  /**
   * A nested binding rather than a view: it holds whatever ConnectionErrorBinding.bind built from
   * the kb_connection_error_container subtree.
   */
  @NonNull
  public final ConnectionErrorBinding connectionErrorBinding;

  @NonNull
  public final LinearLayout currentPasswordContainer;

  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final LinearLayout newPasswordContainer;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Private, so instances come only from bind, after every lookup has passed.
   */
  private ChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout confirmNewPasswordLayout,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull ConnectionErrorBinding connectionErrorBinding,
      @NonNull LinearLayout currentPasswordContainer, @NonNull TextView footerTextView,
      @NonNull LinearLayout newPasswordContainer, @NonNull TextInputEditText newPasswordEditText,
      @NonNull TextInputLayout newPasswordLayout, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordLayout, @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.confirmNewPasswordLayout = confirmNewPasswordLayout;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.connectionErrorBinding = connectionErrorBinding;
    this.currentPasswordContainer = currentPasswordContainer;
    this.footerTextView = footerTextView;
    this.newPasswordContainer = newPasswordContainer;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordLayout = newPasswordLayout;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.kb_confirm_new_password_inputlayout;
      TextInputLayout confirmNewPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordLayout == null) {
        break missingId;
      }

      id = R.id.kb_confirm_password_edittext;
      TextInputEditText confirmPasswordEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_container;
      // Kept as a plain View because it is not stored. Only the binding built from it is stored.
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      // Built before the remaining lookups run. If a later id is missing, this nested binding is
      // discarded and the exception names that later id. Any exception thrown inside
      // ConnectionErrorBinding.bind propagates unchanged, since nothing here catches it.
      ConnectionErrorBinding connectionErrorBinding = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      id = R.id.kb_current_password_container;
      LinearLayout currentPasswordContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordContainer == null) {
        break missingId;
      }

      id = R.id.kb_footer_text_view;
      TextView footerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.kb_new_password_container;
      LinearLayout newPasswordContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordContainer == null) {
        break missingId;
      }

      id = R.id.kb_new_password_edittext;
      TextInputEditText newPasswordEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.kb_new_password_inputlayout;
      TextInputLayout newPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.kb_password_edittext;
      TextInputEditText passwordEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.kb_password_inputlayout;
      TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // This is the last lookup. If it fails, id is kb_progress_bar and the message names that
      // resource, even though the ten earlier lookups succeeded.
      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The ScrollView cast comes only after all lookups. A root of the wrong type that is also
      // missing a child therefore reports the missing id, not a ClassCastException.
      return new ChangePasswordBinding((ScrollView) rootView, confirmNewPasswordLayout,
          confirmPasswordEditText, connectionErrorBinding, currentPasswordContainer, footerTextView,
          newPasswordContainer, newPasswordEditText, newPasswordLayout, passwordEditText,
          passwordLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
