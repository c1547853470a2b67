/*
 * Collects the twenty-two child views of a screen under a CoordinatorLayout root: ten text views,
 * a button, a toolbar, a progress indicator, two constraint layouts, one connection error
 * container and six divisor lines. bind resolves each one by id below the root in the fixed order
 * of its steps and hands them all to the private constructor, so a binding exists only when every
 * view was found. Divisor and error views are wrapped in DivisorBinding and ConnectionErrorBinding
 * as they are found. Plain views are cast to their widget class.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class BelriViaScreenBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The root passed to bind, held with its CoordinatorLayout type so callers of getRoot need no
   * cast.
   */
  private final CoordinatorLayout rootView;

  public final TextView bodyHeaderText;

  public final TextView bodyText;

  /**
   * Wraps the view found under kb_connection_error_container; callers reach that container's own
   * children through this binding rather than through a plain View.
   */
  public final ConnectionErrorBinding connectionErrorContainer;

  public final Button continueButton;

  /**
   * In each DivisorBinding field, divisor and root are the same view found by id, so changing the
   * visibility of either acts on that one view.
   */
  public final DivisorBinding internationalTaxDivisor;

  public final TextView internationalTaxText;

  public final DivisorBinding internetBankingDivisor;

  public final TextView internetBankingText;

  public final DivisorBinding internetBankingTopDivisor;

  public final DivisorBinding moreInfoBottomDivisor;

  public final TextView moreInfoText;

  public final TextView noText;

  /**
   * Bound from kb_overseas_tax_constraint_layout, so the field name and the layout id differ, and
   * a search by field name will not find the layout id.
   */
  public final ConstraintLayout belriViaLayout;

  /**
   * Likewise bound from kb_overseas_tax_details_container.
   */
  public final ConstraintLayout belriViaDetailsContainer;

  public final CircularProgressIndicator progressBar;

  public final DivisorBinding selectAnswerDivisor;

  public final DivisorBinding selectAnswerDetailsDivisor;

  public final TextView selectAnswerDetailsText;

  public final TextView selectAnswerTitle;

  public final TextView warningText;

  public final TextView yesText;

  /**
   * Looked up with the unprefixed id toolbar, the same id SecuritySettingsBinding uses; each
   * lookup searches only below its own root.
   */
  public final KBToolbar toolbar;

  /**
   * Private: instances come only from bind, which has already checked that no argument is null.
   */
  private BelriViaScreenBinding(CoordinatorLayout rootView,
      TextView bodyHeaderText, TextView bodyText,
      ConnectionErrorBinding connectionErrorContainer, Button continueButton,
      DivisorBinding internationalTaxDivisor, TextView internationalTaxText,
      DivisorBinding internetBankingDivisor, TextView internetBankingText,
      DivisorBinding internetBankingTopDivisor,
      DivisorBinding moreInfoBottomDivisor, TextView moreInfoText,
      TextView noText, ConstraintLayout belriViaLayout,
      ConstraintLayout belriViaDetailsContainer,
      CircularProgressIndicator progressBar, DivisorBinding selectAnswerDivisor,
      DivisorBinding selectAnswerDetailsDivisor, TextView selectAnswerDetailsText,
      TextView selectAnswerTitle, TextView warningText, TextView yesText,
      KBToolbar toolbar) {
    this.rootView = rootView;
    this.bodyHeaderText = bodyHeaderText;
    this.bodyText = bodyText;
    this.connectionErrorContainer = connectionErrorContainer;
    this.continueButton = continueButton;
    this.internationalTaxDivisor = internationalTaxDivisor;
    this.internationalTaxText = internationalTaxText;
    this.internetBankingDivisor = internetBankingDivisor;
    this.internetBankingText = internetBankingText;
    this.internetBankingTopDivisor = internetBankingTopDivisor;
    this.moreInfoBottomDivisor = moreInfoBottomDivisor;
    this.moreInfoText = moreInfoText;
    this.noText = noText;
    this.belriViaLayout = belriViaLayout;
    this.belriViaDetailsContainer = belriViaDetailsContainer;
    this.progressBar = progressBar;
    this.selectAnswerDivisor = selectAnswerDivisor;
    this.selectAnswerDetailsDivisor = selectAnswerDetailsDivisor;
    this.selectAnswerDetailsText = selectAnswerDetailsText;
    this.selectAnswerTitle = selectAnswerTitle;
    this.warningText = warningText;
    this.yesText = yesText;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves every view in turn below rootView. The first one not found ends the labelled block
   * with break, which skips all later lookups, and the method throws instead of returning a
   * partial binding. The root is cast to CoordinatorLayout only in the final constructor call, so
   * a root of the wrong class surfaces after all lookups as ClassCastException.
   */
  public static BelriViaScreenBinding bind(View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed, and the error
    // message then names it.
    int id;
    missingId: {
      id = R.id.kb_body_header_text_view;
      TextView bodyHeaderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bodyHeaderText == null) {
        break missingId;
      }

      id = R.id.kb_body_text_view;
      TextView bodyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Looked up as a plain View because only ConnectionErrorBinding.bind needs it. The wrapper
      // is built right after the null check, so it is never called with null.
      id = R.id.kb_connection_error_container;
      View connectionErrorContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorContainer == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_connectionErrorContainer = ConnectionErrorBinding.bind(connectionErrorContainer);

      id = R.id.kb_continue_button;
      Button continueButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Divisor views follow the same pattern: found as View, checked for null, then wrapped by
      // DivisorBinding.bind, so that method's own null check is never reached from here.
      id = R.id.kb_international_tax_resident_bottom_divisor;
      View internationalTaxDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internationalTaxDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_internationalTaxDivisor = DivisorBinding.bind(internationalTaxDivisor);

      id = R.id.kb_international_tax_resident_text_view;
      TextView internationalTaxText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internationalTaxText == null) {
        break missingId;
      }

      id = R.id.kb_internet_banking_bottom_divisor;
      View internetBankingDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internetBankingDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_internetBankingDivisor = DivisorBinding.bind(internetBankingDivisor);

      id = R.id.kb_internet_banking_text_view;
      TextView internetBankingText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internetBankingText == null) {
        break missingId;
      }

      id = R.id.kb_internet_banking_top_divisor;
      View internetBankingTopDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internetBankingTopDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_internetBankingTopDivisor = DivisorBinding.bind(internetBankingTopDivisor);

      id = R.id.kb_more_information_bottom_divisor;
      View moreInfoBottomDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moreInfoBottomDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_moreInfoBottomDivisor = DivisorBinding.bind(moreInfoBottomDivisor);

      id = R.id.kb_more_information_text_view;
      TextView moreInfoText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moreInfoText == null) {
        break missingId;
      }

      id = R.id.kb_no_text_view;
      TextView noText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noText == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; if the layout places a different class under this id, the cast
      // throws ClassCastException rather than the missing-view error.
      id = R.id.kb_overseas_tax_constraint_layout;
      ConstraintLayout belriViaLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (belriViaLayout == null) {
        break missingId;
      }

      id = R.id.kb_overseas_tax_details_container;
      ConstraintLayout belriViaDetailsContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (belriViaDetailsContainer == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_select_answer_bottom_divisor;
      View selectAnswerDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectAnswerDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_selectAnswerDivisor = DivisorBinding.bind(selectAnswerDivisor);

      id = R.id.kb_select_answer_details_section_bottom_divisor;
      View selectAnswerDetailsDivisor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectAnswerDetailsDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_selectAnswerDetailsDivisor = DivisorBinding.bind(selectAnswerDetailsDivisor);

      id = R.id.kb_select_answer_details_text_view;
      TextView selectAnswerDetailsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectAnswerDetailsText == null) {
        break missingId;
      }

      id = R.id.kb_select_answer_title_text_view;
      TextView selectAnswerTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectAnswerTitle == null) {
        break missingId;
      }

      id = R.id.kb_warning_text_view;
      TextView warningText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.kb_yes_text_view;
      TextView yesText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (yesText == null) {
        break missingId;
      }

      // The last lookup; reaching it means the twenty-one earlier views were all found.
      id = R.id.toolbar;
      KBToolbar toolbar = (KBToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments go in the same order as the lookups and the constructor parameters. Many share
      // the type TextView or DivisorBinding, so swapping two of them would compile and bind the
      // wrong view.
      return new BelriViaScreenBinding((CoordinatorLayout) rootView, bodyHeaderText, bodyText,
          binding_connectionErrorContainer, continueButton, binding_internationalTaxDivisor,
          internationalTaxText, binding_internetBankingDivisor, internetBankingText,
          binding_internetBankingTopDivisor, binding_moreInfoBottomDivisor, moreInfoText, noText,
          belriViaLayout, belriViaDetailsContainer, progressBar, binding_selectAnswerDivisor,
          binding_selectAnswerDetailsDivisor, selectAnswerDetailsText, selectAnswerTitle, warningText,
          yesText, toolbar);
    }
    // Reached only by break. getResourceName turns the numeric id into its full resource name for
    // the message; for example, a missing yes text view reports the qualified name of
    // kb_yes_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
