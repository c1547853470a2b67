/*
 * Gives typed access to a block of support links with a LinearLayout root: seven text views and
 * three nested divisor bindings. There is no inflate method, so callers inflate the layout
 * elsewhere and pass its root to bind. bind finds the three divisors first, wrapping each with
 * DivisorBinding.bind, then finds the seven text views. It throws a NullPointerException naming
 * the first id that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SupportLinksBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * This field holds the binding built by DivisorBinding.bind on the view with id divisor_atm, not
   * the raw view.
   */
  @NonNull public final DivisorBinding atmDivisor;

  @NonNull public final DivisorBinding feedbackDivisor;

  @NonNull public final DivisorBinding helpDivisor;

  @NonNull public final TextView atmLocatorText;

  @NonNull public final TextView contactText;

  @NonNull public final TextView helpText;

  @NonNull public final TextView privacyPolicyText;

  @NonNull public final TextView ratesFeesText;

  @NonNull public final TextView sendAppFeedbackText;

  @NonNull public final TextView termsConditionsText;

  /**
   * Seven arguments are TextViews and three are DivisorBindings. Swapping two of the same type
   * still compiles but wires fields to the wrong views, so the order must match the call in bind.
   */
  private SupportLinksBinding(@NonNull LinearLayout rootView,
      @NonNull DivisorBinding atmDivisor, @NonNull DivisorBinding feedbackDivisor,
      @NonNull DivisorBinding helpDivisor, @NonNull TextView atmLocatorText,
      @NonNull TextView contactText, @NonNull TextView helpText,
      @NonNull TextView privacyPolicyText, @NonNull TextView ratesFeesText,
      @NonNull TextView sendAppFeedbackText, @NonNull TextView termsConditionsText) {
    this.rootView = rootView;
    this.atmDivisor = atmDivisor;
    this.feedbackDivisor = feedbackDivisor;
    this.helpDivisor = helpDivisor;
    this.atmLocatorText = atmLocatorText;
    this.contactText = contactText;
    this.helpText = helpText;
    this.privacyPolicyText = privacyPolicyText;
    this.ratesFeesText = ratesFeesText;
    this.sendAppFeedbackText = sendAppFeedbackText;
    this.termsConditionsText = termsConditionsText;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, cast to LinearLayout.
    return rootView;
  }

  /**
   * rootView must be a LinearLayout whose descendants carry all ten ids. A missing one throws
   * NullPointerException, and a view of the wrong type throws ClassCastException.
   */
  @NonNull
  public static SupportLinksBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is overwritten before each search, so a break leaves it naming the view that came back
    // null.
    missingId: {
      id = R.id.divisor_atm;
      View atmDivisor = ViewBindings.findChildViewById(rootView, id);
      if (atmDivisor == null) {
        break missingId;
      }
      // DivisorBinding.bind is reached only after the null check, and any exception it throws
      // passes out of this method.
      DivisorBinding binding_atmDivisor = DivisorBinding.bind(atmDivisor);

      id = R.id.divisor_feedback;
      View feedbackDivisor = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_feedbackDivisor = DivisorBinding.bind(feedbackDivisor);

      id = R.id.divisor_help;
      View helpDivisor = ViewBindings.findChildViewById(rootView, id);
      if (helpDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_helpDivisor = DivisorBinding.bind(helpDivisor);

      id = R.id.kb_atm_locator_text_view;
      TextView atmLocatorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (atmLocatorText == null) {
        break missingId;
      }

      id = R.id.kb_contact_text_view;
      TextView contactText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.kb_help_text_view;
      TextView helpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.kb_privacy_policy_text_view;
      TextView privacyPolicyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.kb_rates_fees_text_view;
      TextView ratesFeesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratesFeesText == null) {
        break missingId;
      }

      id = R.id.kb_send_app_feedback_text_view;
      TextView sendAppFeedbackText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendAppFeedbackText == null) {
        break missingId;
      }

      id = R.id.kb_terms_conditions_text_view;
      // This is the last lookup. If only this view is missing, all three divisor bindings have
      // already been built and are discarded.
      TextView termsConditionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsText == null) {
        break missingId;
      }

      // The root is cast only here, after every child check has passed.
      return new SupportLinksBinding((LinearLayout) rootView, binding_atmDivisor,
          binding_feedbackDivisor, binding_helpDivisor, atmLocatorText, contactText, helpText,
          privacyPolicyText, ratesFeesText, sendAppFeedbackText, termsConditionsText);
    }
    // For example, a missing help link leaves id at kb_help_text_view, and getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
