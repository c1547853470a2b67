/*
 * Binds the two-factor authentication screen. It holds a code entry field with its input layout,
 * continue and where-is-my-code buttons, two progress indicators, two guidelines, a scroll
 * container, and an included header section wrapped in VerificationCodeBinding. bind resolves the
 * child IDs in order and builds the holder, throwing a NullPointerException that names the first
 * absent ID. The root must be a ConstraintLayout, and it also fills contentLayout, so
 * contentLayout and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoFactorAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * progressBar and verifyProgressBar are distinct views found under different IDs,
   * kb_2fa_progress_bar and kb_2fa_verify_progress_bar.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final CircularProgressIndicator verifyProgressBar;

  @NonNull
  public final TextInputEditText enterCodeEditText;

  @NonNull
  public final TextInputLayout enterCodeTextInputLayout;

  /**
   * This is a nested binding over the view found under kb_header_container. The view is handed to
   * VerificationCodeBinding rather than stored directly.
   */
  @NonNull
  public final VerificationCodeBinding headerContainer;

  /**
   * This is not looked up by ID: bind stores the root itself here, so this field is the same
   * instance that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button twoFactorContinueButton;

  @NonNull
  public final Button whereIsMyCodeButton;

  private TwoFactorAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull CircularProgressIndicator progressBar,
      @NonNull Guideline rightGuideline, @NonNull NestedScrollView scrollContainer,
      @NonNull CircularProgressIndicator verifyProgressBar,
      @NonNull TextInputEditText enterCodeEditText,
      @NonNull TextInputLayout enterCodeTextInputLayout,
      @NonNull VerificationCodeBinding headerContainer,
      @NonNull ConstraintLayout contentLayout, @NonNull Button twoFactorContinueButton,
      @NonNull Button whereIsMyCodeButton) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.progressBar = progressBar;
    this.rightGuideline = rightGuideline;
    this.scrollContainer = scrollContainer;
    this.verifyProgressBar = verifyProgressBar;
    this.enterCodeEditText = enterCodeEditText;
    this.enterCodeTextInputLayout = enterCodeTextInputLayout;
    this.headerContainer = headerContainer;
    this.contentLayout = contentLayout;
    this.twoFactorContinueButton = twoFactorContinueButton;
    this.whereIsMyCodeButton = whereIsMyCodeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorAuthBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The first null jumps past the return to the throw. For example, if kb_2fa_scroll_container
    // is absent, the message names it and neither button is looked up.
    missingId: {
      id = R.id.kb_2fa_left_guideline;
      Guideline left_guideline = ViewBindings.findChildViewById(rootView, id);
      if (left_guideline == null) {
        break missingId;
      }

      id = R.id.kb_2fa_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_2fa_right_guideline;
      Guideline right_guideline = ViewBindings.findChildViewById(rootView, id);
      if (right_guideline == null) {
        break missingId;
      }

      id = R.id.kb_2fa_scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.kb_2fa_verify_progress_bar;
      CircularProgressIndicator verifyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (verifyProgressBar == null) {
        break missingId;
      }

      id = R.id.kb_enter_code_edit_text;
      TextInputEditText enterCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeEditText == null) {
        break missingId;
      }

      id = R.id.kb_enter_code_text_input_layout;
      TextInputLayout enterCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_header_container;
      // This is fetched as a plain View and wrapped by VerificationCodeBinding.bind before the
      // next step runs.
      View kbHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbHeaderContainer == null) {
        break missingId;
      }
      VerificationCodeBinding binding_headerContainer = VerificationCodeBinding.bind(kbHeaderContainer);

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here after the earlier IDs were found, and the two button IDs are never
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.kb_two_factor_authentication_continue_button;
      Button twoFactorContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorContinueButton == null) {
        break missingId;
      }

      id = R.id.kb_where_is_my_code_button;
      Button whereIsMyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (whereIsMyCodeButton == null) {
        break missingId;
      }

      // The root is cast again for the root field. It is the same object already stored in
      // contentLayout.
      return new TwoFactorAuthBinding((ConstraintLayout) rootView, left_guideline, progressBar,
          right_guideline, scrollContainer, verifyProgressBar, enterCodeEditText,
          enterCodeTextInputLayout, binding_headerContainer, contentLayout,
          twoFactorContinueButton, whereIsMyCodeButton);
    }
    // id holds the ID of the latest lookup, the one that returned null, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
