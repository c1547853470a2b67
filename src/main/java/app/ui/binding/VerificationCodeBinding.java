/*
 * Collects three text views from a ConstraintLayout root: the masked mobile text, the verification
 * code text and the sent-code-to text. bind looks up each id in that order and throws with the
 * resource name of the first one absent; it casts the root only after all three are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class VerificationCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView maskedMobileText;

  public final TextView verificationCodeText;

  public final TextView sentCodeToText;

  private VerificationCodeBinding(ConstraintLayout rootView, TextView maskedMobileText,
      TextView verificationCodeText, TextView sentCodeToText) {
    this.rootView = rootView;
    this.maskedMobileText = maskedMobileText;
    this.verificationCodeText = verificationCodeText;
    this.sentCodeToText = sentCodeToText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if the first two ids are found but kb_we_have_sent_code_to_text_view is not, id still
   * holds that third id when the block exits, so the message names it.
   */
  public static VerificationCodeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_masked_mobile_text_view;
      TextView maskedMobileText = ViewBindings.findChildViewById(rootView, id);
      if (maskedMobileText == null) {
        break missingId;
      }

      id = R.id.kb_verification_code_text_view;
      TextView verificationCodeText = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeText == null) {
        break missingId;
      }

      id = R.id.kb_we_have_sent_code_to_text_view;
      TextView sentCodeToText = ViewBindings.findChildViewById(rootView, id);
      if (sentCodeToText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all the text
      // views have been found.
      return new VerificationCodeBinding((ConstraintLayout) rootView, maskedMobileText,
          verificationCodeText, sentCodeToText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
