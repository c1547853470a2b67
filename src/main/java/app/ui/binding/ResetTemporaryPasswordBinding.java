/*
 * Binds the reset-temporary-password screen. inflate builds
 * R.layout.fragment_reset_temporary_password. bind resolves the header container, continue button,
 * scroll container, inner linear layout and progress indicator, plus two children that are wrapped
 * in their own bindings, ConnectionErrorBinding and NewPasswordFormBinding. The nested binds run
 * inside this bind, so a fault in the form's layout surfaces as an exception from this method. The
 * object is built only after every lookup and nested bind has returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class ResetTemporaryPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConnectionErrorBinding connectionError;

  @NonNull
  public final Button continueButton;

  /**
   * Reached through NewPasswordFormBinding. That binding's own newPasswordContainer is the form's
   * root LinearLayout, not the ScrollView field of the same name in this class.
   */
  @NonNull
  public final NewPasswordFormBinding credentialForm;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final ScrollView newPasswordContainer;

  @NonNull
  public final LinearLayout newPasswordLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * The parameter order follows bind's lookups, not the field order, so headerContainer comes
   * second.
   */
  private ResetTemporaryPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout headerContainer, @NonNull ConnectionErrorBinding connectionError,
      @NonNull Button continueButton, @NonNull NewPasswordFormBinding credentialForm,
      @NonNull ScrollView newPasswordContainer, @NonNull LinearLayout newPasswordLayout,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.continueButton = continueButton;
    this.credentialForm = credentialForm;
    this.headerContainer = headerContainer;
    this.newPasswordContainer = newPasswordContainer;
    this.newPasswordLayout = newPasswordLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetTemporaryPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reset_temporary_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetTemporaryPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // The id here is kb_connection_error_container, while DateFrequencyBinding uses
      // kb_connection_error_layout for the same binding type. Each layout must use the id its own
      // binding looks up.
      id = R.id.kb_connection_error_container;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

      id = R.id.kb_continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.kb_credential_form;
      View credentialForm = ViewBindings.findChildViewById(rootView, id);
      if (credentialForm == null) {
        break missingId;
      }
      // NewPasswordFormBinding.bind casts this view to LinearLayout and checks five children of
      // its own. If one of those is missing, its NullPointerException passes straight out of this
      // method instead of being reported through id here.
      NewPasswordFormBinding binding_credentialForm = NewPasswordFormBinding.bind(credentialForm);

      id = R.id.kb_new_password_container;
      ScrollView newPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordContainer == null) {
        break missingId;
      }

      id = R.id.kb_new_password_ll;
      LinearLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ResetTemporaryPasswordBinding((RelativeLayout) rootView, headerContainer,
          binding_connectionError, continueButton, binding_credentialForm, newPasswordContainer,
          newPasswordLayout, progressBar);
    }
    // Only ids checked directly in this method reach this message; failures inside the nested
    // binds are reported by those binds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
