/*
 * Wraps an already inflated reset-password layout. It has no inflate method, so callers pass bind
 * a root they inflated themselves. bind finds the loading view, content group, included
 * password-field layout, submit button and progress bar by id, in that order. It binds the
 * included layout through ResetPasswordFieldsBinding and builds the instance only when every view
 * is found.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * Binding for fragment_reset_password. passwordFields is bound from the included
 * layout_reset_password_fields.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ScrollView contentGroup;

  @NonNull
  public final ResetPasswordFieldsBinding passwordFields;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingView, @NonNull ScrollView contentGroup,
      @NonNull ResetPasswordFieldsBinding passwordFields, @NonNull Button submitButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.contentGroup = contentGroup;
    this.passwordFields = passwordFields;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the first view that was missing.
    int id;
    missingId: {
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.contentGroup;
      ScrollView contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }
      id = R.id.passwordFields;
      // Typed as View because this root of the included layout is handed to
      // ResetPasswordFieldsBinding rather than stored itself.
      View passwordFields = ViewBindings.findChildViewById(rootView, id);
      if (passwordFields == null) {
        break missingId;
      }
      // The nested bind runs before submitButton is looked up. Any exception it throws for a view
      // missing inside the included layout surfaces first and is not caught here.
      ResetPasswordFieldsBinding passwordFieldsBinding = ResetPasswordFieldsBinding.bind(passwordFields);
      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException even after all
      // lookups succeeded.
      return new FragmentResetPasswordBinding((FrameLayout) rootView, loadingView, contentGroup,
          passwordFieldsBinding, submitButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
