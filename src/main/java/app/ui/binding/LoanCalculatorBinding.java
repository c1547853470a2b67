/*
 * Collects typed references to every view the loan calculator screen needs, all found beneath a
 * ConstraintLayout root. There is only a bind method, so the caller must already hold the layout's
 * view tree. bind fetches each child by id in one fixed sequence and records the id of the current
 * lookup. At the first view it cannot find, it abandons the whole bind with a NullPointerException
 * that names that id. The connection-error view is handed on to ConnectionErrorBinding. Every
 * other view is stored as the concrete widget type its field declares, including the line chart,
 * the seek bar, the progress indicator and the custom title widgets.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTitleEditTextView;
import nz.co.sytevio.mobile.ui.widgets.KBTitleTextView;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class LoanCalculatorBinding implements ViewBinding {
  /**
   * Root passed to bind and stored after being cast to ConstraintLayout. Callers read it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The chart is found under id amortizationYearly, so its field name does not follow its id.
   */
  @NonNull
  public final LineChart amortizationChart;

  /**
   * A CoordinatorLayout found under id coordinatorLayout inside the ConstraintLayout root, so it
   * is a different object from the root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView currentRepaymentLabel;

  /**
   * The Guideline is looked up and null-checked like any other view, so bind fails if the layout
   * lacks a view with id guide.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final TextView interestSavedLabel;

  @NonNull
  public final KBTitleTextView interestSavedText;

  /**
   * The container, error text, label and seek bar for the amount all come from ids that start with
   * kb_amount_.
   */
  @NonNull
  public final LinearLayout amountContainer;

  @NonNull
  public final TextView amountErrorText;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final SeekBar amountSeekBar;

  @NonNull
  public final Button confirmButton;

  /**
   * Held as a ConnectionErrorBinding rather than a View, so callers reach the error container's
   * own children through it.
   */
  @NonNull
  public final ConnectionErrorBinding connectionErrorContainer;

  @NonNull
  public final LinearLayout disclaimerFooterContainer;

  @NonNull
  public final TextView disclaimerFooterText;

  @NonNull
  public final TextView disclaimerFooterTitle;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView frequencyText;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView maxAmountText;

  @NonNull
  public final TextView minAmountText;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView rateText;

  /**
   * Custom editable title widget found under kb_repayment_amount_edit_text.
   */
  @NonNull
  public final KBTitleEditTextView repaymentAmountEditText;

  /**
   * Found under id linearLayout2, so the field name differs from its id.
   */
  @NonNull
  public final LinearLayout repaymentLayout;

  @NonNull
  public final TextView minimumRepaymentLabel;

  /**
   * projectionLabel, interestSavedText and timeSavedText are the three KBTitleTextView fields; the
   * other labels are plain TextView.
   */
  @NonNull
  public final KBTitleTextView projectionLabel;

  @NonNull
  public final TextView timeSavedLabel;

  @NonNull
  public final KBTitleTextView timeSavedText;

  /**
   * Found under R.id.toolbar, the same id that FragmentAppearanceBinding and
   * NotificationCardsBinding look up for their toolbars.
   */
  @NonNull
  public final KBToolbar toolbar;

  /**
   * Private, so instances come only from bind and only after every reference has passed its null
   * check. Arguments arrive in the same order as the fields are declared.
   */
  private LoanCalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart amortizationChart, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView currentRepaymentLabel, @NonNull Guideline guide,
      @NonNull TextView interestSavedLabel, @NonNull KBTitleTextView interestSavedText,
      @NonNull LinearLayout amountContainer, @NonNull TextView amountErrorText,
      @NonNull TextView amountLabel, @NonNull SeekBar amountSeekBar, @NonNull Button confirmButton,
      @NonNull ConnectionErrorBinding connectionErrorContainer,
      @NonNull LinearLayout disclaimerFooterContainer, @NonNull TextView disclaimerFooterText,
      @NonNull TextView disclaimerFooterTitle, @NonNull TextView footerText,
      @NonNull TextView frequencyText, @NonNull LinearLayout mainContainer,
      @NonNull TextView maxAmountText, @NonNull TextView minAmountText,
      @NonNull CircularProgressIndicator progressBar, @NonNull TextView rateText,
      @NonNull KBTitleEditTextView repaymentAmountEditText, @NonNull LinearLayout repaymentLayout,
      @NonNull TextView minimumRepaymentLabel, @NonNull KBTitleTextView projectionLabel,
      @NonNull TextView timeSavedLabel, @NonNull KBTitleTextView timeSavedText,
      @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.amortizationChart = amortizationChart;
    this.coordinatorLayout = coordinatorLayout;
    this.currentRepaymentLabel = currentRepaymentLabel;
    this.guide = guide;
    this.interestSavedLabel = interestSavedLabel;
    this.interestSavedText = interestSavedText;
    this.amountContainer = amountContainer;
    this.amountErrorText = amountErrorText;
    this.amountLabel = amountLabel;
    this.amountSeekBar = amountSeekBar;
    this.confirmButton = confirmButton;
    this.connectionErrorContainer = connectionErrorContainer;
    this.disclaimerFooterContainer = disclaimerFooterContainer;
    this.disclaimerFooterText = disclaimerFooterText;
    this.disclaimerFooterTitle = disclaimerFooterTitle;
    this.footerText = footerText;
    this.frequencyText = frequencyText;
    this.mainContainer = mainContainer;
    this.maxAmountText = maxAmountText;
    this.minAmountText = minAmountText;
    this.progressBar = progressBar;
    this.rateText = rateText;
    this.repaymentAmountEditText = repaymentAmountEditText;
    this.repaymentLayout = repaymentLayout;
    this.minimumRepaymentLabel = minimumRepaymentLabel;
    this.projectionLabel = projectionLabel;
    this.timeSavedLabel = timeSavedLabel;
    this.timeSavedText = timeSavedText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout because the final step casts it. A missing child is
   * reported before that cast is reached.
   */
  @NonNull
  public static LoanCalculatorBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so at any break it names exactly the view that was
    // absent.
    int id;
    missingId: {
      // First lookup in the sequence. When several views are absent, only the earliest is
      // reported. For example, if both the chart and the toolbar are missing, the message names
      // amortizationYearly.
      id = R.id.amortizationYearly;
      LineChart amortizationChart = ViewBindings.findChildViewById(rootView, id);
      if (amortizationChart == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      // findChildViewById returns a generic type, so a view of some other class under this id
      // fails with ClassCastException at this assignment, not with the missing-view message.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.current_repayment_label_text_view;
      TextView currentRepaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentRepaymentLabel == null) {
        break missingId;
      }

      id = R.id.guide;
      // A Guideline is a View and is found the same way, so the layout must give it the id guide
      // for bind to succeed.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.interest_saved_label_text_view;
      TextView interestSavedLabel = ViewBindings.findChildViewById(rootView, id);
      if (interestSavedLabel == null) {
        break missingId;
      }

      id = R.id.interest_saved_text_view;
      KBTitleTextView interestSavedText = ViewBindings.findChildViewById(rootView, id);
      if (interestSavedText == null) {
        break missingId;
      }

      id = R.id.kb_amount_container;
      LinearLayout amountContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.kb_amount_error_text_view;
      TextView amountErrorText = ViewBindings.findChildViewById(rootView, id);
      if (amountErrorText == null) {
        break missingId;
      }

      id = R.id.kb_amount_label_text_view;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.kb_amount_seekbar;
      SeekBar amountSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (amountSeekBar == null) {
        break missingId;
      }

      id = R.id.kb_confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_container;
      View connectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorContainer == null) {
        break missingId;
      }
      // The raw view is null-checked first, then passed to ConnectionErrorBinding.bind, which
      // receives that container rather than the screen root.
      ConnectionErrorBinding connectionErrorContainerBinding = ConnectionErrorBinding.bind(connectionErrorContainer);

      // The disclaimer container, text and title are three separate lookups, each of which must
      // succeed even when the footer is hidden.
      id = R.id.kb_disclaimer_footer_text_container;
      LinearLayout disclaimerFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerFooterContainer == null) {
        break missingId;
      }

      id = R.id.kb_disclaimer_footer_text_view;
      TextView disclaimerFooterText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerFooterText == null) {
        break missingId;
      }

      id = R.id.kb_disclaimer_footer_title_view;
      TextView disclaimerFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerFooterTitle == null) {
        break missingId;
      }

      id = R.id.kb_footer_text_view;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.kb_frequency_text_view;
      TextView frequencyText = ViewBindings.findChildViewById(rootView, id);
      if (frequencyText == null) {
        break missingId;
      }

      id = R.id.kb_main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.kb_max_amount_text_view;
      TextView maxAmountText = ViewBindings.findChildViewById(rootView, id);
      if (maxAmountText == null) {
        break missingId;
      }

      id = R.id.kb_min_amount_text_view;
      TextView minAmountText = ViewBindings.findChildViewById(rootView, id);
      if (minAmountText == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      // Same kb_progress_bar id that NotificationCardsBinding uses. Each search runs only beneath
      // the rootView passed in, so the two screens do not interfere.
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_rate_text_view;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.kb_repayment_amount_edit_text;
      // Like every typed lookup, a view of the wrong class under this id fails here by cast, not
      // through the labelled break.
      KBTitleEditTextView repaymentAmountEditText = ViewBindings.findChildViewById(rootView, id);
      if (repaymentAmountEditText == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      // The field is named repaymentLayout even though the id is linearLayout2.
      LinearLayout repaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (repaymentLayout == null) {
        break missingId;
      }

      id = R.id.minimum_repayment_label_text_view;
      TextView minimumRepaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (minimumRepaymentLabel == null) {
        break missingId;
      }

      id = R.id.projection_label_text_view;
      KBTitleTextView projectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (projectionLabel == null) {
        break missingId;
      }

      id = R.id.time_saved_label_text_view;
      TextView timeSavedLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeSavedLabel == null) {
        break missingId;
      }

      id = R.id.time_saved_text_view;
      KBTitleTextView timeSavedText = ViewBindings.findChildViewById(rootView, id);
      if (timeSavedText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Last lookup; passing it means every required view exists.
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all lookups have succeeded. A non-ConstraintLayout root throws
      // ClassCastException here instead of the missing-view exception.
      return new LoanCalculatorBinding((ConstraintLayout) rootView, amortizationChart,
          coordinatorLayout, currentRepaymentLabel, guide, interestSavedLabel, interestSavedText,
          amountContainer, amountErrorText, amountLabel, amountSeekBar, confirmButton,
          connectionErrorContainerBinding, disclaimerFooterContainer, disclaimerFooterText,
          disclaimerFooterTitle, footerText, frequencyText, mainContainer, maxAmountText,
          minAmountText, progressBar, rateText, repaymentAmountEditText, repaymentLayout,
          minimumRepaymentLabel, projectionLabel, timeSavedLabel, timeSavedText, toolbar);
    }
    // Reached only through a break. getResourceName converts the number left in id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
