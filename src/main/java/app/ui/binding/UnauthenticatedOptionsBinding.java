/*
 * Binds the layout from fragment_unauthenticated_options, rooted at a CoordinatorLayout, to
 * twenty-two fields. Most are option TextViews, such as help, contact, ATM locator, rates and
 * fees, privacy policy and the two login choices. The rest are a calculators ConstraintLayout with
 * its image and text, a what's-new LinearLayout, a FrameLayout for other options, a
 * MaterialToolbar and three DivisorBinding instances. inflate builds the hierarchy and passes its
 * root to bind. bind looks up every id in alphabetical order, wraps each divider view in a
 * DivisorBinding as soon as it is found, and throws a NullPointerException naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import nz.co.sytevio.mobile.R;

public final class UnauthenticatedOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  /**
   * One of three DivisorBinding fields, each built from a different id: divisor_help,
   * kb_rate_and_fee_divisor and kb_send_app_feedback_divider. They wrap three separate views even
   * though they share a type.
   */
  @NonNull
  public final DivisorBinding divisorHelp;

  @NonNull
  public final TextView kbAtmLocatorTextView;

  @NonNull
  public final ConstraintLayout kbCalculatorsConstraintLayout;

  @NonNull
  public final AppCompatImageView kbCalculatorsLinkImageView;

  @NonNull
  public final TextView kbCalculatorsTextView;

  @NonNull
  public final TextView kbContactTextView;

  @NonNull
  public final TextView kbFirstOptionTextView;

  @NonNull
  public final TextView kbForgotPasswordTextView;

  @NonNull
  public final TextView kbHelpTextView;

  @NonNull
  public final TextView kbLoginAsADifferentUserTextView;

  @NonNull
  public final TextView kbLoginAsAGuestTextView;

  @NonNull
  public final TextView kbPrivacyPolicyTextView;

  @NonNull
  public final DivisorBinding kbRateAndFeeDivisor;

  @NonNull
  public final TextView kbRatesFeesTextView;

  @NonNull
  public final DivisorBinding kbSendAppFeedbackDivider;

  @NonNull
  public final TextView kbSendAppFeedbackTextView;

  @NonNull
  public final TextView kbTermsConditionsTextView;

  @NonNull
  public final TextView kbVisitWebSiteTextView;

  @NonNull
  public final LinearLayout kbWhatsNewLayout;

  @NonNull
  public final TextView kbWhatsNewTextView;

  @NonNull
  public final FrameLayout otherOptionsContainer;

  /**
   * Typed MaterialToolbar here, while R.id.toolbar is a KBToolbar in other bindings. The
   * assignment cast in bind enforces this class, so a view under this id that is not a
   * MaterialToolbar fails with ClassCastException.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Receives twenty-two children in field order. Fifteen are TextView and three are
   * DivisorBinding, so two arguments of the same type could be swapped without a compile error;
   * the call in bind must keep this exact order.
   */
  private UnauthenticatedOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DivisorBinding divisorHelp, @NonNull TextView kbAtmLocatorTextView,
      @NonNull ConstraintLayout kbCalculatorsConstraintLayout,
      @NonNull AppCompatImageView kbCalculatorsLinkImageView,
      @NonNull TextView kbCalculatorsTextView, @NonNull TextView kbContactTextView,
      @NonNull TextView kbFirstOptionTextView, @NonNull TextView kbForgotPasswordTextView,
      @NonNull TextView kbHelpTextView, @NonNull TextView kbLoginAsADifferentUserTextView,
      @NonNull TextView kbLoginAsAGuestTextView, @NonNull TextView kbPrivacyPolicyTextView,
      @NonNull DivisorBinding kbRateAndFeeDivisor, @NonNull TextView kbRatesFeesTextView,
      @NonNull DivisorBinding kbSendAppFeedbackDivider,
      @NonNull TextView kbSendAppFeedbackTextView, @NonNull TextView kbTermsConditionsTextView,
      @NonNull TextView kbVisitWebSiteTextView, @NonNull LinearLayout kbWhatsNewLayout,
      @NonNull TextView kbWhatsNewTextView, @NonNull FrameLayout otherOptionsContainer,
      @NonNull MaterialToolbar toolbar) {
    this.rootView_ = rootView;
    this.divisorHelp = divisorHelp;
    this.kbAtmLocatorTextView = kbAtmLocatorTextView;
    this.kbCalculatorsConstraintLayout = kbCalculatorsConstraintLayout;
    this.kbCalculatorsLinkImageView = kbCalculatorsLinkImageView;
    this.kbCalculatorsTextView = kbCalculatorsTextView;
    this.kbContactTextView = kbContactTextView;
    this.kbFirstOptionTextView = kbFirstOptionTextView;
    this.kbForgotPasswordTextView = kbForgotPasswordTextView;
    this.kbHelpTextView = kbHelpTextView;
    this.kbLoginAsADifferentUserTextView = kbLoginAsADifferentUserTextView;
    this.kbLoginAsAGuestTextView = kbLoginAsAGuestTextView;
    this.kbPrivacyPolicyTextView = kbPrivacyPolicyTextView;
    this.kbRateAndFeeDivisor = kbRateAndFeeDivisor;
    this.kbRatesFeesTextView = kbRatesFeesTextView;
    this.kbSendAppFeedbackDivider = kbSendAppFeedbackDivider;
    this.kbSendAppFeedbackTextView = kbSendAppFeedbackTextView;
    this.kbTermsConditionsTextView = kbTermsConditionsTextView;
    this.kbVisitWebSiteTextView = kbVisitWebSiteTextView;
    this.kbWhatsNewLayout = kbWhatsNewLayout;
    this.kbWhatsNewTextView = kbWhatsNewTextView;
    this.otherOptionsContainer = otherOptionsContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static UnauthenticatedOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the fragment's own root is returned for bind; parent still supplies
    // layout parameters during inflation.
    View root = inflater.inflate(R.layout.fragment_unauthenticated_options, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnauthenticatedOptionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // For example, if kb_whats_new_layout is missing, eighteen lookups have already succeeded and
    // all three DivisorBinding.bind calls have run. The break leaves id at
    // R.id.kb_whats_new_layout, and the exception message ends with that entry's resource name.
    missingId: {
      id = R.id.divisor_help;
      // Fetched as a plain View because the field stores the DivisorBinding that wraps it, not the
      // view itself.
      View divisorHelp = ViewBindings.findChildViewById(rootView, id);
      if (divisorHelp == null) {
        break missingId;
      }
      // Wrapped before kb_atm_locator_text_view is searched for, so an exception from
      // DivisorBinding.bind would surface ahead of every later missing view.
      DivisorBinding binding_divisorHelp = DivisorBinding.bind(divisorHelp);

      id = R.id.kb_atm_locator_text_view;
      TextView kbAtmLocatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbAtmLocatorTextView == null) {
        break missingId;
      }

      id = R.id.kb_calculators_constraint_layout;
      ConstraintLayout kbCalculatorsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbCalculatorsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.kb_calculators_link_image_view;
      // The assignment casts the found view to AppCompatImageView. A view with this id of another
      // class throws ClassCastException instead of the missing-view message.
      AppCompatImageView kbCalculatorsLinkImageView = ViewBindings.findChildViewById(rootView, id);
      if (kbCalculatorsLinkImageView == null) {
        break missingId;
      }

      id = R.id.kb_calculators_text_view;
      TextView kbCalculatorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbCalculatorsTextView == null) {
        break missingId;
      }

      id = R.id.kb_contact_text_view;
      TextView kbContactTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbContactTextView == null) {
        break missingId;
      }

      id = R.id.kb_first_option_text_view;
      TextView kbFirstOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbFirstOptionTextView == null) {
        break missingId;
      }

      id = R.id.kb_forgot_password_text_view;
      TextView kbForgotPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbForgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.kb_help_text_view;
      TextView kbHelpTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbHelpTextView == null) {
        break missingId;
      }

      id = R.id.kb_login_as_a_different_user_text_view;
      TextView kbLoginAsADifferentUserTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbLoginAsADifferentUserTextView == null) {
        break missingId;
      }

      id = R.id.kb_login_as_a_guest_text_view;
      TextView kbLoginAsAGuestTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbLoginAsAGuestTextView == null) {
        break missingId;
      }

      id = R.id.kb_privacy_policy_text_view;
      TextView kbPrivacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbPrivacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.kb_rate_and_fee_divisor;
      View kbRateAndFeeDivisor = ViewBindings.findChildViewById(rootView, id);
      if (kbRateAndFeeDivisor == null) {
        break missingId;
      }
      // Wrapped in its own DivisorBinding, separate from the one built for divisor_help, even
      // though both use the same bind method.
      DivisorBinding binding_kbRateAndFeeDivisor = DivisorBinding.bind(kbRateAndFeeDivisor);

      id = R.id.kb_rates_fees_text_view;
      TextView kbRatesFeesTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbRatesFeesTextView == null) {
        break missingId;
      }

      id = R.id.kb_send_app_feedback_divider;
      View kbSendAppFeedbackDivider = ViewBindings.findChildViewById(rootView, id);
      if (kbSendAppFeedbackDivider == null) {
        break missingId;
      }
      DivisorBinding binding_kbSendAppFeedbackDivider = DivisorBinding.bind(kbSendAppFeedbackDivider);

      id = R.id.kb_send_app_feedback_text_view;
      TextView kbSendAppFeedbackTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbSendAppFeedbackTextView == null) {
        break missingId;
      }

      id = R.id.kb_terms_conditions_text_view;
      TextView kbTermsConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbTermsConditionsTextView == null) {
        break missingId;
      }

      id = R.id.kb_visit_web_site_text_view;
      TextView kbVisitWebSiteTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbVisitWebSiteTextView == null) {
        break missingId;
      }

      id = R.id.kb_whats_new_layout;
      LinearLayout kbWhatsNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbWhatsNewLayout == null) {
        break missingId;
      }

      id = R.id.kb_whats_new_text_view;
      TextView kbWhatsNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbWhatsNewTextView == null) {
        break missingId;
      }

      id = R.id.other_options_container;
      FrameLayout otherOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only once all twenty-two children are found; a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new UnauthenticatedOptionsBinding((CoordinatorLayout) rootView, binding_divisorHelp,
          kbAtmLocatorTextView, kbCalculatorsConstraintLayout, kbCalculatorsLinkImageView,
          kbCalculatorsTextView, kbContactTextView, kbFirstOptionTextView,
          kbForgotPasswordTextView, kbHelpTextView, kbLoginAsADifferentUserTextView,
          kbLoginAsAGuestTextView, kbPrivacyPolicyTextView, binding_kbRateAndFeeDivisor,
          kbRatesFeesTextView, binding_kbSendAppFeedbackDivider, kbSendAppFeedbackTextView,
          kbTermsConditionsTextView, kbVisitWebSiteTextView, kbWhatsNewLayout, kbWhatsNewTextView,
          otherOptionsContainer, toolbar);
    }
    // id still holds the failed lookup when this runs, so getResourceName yields its
    // package:type/entry name, and that name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
