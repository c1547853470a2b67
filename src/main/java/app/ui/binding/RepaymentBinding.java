/*
 * Maps a repayment screen rooted at a CoordinatorLayout onto seventeen typed fields. There are
 * seven TextViews, two KBTitleTextView fields, two KBFakeInputLayout fields, two
 * CircularProgressIndicator fields, a confirm Button, a LinearLayout main container, a KBToolbar
 * and a nested ConnectionErrorBinding. There is no inflate method, so callers must supply an
 * already built view to bind. bind looks the children up in alphabetical id order and stops at the
 * first missing one. Only when all are found does it cast the root and call the private
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBFakeInputLayout;
import nz.co.sytevio.mobile.ui.widgets.KBTitleTextView;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class RepaymentBinding implements ViewBinding {
  /**
   * Holds the bind argument after its cast to CoordinatorLayout; getRoot returns it with that
   * narrower type, so callers need no cast of their own.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final TextView kbAccountNameTextView;

  @NonNull
  public final TextView kbBalanceTextView;

  /**
   * One of two CircularProgressIndicator fields. They come from distinct ids,
   * kb_bottom_progress_bar here and kb_progress_bar for kbProgressBar, and each is looked up and
   * null-checked on its own.
   */
  @NonNull
  public final CircularProgressIndicator kbBottomProgressBar;

  @NonNull
  public final Button kbConfirmButton;

  /**
   * Holds the binding built from the kb_connection_error_container view, not that view itself.
   */
  @NonNull
  public final ConnectionErrorBinding kbConnectionErrorContainer;

  @NonNull
  public final TextView kbCurrentRepaymentInfoTextView;

  @NonNull
  public final KBFakeInputLayout kbEffectiveDateInputLayout;

  @NonNull
  public final KBFakeInputLayout kbFirstRepaymentDateInputLayout;

  @NonNull
  public final TextView kbFooterTextView;

  @NonNull
  public final TextView kbFrequencyTextView;

  @NonNull
  public final LinearLayout kbMainContainer;

  @NonNull
  public final CircularProgressIndicator kbProgressBar;

  @NonNull
  public final KBTitleTextView kbRateTextView;

  @NonNull
  public final KBTitleTextView kbRepaymentTextView;

  @NonNull
  public final TextView kbTermTextView;

  @NonNull
  public final TextView kbTermsConditionsTextView;

  @NonNull
  public final KBToolbar toolbar;

  /**
   * Takes the root plus seventeen children in field order. Many parameters share a type: seven are
   * TextView and two each are KBTitleTextView, KBFakeInputLayout and CircularProgressIndicator.
   * Swapping two of the same type would still compile but attach the wrong views, so the argument
   * order in bind must match.
   */
  private RepaymentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView kbAccountNameTextView, @NonNull TextView kbBalanceTextView,
      @NonNull CircularProgressIndicator kbBottomProgressBar, @NonNull Button kbConfirmButton,
      @NonNull ConnectionErrorBinding kbConnectionErrorContainer,
      @NonNull TextView kbCurrentRepaymentInfoTextView,
      @NonNull KBFakeInputLayout kbEffectiveDateInputLayout,
      @NonNull KBFakeInputLayout kbFirstRepaymentDateInputLayout, @NonNull TextView kbFooterTextView,
      @NonNull TextView kbFrequencyTextView, @NonNull LinearLayout kbMainContainer,
      @NonNull CircularProgressIndicator kbProgressBar, @NonNull KBTitleTextView kbRateTextView,
      @NonNull KBTitleTextView kbRepaymentTextView, @NonNull TextView kbTermTextView,
      @NonNull TextView kbTermsConditionsTextView, @NonNull KBToolbar toolbar) {
    this.rootView_ = rootView;
    this.kbAccountNameTextView = kbAccountNameTextView;
    this.kbBalanceTextView = kbBalanceTextView;
    this.kbBottomProgressBar = kbBottomProgressBar;
    this.kbConfirmButton = kbConfirmButton;
    this.kbConnectionErrorContainer = kbConnectionErrorContainer;
    this.kbCurrentRepaymentInfoTextView = kbCurrentRepaymentInfoTextView;
    this.kbEffectiveDateInputLayout = kbEffectiveDateInputLayout;
    this.kbFirstRepaymentDateInputLayout = kbFirstRepaymentDateInputLayout;
    this.kbFooterTextView = kbFooterTextView;
    this.kbFrequencyTextView = kbFrequencyTextView;
    this.kbMainContainer = kbMainContainer;
    this.kbProgressBar = kbProgressBar;
    this.kbRateTextView = kbRateTextView;
    this.kbRepaymentTextView = kbRepaymentTextView;
    this.kbTermTextView = kbTermTextView;
    this.kbTermsConditionsTextView = kbTermsConditionsTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RepaymentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // A break leaves id at the failing lookup and jumps past the constructor call. For example,
    // with kb_main_container absent, ten lookups and the ConnectionErrorBinding wrap have already
    // run, and the exception names kb_main_container even if later ids are missing too.
    missingId: {
      id = R.id.kb_account_name_text_view;
      TextView kbAccountNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbAccountNameTextView == null) {
        break missingId;
      }

      id = R.id.kb_balance_text_view;
      TextView kbBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbBalanceTextView == null) {
        break missingId;
      }

      id = R.id.kb_bottom_progress_bar;
      // The assignment casts the found view to CircularProgressIndicator. A view with this id of
      // another class throws ClassCastException here rather than reaching the missing-view error.
      CircularProgressIndicator kbBottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (kbBottomProgressBar == null) {
        break missingId;
      }

      id = R.id.kb_confirm_button;
      Button kbConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (kbConfirmButton == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_container;
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      // Wrapped immediately after its lookup, so an exception from ConnectionErrorBinding.bind
      // would surface before the remaining twelve ids are checked.
      ConnectionErrorBinding binding_kbConnectionErrorContainer = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      id = R.id.kb_current_repayment_info_text_view;
      TextView kbCurrentRepaymentInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbCurrentRepaymentInfoTextView == null) {
        break missingId;
      }

      id = R.id.kb_effective_date_input_layout;
      KBFakeInputLayout kbEffectiveDateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbEffectiveDateInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_first_repayment_date_input_layout;
      KBFakeInputLayout kbFirstRepaymentDateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbFirstRepaymentDateInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_footer_text_view;
      TextView kbFooterTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbFooterTextView == null) {
        break missingId;
      }

      id = R.id.kb_frequency_text_view;
      TextView kbFrequencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbFrequencyTextView == null) {
        break missingId;
      }

      id = R.id.kb_main_container;
      LinearLayout kbMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbMainContainer == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator kbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (kbProgressBar == null) {
        break missingId;
      }

      id = R.id.kb_rate_text_view;
      KBTitleTextView kbRateTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbRateTextView == null) {
        break missingId;
      }

      id = R.id.kb_repayment_text_view;
      KBTitleTextView kbRepaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbRepaymentTextView == null) {
        break missingId;
      }

      id = R.id.kb_term_text_view;
      TextView kbTermTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbTermTextView == null) {
        break missingId;
      }

      id = R.id.kb_terms_conditions_text_view;
      TextView kbTermsConditionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbTermsConditionsTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed; a root that is not a
      // CoordinatorLayout throws ClassCastException at this point.
      return new RepaymentBinding((CoordinatorLayout) rootView, kbAccountNameTextView,
          kbBalanceTextView, kbBottomProgressBar, kbConfirmButton, binding_kbConnectionErrorContainer,
          kbCurrentRepaymentInfoTextView, kbEffectiveDateInputLayout, kbFirstRepaymentDateInputLayout,
          kbFooterTextView, kbFrequencyTextView, kbMainContainer, kbProgressBar, kbRateTextView,
          kbRepaymentTextView, kbTermTextView, kbTermsConditionsTextView, toolbar);
    }
    // The failing id is resolved to its package:type/entry resource name only on this error path,
    // and the resulting message is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
