/*
 * Gives typed access to a credentials form whose root is a ScrollView. The form holds an info
 * image, a guideline, a panel, two text inputs, two KBTextInputLayout views, a progress indicator,
 * a title and a verify button. bind is the only way to build the binding: it takes an already
 * inflated tree, checks ten child ids in order, throws on the first one that is absent, and casts
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout;

public final class CredentialsBinding implements ViewBinding {
  /**
   * Same object as the public scrollView field; bind passes the cast root for both.
   */
  private final ScrollView rootView;

  public final ImageView accessNumberInfoImage;

  public final Guideline centerGuideline;

  public final ConstraintLayout credentialsPanel;

  public final TextInputEditText accessNumberEdit;

  public final TextInputEditText mobileNumberEdit;

  public final CircularProgressIndicator progressIndicator;

  public final TextView titleText;

  /**
   * Not found by id: it is the root itself, because findChildViewById searches below rootView and
   * never matches rootView.
   */
  public final ScrollView scrollView;

  public final Button verifyButton;

  /**
   * Bound to the id textInputLayout2; secondInputLayout is bound to textInputLayout3.
   */
  public final KBTextInputLayout firstInputLayout;

  public final KBTextInputLayout secondInputLayout;

  private CredentialsBinding(ScrollView rootView, ImageView accessNumberInfoImage,
      Guideline centerGuideline, ConstraintLayout credentialsPanel,
      TextInputEditText accessNumberEdit, TextInputEditText mobileNumberEdit,
      CircularProgressIndicator progressIndicator, TextView titleText, ScrollView scrollView,
      Button verifyButton, KBTextInputLayout firstInputLayout,
      KBTextInputLayout secondInputLayout) {
    this.rootView = rootView;
    this.accessNumberInfoImage = accessNumberInfoImage;
    this.centerGuideline = centerGuideline;
    this.credentialsPanel = credentialsPanel;
    this.accessNumberEdit = accessNumberEdit;
    this.mobileNumberEdit = mobileNumberEdit;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.verifyButton = verifyButton;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Each lookup reassigns id first, so when a check fails and breaks out, id names exactly the
   * view that could not be found.
   */
  public static CredentialsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.accessNumberInfoImageView;
      ImageView accessNumberInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (accessNumberInfoImage == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.credentialsPanelConstraintLayout;
      ConstraintLayout credentialsPanel = ViewBindings.findChildViewById(rootView, id);
      if (credentialsPanel == null) {
        break missingId;
      }

      id = R.id.kb_access_number_edit_text;
      TextInputEditText accessNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (accessNumberEdit == null) {
        break missingId;
      }

      id = R.id.kb_mobile_number_edittext;
      TextInputEditText mobileNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberEdit == null) {
        break missingId;
      }

      id = R.id.kb_progress;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root doubles as the scrollView field. This cast sits between lookups, so a root that
      // is not a ScrollView throws ClassCastException here, before the verify button and the two
      // input layouts are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.kb_verify_button;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      KBTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      KBTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the root is cast again for the private
      // rootView field.
      return new CredentialsBinding((ScrollView) rootView, accessNumberInfoImage, centerGuideline,
          credentialsPanel, accessNumberEdit, mobileNumberEdit, progressIndicator, titleText,
          scrollView, verifyButton, firstInputLayout, secondInputLayout);
    }
    // Converts the failed id into a readable resource name for the message; any absent view
    // surfaces to callers as this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
